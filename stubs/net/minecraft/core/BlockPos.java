/*
 * Stand-in for Minecraft's BlockPos: a block position and its packed long form (x in the top 26
 * bits, z in the next 26, y in the low 12).
 */
package net.minecraft.core;

public class BlockPos extends Vec3i {
  public BlockPos(int x, int y, int z) {
    super(x, y, z);
  }

  public static long asLong(int x, int y, int z) {
    return ((long) x & 67108863L) << 38 | ((long) z & 67108863L) << 12 | (long) y & 4095L;
  }

  public static int m_121983_(long packed) {
    return (int) (packed >> 38);
  }

  public static int m_122008_(long packed) {
    return (int) (packed << 52 >> 52);
  }

  public static int m_122015_(long packed) {
    return (int) (packed << 26 >> 38);
  }
}
