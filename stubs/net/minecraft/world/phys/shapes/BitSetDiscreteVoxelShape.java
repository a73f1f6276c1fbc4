/*
 * Stand-in for Minecraft's BitSetDiscreteVoxelShape: cells in a BitSet with the bounds of the full
 * ones; join is replaced by MixinBitSetDiscreteVoxelShape.
 */
package net.minecraft.world.phys.shapes;

import java.util.BitSet;

import net.minecraft.core.Direction;

public class BitSetDiscreteVoxelShape extends DiscreteVoxelShape {
  private final BitSet f_82580_;
  private int f_82581_;
  private int f_82582_;
  private int f_82583_;
  private int f_82584_;
  private int f_82585_;
  private int f_82586_;

  public BitSetDiscreteVoxelShape(int xSize, int ySize, int zSize) {
    super(xSize, ySize, zSize);
    this.f_82580_ = new BitSet(xSize * ySize * zSize);
    this.f_82581_ = xSize;
    this.f_82582_ = ySize;
    this.f_82583_ = zSize;
  }

  protected int m_82604_(int x, int y, int z) {
    return (x * this.ySize + y) * this.zSize + z;
  }

  @Override
  public boolean isFull(int x, int y, int z) {
    return this.f_82580_.get(this.m_82604_(x, y, z));
  }

  public void fill(int x, int y, int z) {
    this.f_82580_.set(this.m_82604_(x, y, z));
    this.f_82581_ = Math.min(this.f_82581_, x);
    this.f_82582_ = Math.min(this.f_82582_, y);
    this.f_82583_ = Math.min(this.f_82583_, z);
    this.f_82584_ = Math.max(this.f_82584_, x + 1);
    this.f_82585_ = Math.max(this.f_82585_, y + 1);
    this.f_82586_ = Math.max(this.f_82586_, z + 1);
  }

  public int firstFull(Direction.Axis axis) {
    return switch (axis) {
      case X -> this.f_82581_;
      case Y -> this.f_82582_;
      case Z -> this.f_82583_;
    };
  }

  public int lastFull(Direction.Axis axis) {
    return switch (axis) {
      case X -> this.f_82584_;
      case Y -> this.f_82585_;
      case Z -> this.f_82586_;
    };
  }

  /**
   * Null here; Minecraft's builds the merged grid, applying op to each pair of cells.
   */
  static BitSetDiscreteVoxelShape m_82641_(DiscreteVoxelShape first, DiscreteVoxelShape second, IndexMerger xMerger, IndexMerger yMerger, IndexMerger zMerger, BooleanOp op) {
    return null;
  }
}
