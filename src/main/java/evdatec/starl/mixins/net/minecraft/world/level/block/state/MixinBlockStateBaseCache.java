/*
 * Speeds up the sturdy-face lookup of a block state cache by packing the first 64 entries of its
 * boolean array into a long. The mask is built once after construction and is rebuilt whenever the
 * array field points to a different array. Indexes of 64 or more read the array directly.
 */
package evdatec.starl.mixins.net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase$Cache")
public abstract class MixinBlockStateBaseCache {

    @Shadow @Final private static int f_60846_;
    @Shadow @Final @Mutable private boolean[] f_60850_;

    // Bit mask of the first 64 entries of the sturdy-face array
    @Unique
    private volatile long evdatec$faceSturdyMask;
    // Array the mask was built from
    @Unique
    private volatile boolean[] evdatec$faceSturdyRef;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void evdatec$initSturdyMask(BlockState blockState, CallbackInfo ci) {
        long mask = 0L;
        boolean[] array = f_60850_;
        int len = array.length;
        // Entries past 63 are left out of the mask; lookups for them take the direct-array branch.
        for (int i = 0; i < len && i < 64; i++) {
            if (array[i]) mask |= (1L << i);
        }
        evdatec$faceSturdyMask = mask;
        evdatec$faceSturdyRef = array;
    }

    @Overwrite
    public boolean m_60861_(Direction direction, SupportType supportType) {
        // With a stride f_60846_ of 3, direction ordinal 2 and support ordinal 1 give index 7,
        // which is answered by bit 1L << 7.
        int index = direction.ordinal() * f_60846_ + supportType.ordinal();

        // Fallback for non-vanilla-sized arrays (index >= 64)
        if (index >= 64) {
            return f_60850_[index];
        }

        // Rebuild mask if the array was swapped
        if (f_60850_ != evdatec$faceSturdyRef) {
            long mask = 0L;
            boolean[] array = f_60850_;
            int len = array.length;
            for (int i = 0; i < len && i < 64; i++) {
                if (array[i]) mask |= (1L << i);
            }
            evdatec$faceSturdyMask = mask;
            evdatec$faceSturdyRef = array;
        }

        return (evdatec$faceSturdyMask & (1L << index)) != 0L;
    }
}
