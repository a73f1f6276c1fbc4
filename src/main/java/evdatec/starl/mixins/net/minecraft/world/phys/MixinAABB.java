/*
 * Replaces two segment-versus-box hit tests with a slab test. For each axis the segment moves
 * along, it checks only the one face the segment approaches. It keeps the smallest fraction t in
 * (0, 1) whose crossing point lies within that face, and remembers which face that was. m_82371_
 * tests this box and returns the point as an Optional. m_82342_ shifts each box of an iterable by
 * a block position and shares t across all of them, so the nearest face wins; it returns a
 * BlockHitResult, or null when nothing is hit.
 */
package evdatec.starl.mixins.net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(AABB.class)
public class MixinAABB {
    /**
     * The methods below read these first three shadowed bounds as the box minima on x, y and z,
     * and the last three as the maxima.
     */
    @Shadow @Final public double f_82288_;
    @Shadow @Final public double f_82289_;
    @Shadow @Final public double f_82290_;
    @Shadow @Final public double f_82291_;
    @Shadow @Final public double f_82292_;
    @Shadow @Final public double f_82293_;

    @Overwrite
    public Optional<Vec3> m_82371_(Vec3 pMin, Vec3 pMax) {
        // Direction from pMin to pMax: a point on the segment is pMin plus t times this vector,
        // with t going from 0 at pMin to 1 at pMax.
        double dX = pMax.f_82479_ - pMin.f_82479_;
        double dY = pMax.f_82480_ - pMin.f_82480_;
        double dZ = pMax.f_82481_ - pMin.f_82481_;
        // t starts at 1, so only crossings strictly before pMax are accepted. Each accepted hit
        // lowers t, so a later axis wins only if its crossing is nearer.
        double t = 1.0D;
        Direction face = null;
        double minX = this.f_82288_;
        double minY = this.f_82289_;
        double minZ = this.f_82290_;
        double maxX = this.f_82291_;
        double maxY = this.f_82292_;
        double maxZ = this.f_82293_;

        // Moving toward +x, the segment can only enter through the minX face, so only that plane
        // is tested. A component within 1e-07 of zero skips the axis, which also keeps the
        // division away from near-zero divisors. Example: box 0..1 on every axis, pMin (-1, 0.5,
        // 0.5) and pMax (1, 0.5, 0.5) give dX 2, tt 0.5, yy and zz 0.5, so t becomes 0.5 and face
        // WEST.
        if (dX > 1e-07) {
            double tt = (minX - pMin.f_82479_) / dX;
            double yy = pMin.f_82480_ + (dY * tt);
            double zz = pMin.f_82481_ + (dZ * tt);
            // tt > 0 rejects crossings at or behind pMin. The other two coordinates at tt must lie
            // within the face widened by 1e-07, so edge and corner hits still count.
            if (tt > 0.0D && tt < t && yy > minY - 1e-07 && yy < maxY + 1e-07 && zz > minZ - 1e-07 && zz < maxZ + 1e-07) {
                t = tt;
                face = Direction.WEST;
            }
        } else if (dX < -1e-07) {
            double tt = (maxX - pMin.f_82479_) / dX;
            double yy = pMin.f_82480_ + (dY * tt);
            double zz = pMin.f_82481_ + (dZ * tt);
            if (tt > 0.0D && tt < t && yy > minY - 1e-07 && yy < maxY + 1e-07 && zz > minZ - 1e-07 && zz < maxZ + 1e-07) {
                t = tt;
                face = Direction.EAST;
            }
        }

        // Same test on y: against the minY face when rising and the maxY face when falling.
        if (dY > 1e-07) {
            double tt = (minY - pMin.f_82480_) / dY;
            double zz = pMin.f_82481_ + (dZ * tt);
            double xx = pMin.f_82479_ + (dX * tt);
            if (tt > 0.0D && tt < t && zz > minZ - 1e-07 && zz < maxZ + 1e-07 && xx > minX - 1e-07 && xx < maxX + 1e-07) {
                t = tt;
                face = Direction.DOWN;
            }
        } else if (dY < -1e-07) {
            double tt = (maxY - pMin.f_82480_) / dY;
            double zz = pMin.f_82481_ + (dZ * tt);
            double xx = pMin.f_82479_ + (dX * tt);
            if (tt > 0.0D && tt < t && zz > minZ - 1e-07 && zz < maxZ + 1e-07 && xx > minX - 1e-07 && xx < maxX + 1e-07) {
                t = tt;
                face = Direction.UP;
            }
        }

        // Same test on z, and it replaces an x or y hit only when its tt is strictly smaller.
        if (dZ > 1e-07) {
            double tt = (minZ - pMin.f_82481_) / dZ;
            double xx = pMin.f_82479_ + (dX * tt);
            double yy = pMin.f_82480_ + (dY * tt);
            if (tt > 0.0D && tt < t && xx > minX - 1e-07 && xx < maxX + 1e-07 && yy > minY - 1e-07 && yy < maxY + 1e-07) {
                t = tt;
                face = Direction.NORTH;
            }
        } else if (dZ < -1e-07) {
            double tt = (maxZ - pMin.f_82481_) / dZ;
            double xx = pMin.f_82479_ + (dX * tt);
            double yy = pMin.f_82480_ + (dY * tt);
            if (tt > 0.0D && tt < t && xx > minX - 1e-07 && xx < maxX + 1e-07 && yy > minY - 1e-07 && yy < maxY + 1e-07) {
                t = tt;
                face = Direction.SOUTH;
            }
        }

        // face stays null when no axis produced an accepted crossing. That includes pMin equal to
        // pMax, where all three components are skipped.
        if (face == null) {
            return Optional.empty();
        } else {
            // The offset passed to pMin.m_82520_ is the direction scaled by the nearest accepted
            // t.
            return Optional.of(pMin.m_82520_(t * dX, t * dY, t * dZ));
        }
    }

    @Overwrite
    @Nullable
    public static BlockHitResult m_82342_(Iterable<AABB> pAabb, Vec3 pMin, Vec3 pMax, BlockPos pBlockPos) {
        double dX = pMax.f_82479_ - pMin.f_82479_;
        double dY = pMax.f_82480_ - pMin.f_82480_;
        double dZ = pMax.f_82481_ - pMin.f_82481_;
        // t and face live outside the loop, so they carry the nearest hit found so far across all
        // boxes. A box replaces that hit only with a strictly smaller t.
        double t = 1.0D;
        Direction face = null;
        // Each box is given relative to pBlockPos, and these integer coordinates are added to
        // every bound before testing.
        int ox = pBlockPos.m_123341_();
        int oy = pBlockPos.m_123342_();
        int oz = pBlockPos.m_123343_();

        // An empty iterable leaves face null, so the method returns null.
        for(AABB aabb : pAabb) {
            double minX = aabb.f_82288_ + ox;
            double minY = aabb.f_82289_ + oy;
            double minZ = aabb.f_82290_ + oz;
            double maxX = aabb.f_82291_ + ox;
            double maxY = aabb.f_82292_ + oy;
            double maxZ = aabb.f_82293_ + oz;

            // Per box, this is the same one-face-per-axis slab test as m_82371_, with the 1e-07
            // tolerance on both the direction and the face extent.
            if (dX > 1e-07) {
                double tt = (minX - pMin.f_82479_) / dX;
                double yy = pMin.f_82480_ + (dY * tt);
                double zz = pMin.f_82481_ + (dZ * tt);
                if (tt > 0.0D && tt < t && yy > minY - 1e-07 && yy < maxY + 1e-07 && zz > minZ - 1e-07 && zz < maxZ + 1e-07) {
                    t = tt;
                    face = Direction.WEST;
                }
            } else if (dX < -1e-07) {
                double tt = (maxX - pMin.f_82479_) / dX;
                double yy = pMin.f_82480_ + (dY * tt);
                double zz = pMin.f_82481_ + (dZ * tt);
                if (tt > 0.0D && tt < t && yy > minY - 1e-07 && yy < maxY + 1e-07 && zz > minZ - 1e-07 && zz < maxZ + 1e-07) {
                    t = tt;
                    face = Direction.EAST;
                }
            }

            if (dY > 1e-07) {
                double tt = (minY - pMin.f_82480_) / dY;
                double zz = pMin.f_82481_ + (dZ * tt);
                double xx = pMin.f_82479_ + (dX * tt);
                if (tt > 0.0D && tt < t && zz > minZ - 1e-07 && zz < maxZ + 1e-07 && xx > minX - 1e-07 && xx < maxX + 1e-07) {
                    t = tt;
                    face = Direction.DOWN;
                }
            } else if (dY < -1e-07) {
                double tt = (maxY - pMin.f_82480_) / dY;
                double zz = pMin.f_82481_ + (dZ * tt);
                double xx = pMin.f_82479_ + (dX * tt);
                if (tt > 0.0D && tt < t && zz > minZ - 1e-07 && zz < maxZ + 1e-07 && xx > minX - 1e-07 && xx < maxX + 1e-07) {
                    t = tt;
                    face = Direction.UP;
                }
            }

            if (dZ > 1e-07) {
                double tt = (minZ - pMin.f_82481_) / dZ;
                double xx = pMin.f_82479_ + (dX * tt);
                double yy = pMin.f_82480_ + (dY * tt);
                if (tt > 0.0D && tt < t && xx > minX - 1e-07 && xx < maxX + 1e-07 && yy > minY - 1e-07 && yy < maxY + 1e-07) {
                    t = tt;
                    face = Direction.NORTH;
                }
            } else if (dZ < -1e-07) {
                double tt = (maxZ - pMin.f_82481_) / dZ;
                double xx = pMin.f_82479_ + (dX * tt);
                double yy = pMin.f_82480_ + (dY * tt);
                if (tt > 0.0D && tt < t && xx > minX - 1e-07 && xx < maxX + 1e-07 && yy > minY - 1e-07 && yy < maxY + 1e-07) {
                    t = tt;
                    face = Direction.SOUTH;
                }
            }
        }

        if (face == null) {
            return null;
        } else {
            // The hit always reports pBlockPos, whichever box produced it, with the point derived
            // from the shared nearest t.
            return new BlockHitResult(pMin.m_82520_(t * dX, t * dY, t * dZ), face, pBlockPos, false);
        }
    }
}
