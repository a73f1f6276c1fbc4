/*
 * Stand-in for Minecraft's Block: a block kind that has a collision shape.
 */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
  public Block(VoxelShape shape) {
    super(shape);
  }
}
