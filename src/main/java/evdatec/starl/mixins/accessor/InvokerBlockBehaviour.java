/*
 * Invoker for the block's protected collision-shape method, used by MixinBlockStateBase.
 */
package evdatec.starl.mixins.accessor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixin merges this interface into BlockBehaviour at load time, so any BlockBehaviour instance can
 * be cast to it to reach the generated method.
 */
@Mixin(BlockBehaviour.class)
public interface InvokerBlockBehaviour {
  /**
   * Mixin generates this body to call the target method named in the annotation on the receiving
   * block, passing all four arguments through and returning its shape unchanged.
   */
  @Invoker("m_5939_")
  VoxelShape invokeGetCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context);
}
