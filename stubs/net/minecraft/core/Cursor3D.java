/*
 * Stand-in for Minecraft's Cursor3D: walks every position of a box, x fastest; advance is replaced
 * by MixinCursor3D.
 */
package net.minecraft.core;

public class Cursor3D {
  private final int originX;
  private final int originY;
  private final int originZ;
  private final int f_122289_;
  private final int f_122290_;
  private final int f_122292_;
  private int f_122293_;
  private int f_122294_;
  private int f_122295_;
  private int f_122296_;

  public Cursor3D(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    this.originX = minX;
    this.originY = minY;
    this.originZ = minZ;
    this.f_122289_ = maxX - minX + 1;
    this.f_122290_ = maxY - minY + 1;
    this.f_122292_ = this.f_122289_ * this.f_122290_ * (maxZ - minZ + 1);
  }

  /**
   * Always false here; Minecraft's advance steps once and returns false only after the last
   * position.
   */
  public boolean m_122304_() {
    return false;
  }

  public int m_122305_() {
    return this.originX + this.f_122294_;
  }

  public int m_122306_() {
    return this.originY + this.f_122295_;
  }

  public int m_122307_() {
    return this.originZ + this.f_122296_;
  }
}
