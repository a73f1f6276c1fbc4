/*
 * Overwrites three Vec3i methods. Axis lookup is done by switch, Manhattan distance sums the
 * absolute coordinate differences, and the hash folds the three shadowed coordinates through
 * multiply and xor-shift rounds.
 */
package evdatec.starl.mixins.net.minecraft.core;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Vec3i.class)
public abstract class MixinVec3i {

  @Overwrite
  public int m_123304_(Direction.Axis pAxis) {
    return switch (pAxis) {
      case X -> this.f_123285_;
      case Y -> this.f_123286_;
      case Z -> this.f_123289_;
    };
  }

  @Overwrite
  public int m_123333_(Vec3i pVec) {
    // For example, (1,2,3) to (4,0,3) gives 3 + 2 + 0 = 5.
    return Math.abs(this.f_123285_ - pVec.m_123341_()) + Math.abs(this.f_123286_ - pVec.m_123342_()) + Math.abs(this.f_123289_ - pVec.m_123343_());
  }

  @Unique private static final int HASH = 0x9E3779B9; // 2^32 divided by the golden ratio

  /**
   * Mixes the coordinates with a multiplicative hash and xor-shift.
   */
  @Override
  @Overwrite
  public int hashCode() {
    // Int multiplication wraps modulo 2^32, and xoring in the high half pushes high bits into low
    // ones before the next coordinate is added. The last coordinate is added unmixed, so changing
    // it shifts the hash by the same amount.
    int out = this.f_123285_;
    out = out * HASH;
    out = out ^ (out >>> 16);
    out += this.f_123286_;
    out = out * HASH;
    out = out ^ (out >>> 16);
    out += this.f_123289_;
    return out;
  }

  @Shadow private int f_123285_;
  @Shadow private int f_123286_;
  @Shadow private int f_123289_;
}
