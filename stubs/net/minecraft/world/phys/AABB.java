/*
 * Stand-in for Minecraft's AABB: an axis-aligned box; the clip methods are replaced by MixinAABB.
 */
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
  public final double f_82288_;
  public final double f_82289_;
  public final double f_82290_;
  public final double f_82291_;
  public final double f_82292_;
  public final double f_82293_;

  public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    this.f_82288_ = Math.min(x1, x2);
    this.f_82289_ = Math.min(y1, y2);
    this.f_82290_ = Math.min(z1, z2);
    this.f_82291_ = Math.max(x1, x2);
    this.f_82292_ = Math.max(y1, y2);
    this.f_82293_ = Math.max(z1, z2);
  }

  public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
    return Optional.empty();
  }

  public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
    return null;
  }

  @Override
  public String toString() {
    // Writes one bracket pair; Minecraft's closes the first corner and brackets the second.
    return "AABB[" + this.f_82288_ + ", " + this.f_82289_ + ", " + this.f_82290_ + " -> " + this.f_82291_ + ", " + this.f_82292_ + ", " + this.f_82293_ + "]";
  }
}
