/*
 * Stand-in for Minecraft's SectionPos: a 16-block section position; the packing helpers that
 * MixinSectionPos replaces only compile here, and the getters it shadows read its layout.
 */
package net.minecraft.core;

import it.unimi.dsi.fastutil.longs.LongConsumer;

import java.util.stream.Stream;

public class SectionPos extends Vec3i {
  public SectionPos(int x, int y, int z) {
    super(x, y, z);
  }

  public static int m_123171_(int blockCoord) {
    return blockCoord >> 4;
  }

  public static int m_123207_(int blockCoord) {
    return blockCoord & 15;
  }

  public static long m_123209_(int x, int y, int z) {
    return 0L;
  }

  /**
   * Always 0 here; Minecraft's x returns the packed long's top 22 bits.
   */
  public static int m_123213_(long packed) {
    return 0;
  }

  public static int m_123225_(long packed) {
    return (int) (packed << 44 >> 44);
  }

  public static int m_123230_(long packed) {
    return (int) (packed << 22 >> 42);
  }

  public static long m_123235_(long blockPos) {
    return 0L;
  }

  public static long m_123191_(long packed, Direction direction) {
    return 0L;
  }

  public static void m_194639_(long blockPos, LongConsumer consumer) {
    m_194634_(BlockPos.m_121983_(blockPos), BlockPos.m_122008_(blockPos), BlockPos.m_122015_(blockPos), consumer);
  }

  public static void m_194634_(int x, int y, int z, LongConsumer consumer) {
  }

  /**
   * Empty here; Minecraft's betweenClosedStream yields each section of the inclusive box.
   */
  public static Stream<SectionPos> m_123177_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    return Stream.empty();
  }
}
