/*
 * Stand-in for Minecraft's BlockBehaviour, BlockStateBase and its Cache: a block answers its
 * collision shape, and a state's cache keeps that shape and which faces are sturdy.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
  private final VoxelShape shape;

  protected BlockBehaviour(VoxelShape shape) {
    this.shape = shape;
  }

  /**
   * Returns the constructor's shape whatever the arguments; Minecraft's derives it from the
   * state's outline shape.
   */
  protected VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    return this.shape;
  }

  public abstract static class BlockStateBase {
    private final Block owner;
    private Cache f_60593_;
    private FluidState f_243896_;

    protected BlockStateBase(Block owner, FluidState fluid) {
      this.owner = owner;
      this.f_243896_ = fluid;
    }

    public Block m_60734_() {
      return this.owner;
    }

    protected abstract BlockState m_7160_();

    public void initCache() {
      this.f_60593_ = new Cache(this.m_7160_());
    }

    public Cache cache() {
      return this.f_60593_;
    }

    /**
     * Null here; Minecraft's asks the owning block for its collision shape.
     */
    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
      return null;
    }

    public static final class Cache {
      private static final int f_60846_ = SupportType.values().length;
      public final VoxelShape f_60842_;
      private final boolean[] f_60850_;

      Cache(BlockState state) {
        this.f_60842_ = state.m_60734_().m_5939_(state, BlockGetter.EMPTY, new BlockPos(0, 0, 0), CollisionContext.EMPTY);
        this.f_60850_ = new boolean[Direction.values().length * f_60846_];
        for (Direction direction : Direction.values()) {
          for (SupportType type : SupportType.values()) {
            this.f_60850_[direction.ordinal() * f_60846_ + type.ordinal()] = faceCovered(this.f_60842_, direction, type.inset);
          }
        }
      }

      // A face is sturdy when every cell of the shape's outer layer on that side is full, leaving
      // out the inset cells (in 16ths of the face) at each edge.
      private static boolean faceCovered(VoxelShape shape, Direction direction, int inset) {
        int[] size = {shape.shape.xSize, shape.shape.ySize, shape.shape.zSize};
        int axis = direction.axis.ordinal();
        int a = (axis + 1) % 3;
        int b = (axis + 2) % 3;
        int[] cell = new int[3];
        cell[axis] = direction.step > 0 ? size[axis] - 1 : 0;
        for (cell[a] = inset * size[a] / 16; cell[a] < size[a] - inset * size[a] / 16; cell[a]++) {
          for (cell[b] = inset * size[b] / 16; cell[b] < size[b] - inset * size[b] / 16; cell[b]++) {
            if (!shape.shape.isFull(cell[0], cell[1], cell[2])) {
              return false;
            }
          }
        }
        return true;
      }

      /**
       * Always false here, without reading the table the constructor fills; Minecraft's looks the
       * pair up there.
       */
      public boolean m_60861_(Direction direction, SupportType type) {
        return false;
      }
    }
  }
}
