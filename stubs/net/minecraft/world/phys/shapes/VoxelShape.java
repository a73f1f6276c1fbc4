/*
 * Stand-in for Minecraft's VoxelShape: a cell grid scaled to the unit block, each full cell one
 * box; toAabbs is replaced by MixinVoxelShape.
 */
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
  public final BitSetDiscreteVoxelShape shape;

  public VoxelShape(BitSetDiscreteVoxelShape shape) {
    this.shape = shape;
  }

  public void m_83286_(Shapes.DoubleLineConsumer consumer) {
    for (int x = 0; x < this.shape.xSize; x++) {
      for (int y = 0; y < this.shape.ySize; y++) {
        for (int z = 0; z < this.shape.zSize; z++) {
          if (this.shape.isFull(x, y, z)) {
            consumer.consume((double) x / this.shape.xSize, (double) y / this.shape.ySize, (double) z / this.shape.zSize,
                (double) (x + 1) / this.shape.xSize, (double) (y + 1) / this.shape.ySize, (double) (z + 1) / this.shape.zSize);
          }
        }
      }
    }
  }

  public List<AABB> m_83299_() {
    return List.of();
  }
}
