/*
 * Stand-in for Minecraft's Shapes: the full and empty block and the join of two shapes of one
 * grid size through BitSetDiscreteVoxelShape's merge.
 */
package net.minecraft.world.phys.shapes;

public final class Shapes {
  private Shapes() {}

  public static VoxelShape block() {
    BitSetDiscreteVoxelShape full = new BitSetDiscreteVoxelShape(1, 1, 1);
    full.fill(0, 0, 0);
    return new VoxelShape(full);
  }

  public static VoxelShape empty() {
    return new VoxelShape(new BitSetDiscreteVoxelShape(1, 1, 1));
  }

  public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
    DiscreteVoxelShape a = first.shape;
    return new VoxelShape(BitSetDiscreteVoxelShape.m_82641_(a, second.shape,
        IndexMerger.identical(a.xSize), IndexMerger.identical(a.ySize), IndexMerger.identical(a.zSize), op));
  }

  public interface DoubleLineConsumer {
    void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
  }
}
