/*
 * Stand-in for Minecraft's Vec3: an immutable double vector.
 */
package net.minecraft.world.phys;

public class Vec3 {
  public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);
  public final double f_82479_;
  public final double f_82480_;
  public final double f_82481_;

  public Vec3(double x, double y, double z) {
    this.f_82479_ = x;
    this.f_82480_ = y;
    this.f_82481_ = z;
  }

  public Vec3 m_82520_(double x, double y, double z) {
    return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
  }

  @Override
  public boolean equals(Object other) {
    // Uses ==, so NaN never equals NaN and 0.0 equals -0.0; Minecraft's compares with
    // Double.compare.
    return other instanceof Vec3 vec && vec.f_82479_ == this.f_82479_ && vec.f_82480_ == this.f_82480_ && vec.f_82481_ == this.f_82481_;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(this.f_82479_) * 961 + Double.hashCode(this.f_82480_) * 31 + Double.hashCode(this.f_82481_);
  }

  @Override
  public String toString() {
    return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
  }
}
