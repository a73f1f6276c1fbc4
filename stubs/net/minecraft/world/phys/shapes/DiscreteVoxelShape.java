/*
 * Stand-in for Minecraft's DiscreteVoxelShape: a grid of full and empty cells.
 */
package net.minecraft.world.phys.shapes;

public abstract class DiscreteVoxelShape {
  public final int xSize;
  public final int ySize;
  public final int zSize;

  protected DiscreteVoxelShape(int xSize, int ySize, int zSize) {
    this.xSize = xSize;
    this.ySize = ySize;
    this.zSize = zSize;
  }

  public abstract boolean isFull(int x, int y, int z);

  public boolean m_82846_(int x, int y, int z) {
    return x >= 0 && y >= 0 && z >= 0 && x < this.xSize && y < this.ySize && z < this.zSize && this.isFull(x, y, z);
  }
}
