/*
 * Pins vanilla math and position helpers to hand-traced values, including negative, zero and
 * boundary inputs: cursor walks, packed section positions, section streams, Vec3i distance and
 * hash, holder-set membership, Mth integer and float functions, and ray-box tests.
 */
package evdatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Spliterator;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Cursor3D;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.SectionPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MathAndCoreTest {
  @Test
  void cursorWalksXFastestThenStops() {
    // Both bounds are inclusive, so x 5..6 and y 0..1 give four positions.
    Cursor3D cursor = new Cursor3D(5, 0, 0, 6, 1, 0);
    List<String> walk = new ArrayList<>();
    while (cursor.m_122304_()) {
      walk.add(cursor.m_122305_() + "," + cursor.m_122306_() + "," + cursor.m_122307_());
    }
    // X changes fastest, then Y.
    assertEquals(List.of("5,0,0", "6,0,0", "5,1,0", "6,1,0"), walk);
    // An exhausted cursor keeps answering false.
    assertFalse(cursor.m_122304_());
  }

  @Test
  void sectionPosPacksAndUnpacks() {
    long packed = SectionPos.m_123209_(1, -2, 3);
    // Expected value = (1 << 42) + (3 << 20) + (-2 & 0xFFFFF): x from bit 42, z from bit 20, and y
    // in the low 20 bits as two's complement.
    assertEquals(0x400003FFFFEL, packed);
    assertEquals(1, SectionPos.m_123213_(packed));
    assertEquals(-2, SectionPos.m_123225_(packed));
    assertEquals(3, SectionPos.m_123230_(packed));
    // EAST raises x by one.
    assertEquals(SectionPos.m_123209_(2, -2, 3), SectionPos.m_123191_(packed, Direction.EAST));
    // Block coordinates map to sections by floor division by 16: 17 → 1, -20 → -2, 63 → 3.
    assertEquals(SectionPos.m_123209_(1, -2, 3), SectionPos.m_123235_(BlockPos.asLong(17, -20, 63)));
  }

  @Test
  void sectionPosNegativeCoordinatesAndWraps() {
    long packed = SectionPos.m_123209_(-1, -1, -1);
    // All three fields are -1, so every bit is set and the packed value is -1L.
    assertEquals(-1L, packed);
    assertEquals(-1, SectionPos.m_123213_(packed));
    long origin = SectionPos.m_123209_(0, 0, 0);
    // A step in a negative direction from the origin must give -1 in that field only and leave the
    // other fields at 0.
    assertEquals(SectionPos.m_123209_(0, -1, 0), SectionPos.m_123191_(origin, Direction.DOWN));
    assertEquals(SectionPos.m_123209_(0, 0, -1), SectionPos.m_123191_(origin, Direction.NORTH));
    assertEquals(SectionPos.m_123209_(-1, 0, 0), SectionPos.m_123191_(origin, Direction.WEST));
    assertEquals(packed, SectionPos.m_123235_(BlockPos.asLong(-1, -1, -1)));
    List<Long> one = new ArrayList<>();
    // A block in the middle of its section (8,8,8) yields only section 0,0,0. The corner block
    // 0,0,0 yields 2×2×2 = 8 sections, including -1,-1,-1.
    SectionPos.m_194634_(8, 8, 8, one::add);
    assertEquals(List.of(origin), one);
    List<Long> corner = new ArrayList<>();
    SectionPos.m_194634_(0, 0, 0, corner::add);
    assertEquals(8, corner.size());
    assertTrue(corner.contains(packed));
  }

  @Test
  void sectionStreamSameOrderWhetherStartedOrNot() {
    List<Vec3i> fresh = new ArrayList<>(SectionPos.m_123177_(0, 0, 0, 1, 1, 1).toList());
    assertEquals(8, fresh.size());
    // Indices 1 and 4 show that x varies fastest, then y, then z.
    assertEquals(new Vec3i(1, 0, 0), fresh.get(1));
    assertEquals(new Vec3i(0, 0, 1), fresh.get(4));
    List<Vec3i> started = new ArrayList<>();
    Spliterator<SectionPos> split = SectionPos.m_123177_(0, 0, 0, 1, 1, 1).spliterator();
    // A spliterator advanced once and then drained must give the same order as an unstarted
    // stream. The second forEachRemaining must add nothing.
    split.tryAdvance(started::add);
    split.forEachRemaining(started::add);
    split.forEachRemaining(started::add);
    assertEquals(fresh, started);
  }

  @Test
  void vec3iAxisDistanceAndHash() {
    Vec3i vec = new Vec3i(1, 2, 3);
    assertEquals(3, vec.m_123304_(Direction.Axis.Z));
    // The distance here is the sum of per-axis gaps: |1-4| + |2-0| + |3-3| = 5.
    assertEquals(5, vec.m_123333_(new Vec3i(4, 0, 3)));
    assertEquals(1657341404, vec.hashCode());
    // Raising z by one raises the hash by exactly one, so z enters the hash unmultiplied.
    assertEquals(vec.hashCode() + 1, new Vec3i(1, 2, 4).hashCode());
  }

  @Test
  void holderSetContainsBelowAndAboveEight() {
    // Nine holders build a set larger than eight, and the sublist builds one of exactly eight.
    // Both are probed with fresh holders that are equal, not identical.
    List<Holder<Integer>> holders = IntStream.range(0, 9).<Holder<Integer>>mapToObj(Holder.Direct::new).toList();
    HolderSet.Direct<Integer> large = new HolderSet.Direct<>(holders);
    assertTrue(large.m_203333_(new Holder.Direct<>(8)));
    assertFalse(large.m_203333_(new Holder.Direct<>(9)));
    HolderSet.Direct<Integer> small = new HolderSet.Direct<>(holders.subList(0, 8));
    assertTrue(small.m_203333_(new Holder.Direct<>(7)));
    assertFalse(small.m_203333_(new Holder.Direct<>(8)));
  }

  @Test
  void mthFunctions() {
    // m_14163_ rounds log2 up (5 → 3), m_14173_ rounds it down (5 → 2), and m_14125_ rounds up to
    // a power of two (5 → 8).
    assertEquals(3, Mth.m_14163_(5));
    assertEquals(2, Mth.m_14173_(5));
    assertEquals(8, Mth.m_14125_(5));
    // Returns the first index in [0, 10) where the predicate holds (6). If it never holds, the
    // result is the upper bound 10.
    assertEquals(6, Mth.m_14049_(0, 10, i -> i >= 6));
    assertEquals(10, Mth.m_14049_(0, 10, i -> false));
    // Linear interpolation: 2 + 0.25 × (6 − 2) = 3.
    assertEquals(3.0F, Mth.m_14179_(0.25F, 2.0F, 6.0F));
    assertEquals(3.0D, Mth.m_14139_(0.25D, 2.0D, 6.0D));
  }

  @Test
  void mthPowersOfTwoAndEdges() {
    // Exact powers give the same answer from both log functions (8 → 3), 9 rounds up to 4, and 1
    // gives 0.
    assertEquals(3, Mth.m_14163_(8));
    assertEquals(4, Mth.m_14163_(9));
    assertEquals(0, Mth.m_14163_(1));
    assertEquals(3, Mth.m_14173_(8));
    // Zero has no logarithm, and the rounding-down form returns -1 for it.
    assertEquals(-1, Mth.m_14173_(0));
    assertEquals(8, Mth.m_14125_(8));
    assertEquals(0, Mth.m_14125_(0));
    // MIN_VALUE comes back unchanged, as 0 does.
    assertEquals(Integer.MIN_VALUE, Mth.m_14125_(Integer.MIN_VALUE));
  }

  @Test
  void mthModuloWithNegatives() {
    // The result takes the divisor's sign: -1 mod 4 = 3, 1 mod -4 = -3, and -1 mod -4 = -1.
    assertEquals(3.0F, Mth.m_14091_(-1.0F, 4.0F));
    assertEquals(0.0F, Mth.m_14091_(-4.0F, 4.0F));
    assertEquals(-3.0F, Mth.m_14091_(1.0F, -4.0F));
    assertEquals(-1.0F, Mth.m_14091_(-1.0F, -4.0F));
    assertEquals(3.0D, Mth.m_14109_(-1.0D, 4.0D));
    assertEquals(-3.0D, Mth.m_14109_(1.0D, -4.0D));
  }

  @Test
  void rayAgainstBox() {
    AABB box = new AABB(0, 0, 0, 1, 1, 1);
    // The second vector is a direction, not an end point. From the same start, pointing away
    // misses, and a ray at y 3 passes above the box.
    assertTrue(Mth.m_144888_(new Vec3(-1, 0.5, 0.5), new Vec3(1, 0, 0), box));
    assertFalse(Mth.m_144888_(new Vec3(-1, 0.5, 0.5), new Vec3(-1, 0, 0), box));
    assertFalse(Mth.m_144888_(new Vec3(-1, 3, 0.5), new Vec3(1, 0, 0), box));
  }
}
