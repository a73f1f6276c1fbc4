/*
 * Exposes a BitSet voxel shape's storage, index function and bound fields through
 * IBitSetDiscreteVoxelShape. It then uses them to replace the merge that combines two shapes cell
 * by cell under a BooleanOp. The merge writes each run of adjacent set indices with a single
 * BitSet range call. It tracks the occupied bounds while scanning and stores them through
 * evdatec$setBounds once at the end.
 */
package evdatec.starl.mixins.net.minecraft.world.phys.shapes;

import java.util.BitSet;

import evdatec.starl.duck.IBitSetDiscreteVoxelShape;

import net.minecraft.world.phys.shapes.BitSetDiscreteVoxelShape;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.DiscreteVoxelShape;
import net.minecraft.world.phys.shapes.IndexMerger;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BitSetDiscreteVoxelShape.class)
public abstract class MixinBitSetDiscreteVoxelShape implements IBitSetDiscreteVoxelShape {
    @Shadow @Final private BitSet f_82580_;
    @Shadow private int f_82581_;
    @Shadow private int f_82582_;
    @Shadow private int f_82583_;
    @Shadow private int f_82584_;
    @Shadow private int f_82585_;
    @Shadow private int f_82586_;
    @Shadow protected abstract int m_82604_(int pX, int pY, int pZ);

    @Override
    public BitSet evdatec$storage() {
        return this.f_82580_;
    }

    @Override
    public int evdatec$index(int pX, int pY, int pZ) {
        return this.m_82604_(pX, pY, pZ);
    }

    @Override
    public void evdatec$setBounds(int pXMin, int pYMin, int pZMin, int pXMax, int pYMax, int pZMax) {
        this.f_82581_ = pXMin;
        this.f_82582_ = pYMin;
        this.f_82583_ = pZMin;
        this.f_82584_ = pXMax;
        this.f_82585_ = pYMax;
        this.f_82586_ = pZMax;
    }

    @Overwrite
    static BitSetDiscreteVoxelShape m_82641_(DiscreteVoxelShape pS1, DiscreteVoxelShape pS2, IndexMerger pXSeq, IndexMerger pYSeq, IndexMerger pZSeq, BooleanOp pFunc) {
        // One cell per gap between consecutive merged indices, hence size() - 1 on each axis.
        BitSetDiscreteVoxelShape ret = new BitSetDiscreteVoxelShape(pXSeq.size() - 1, pYSeq.size() - 1, pZSeq.size() - 1);
        final IBitSetDiscreteVoxelShape duck = (IBitSetDiscreteVoxelShape)ret;
        // d holds the inclusive min x, y, z and then max x, y, z of set cells. It, run and the
        // one-element gates are arrays because the lambdas cannot assign captured locals.
        final int[] d = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        final int[] run = new int[2];
        final boolean[] xGate = new boolean[1];
        final boolean[] yGate = new boolean[1];
        // For each merged index, the first lambda argument is passed to pS1 and the second to pS2,
        // while the third is the cell coordinate in the result.
        pXSeq.m_6200_((minX, maxX, x) -> {
            xGate[0] = false;
            pYSeq.m_6200_((minY, maxY, y) -> {
                yGate[0] = false;
                // -1 marks no open run; otherwise run[0] is the first and run[1] the last index of
                // the current run.
                run[0] = -1;
                pZSeq.m_6200_((minZ, maxZ, z) -> {
                    if (pFunc.m_82701_(pS1.m_82846_(minX, minY, minZ), pS2.m_82846_(maxX, maxY, maxZ))) {
                        // Merge run during search
                        int p = duck.evdatec$index(x, y, z);
                        if (run[0] == -1) {
                            run[0] = p;
                        } else if (p != run[1] + 1) {
                            duck.evdatec$storage().set(run[0], run[1] + 1);
                            run[0] = p;
                        }
                        run[1] = p;
                        // Found stuff, start tracking
                        d[2] = Math.min(d[2], z);
                        d[5] = Math.max(d[5], z);
                        yGate[0] = true;
                    }
                    return true;
                });
                // Apply run if any
                if (run[0] != -1) {
                    duck.evdatec$storage().set(run[0], run[1] + 1);
                    run[0] = -1;
                }
                // The gates record that an inner loop set some cell, so the y and x bounds widen
                // only over rows and slabs holding set cells.
                if (yGate[0]) {
                    d[1] = Math.min(d[1], y);
                    d[4] = Math.max(d[4], y);
                    xGate[0] = true;
                }
                return true;
            });
            if (xGate[0]) {
                d[0] = Math.min(d[0], x);
                d[3] = Math.max(d[3], x);
            }
            return true;
        });
        // Upper bounds become exclusive by adding 1. Example: if only cell (2, 0, 3) is set, d is
        // {2, 0, 3, 2, 0, 3} and the bounds are 2, 0, 3, 3, 1, 4.
        duck.evdatec$setBounds(d[0], d[1], d[2], d[3] + 1, d[4] + 1, d[5] + 1);
        return ret;
    }
}
