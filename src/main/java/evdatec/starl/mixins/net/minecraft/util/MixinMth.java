/*
 * Replaces Mth helpers with branch-light versions: base-2 logarithms and power-of-two rounding
 * from Integer.numberOfLeadingZeros, a predicate binary search over a half-open range, modulo
 * helpers that shift negative remainders into range, fused multiply-add interpolation and a
 * ray-versus-box test. Each method is static and stands alone, sharing no state.
 */
package evdatec.starl.mixins.net.minecraft.util;

import java.util.function.IntPredicate;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Mth.class)
public class MixinMth {

    @Overwrite
    public static int m_14163_(int value) {
        // Ceiling of log2 for inputs above 1, else 0: for 5, the value 4 has 29 leading zeros and
        // 32 - 29 gives 3.
        return value > 1 ? 32 - Integer.numberOfLeadingZeros(value - 1) : 0;
    }

    @Overwrite
    public static int m_14173_(int value) {
        // Floor of log2 for positive inputs and -1 for zero or negatives: 5 has 29 leading zeros,
        // so 31 - 29 gives 2.
        return value > 0 ? 31 - Integer.numberOfLeadingZeros(value) : -1;
    }

    @Overwrite
    public static int m_14125_(int value) {
        // Integer.MIN_VALUE comes back unchanged instead of taking the zero case below.
        if (value == Integer.MIN_VALUE) {
            return value;
        }
        // Smallest power of two not below the input: for 5, the value 4 has 29 leading zeros and 1
        // << 3 gives 8.
        return value <= 0 ? 0 : value == 1 ? 1 : 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    // Binary search for the first value in [from, to) that matches the predicate
    @Overwrite
    public static int m_14049_(int from, int to, IntPredicate predicate) {
        // Expects the predicate to be false and then true across the range, and returns to if
        // nothing matches; for [0, 10) true from 6, mid 5 fails so from becomes 6, then mids 8, 7
        // and 6 pass and 6 is returned.
        int size = to - from;
        while (size > 0) {
            int half = size >>> 1;
            int mid = from + half;
            if (predicate.test(mid))
                size = half;
            else {
                from = mid + 1;
                size -= half + 1;
            }
        }
        return from;
    }

    @Overwrite
    public static float m_14091_(float input, float mod) {
        // The % remainder keeps the sign of input, so a remainder whose sign differs from mod's gets
        // mod added: -1 % 4 is -1 and gives 3, 1 % -4 gives -3; the zero branch turns a -0.0
        // remainder into +0.0.
        float result = input % mod;
        if (result != 0.0F && result < 0.0F != mod < 0.0F)
            return result + mod;
        if (result == 0.0F)
            return 0.0F;
        return result;
    }

    @Overwrite
    public static double m_14109_(double input, double mod) {
        double result = input % mod;
        if (result != 0.0 && result < 0.0 != mod < 0.0)
            return result + mod;
        if (result == 0.0)
            return 0.0;
        return result;
    }

    @Overwrite
    public static float m_14179_(float delta, float start, float end) {
        // Math.fma computes delta * (end - start) + start with one rounding; delta 0.25 from 2 to
        // 6 gives 3.
        return Math.fma(delta, end - start, start);
    }

    @Overwrite
    public static double m_14139_(double delta, double start, double end) {
        return Math.fma(delta, end - start, start);
    }

    @Overwrite
    public static boolean m_144888_(Vec3 origin, Vec3 direction, AABB aabb) {
        // Reject early when the origin is outside a slab and the ray points away from it
        if (origin.f_82479_ > aabb.f_82291_) {
            if (direction.f_82479_ >= 0.)
                return false;
        } else if (origin.f_82479_ < aabb.f_82288_ && direction.f_82479_ <= 0.)
            return false;

        if (origin.f_82480_ > aabb.f_82292_) {
            if (direction.f_82480_ >= 0.)
                return false;
        } else if (origin.f_82480_ < aabb.f_82289_ && direction.f_82480_ <= 0.)
            return false;

        if (origin.f_82481_ > aabb.f_82293_) {
            if (direction.f_82481_ >= 0.)
                return false;
        } else if (origin.f_82481_ < aabb.f_82290_ && direction.f_82481_ <= 0.)
            return false;

        // Box centre and half-extent per axis, with the origin taken relative to the centre for
        // the cross-product tests below.
        double cx = (aabb.f_82288_ + aabb.f_82291_) * .5;
        double ex = (aabb.f_82291_ - aabb.f_82288_) * .5;
        double dx = origin.f_82479_ - cx;

        double cy = (aabb.f_82289_ + aabb.f_82292_) * .5;
        double ey = (aabb.f_82292_ - aabb.f_82289_) * .5;
        double dy = origin.f_82480_ - cy;

        double cz = (aabb.f_82290_ + aabb.f_82293_) * .5;
        double ez = (aabb.f_82293_ - aabb.f_82290_) * .5;
        double dz = origin.f_82481_ - cz;

        double ax = Math.abs(direction.f_82479_);
        double ay = Math.abs(direction.f_82480_);
        double az = Math.abs(direction.f_82481_);

        // Separating-axis tests on the cross products of the ray with the box axes
        double cross = direction.f_82480_ * dz - direction.f_82481_ * dy;
        if (Math.abs(cross) > ey * az + ez * ay)
            return false;

        cross = direction.f_82481_ * dx - direction.f_82479_ * dz;
        if (Math.abs(cross) > ex * az + ez * ax)
            return false;

        cross = direction.f_82479_ * dy - direction.f_82480_ * dx;
        return Math.abs(cross) < ex * ay + ey * ax;
    }
}
