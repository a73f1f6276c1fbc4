/*
 * Stand-in for Minecraft's Vec3i: an integer vector; get, distManhattan and hashCode are replaced
 * by MixinVec3i.
 */
package net.minecraft.core;

public class Vec3i {
  private int f_123285_;
  private int f_123286_;
  private int f_123289_;

  public Vec3i(int x, int y, int z) {
    this.f_123285_ = x;
    this.f_123286_ = y;
    this.f_123289_ = z;
  }

  public int m_123341_() {
    return this.f_123285_;
  }

  public int m_123342_() {
    return this.f_123286_;
  }

  public int m_123343_() {
    return this.f_123289_;
  }

  /**
   * Returns 0 here, as do distManhattan and hashCode below; the game's compute the coordinate, the
   * distance and a coordinate hash.
   */
  public int m_123304_(Direction.Axis axis) {
    return 0;
  }

  public int m_123333_(Vec3i other) {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Vec3i vec && vec.f_123285_ == this.f_123285_ && vec.f_123286_ == this.f_123286_ && vec.f_123289_ == this.f_123289_;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "(" + this.f_123285_ + ", " + this.f_123286_ + ", " + this.f_123289_ + ")";
  }
}
