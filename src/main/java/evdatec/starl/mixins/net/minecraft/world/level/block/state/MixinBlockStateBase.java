/*
 * Replaces the collision-shape lookup of a block state. When the state has a cache and its fluid
 * state's m_76178_ returns true, the cached shape f_60842_ is returned without asking the block.
 */
package evdatec.starl.mixins.net.minecraft.world.level.block.state;

import evdatec.starl.mixins.accessor.InvokerBlockBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "net.minecraft.world.level.block.state.BlockBehaviour$BlockStateBase")
public abstract class MixinBlockStateBase {
    @Shadow private BlockBehaviour.BlockStateBase.@Nullable Cache f_60593_;
    @Shadow
    private @Nullable FluidState f_243896_;

    @Shadow
    public abstract Block m_60734_();

    @Shadow
    protected abstract BlockState m_7160_();

    // Uses the cached shape only for states without a fluid
    @Overwrite
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        // Otherwise the block's collision shape is computed through the InvokerBlockBehaviour
        // accessor, using the state from m_7160_. The fluid field is read without a null check
        // whenever the cache is present, so it must be set by then.
        return this.f_60593_ != null && this.f_243896_.m_76178_() ? this.f_60593_.f_60842_ : ((InvokerBlockBehaviour)this.m_60734_()).invokeGetCollisionShape(this.m_7160_(), level, pos, context);
    }
}
