/*
 * Stand-in for Minecraft's BlockState: one state of a block.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends BlockBehaviour.BlockStateBase {
  public BlockState(Block owner, FluidState fluid) {
    super(owner, fluid);
  }

  @Override
  protected BlockState m_7160_() {
    return this;
  }
}
