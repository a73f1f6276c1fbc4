/*
 * Replaces packed section-position helpers with bit arithmetic on one 64-bit layout. The pack
 * method defines that layout, and the x getter, block-to-section converter, neighbour offset and
 * neighbourhood visitor all assume it. The box stream walks a Cursor3D one section at a time. A
 * bulk forEachRemaining on an untouched stream instead emits every position from plain loops and
 * then drains the cursor.
 */
package evdatec.starl.mixins.net.minecraft.core;

import it.unimi.dsi.fastutil.longs.LongConsumer;

import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.core.Cursor3D;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(SectionPos.class)
public abstract class MixinSectionPos {

  @Shadow
  public static int m_123225_(long pPacked) {
    throw new AssertionError();
  }

  @Shadow
  public static int m_123230_(long pPacked) {
    throw new AssertionError();
  }

  @Shadow
  public static int m_123171_(int pValue) {
    throw new AssertionError();
  }

  /**
   * Packs section coordinates: x in the top 22 bits, z in the middle 22 bits, y in the low 20 bits.
   */
  @Overwrite
  public static long m_123209_(int pX, int pY, int pZ) {
    long packed = 0L;
    // Masking before shifting stops a negative value's sign bits from spilling into other fields;
    // x = -1 sets only bits 42 to 63.
    packed |= ((long) pX & 4194303L) << 42; // 22 bits
    packed |= ((long) pZ & 4194303L) << 20; // 22 bits
    packed |= (long) pY & 1048575L; // 20 bits
    return packed;
  }

  @Overwrite
  public static int m_123213_(long pPacked) {
    // The arithmetic shift sign-extends the 22-bit field, so all-ones top bits read back as -1.
    return (int) (pPacked >> 42); // 22 bits
  }

  /**
   * Converts a packed block position into a packed section position using bit operations.
   */
  @Overwrite
  public static long m_123235_(long pBlockPos) {
    long packed = 0L;
    // Bits 42 to 63 of the block value are copied unchanged into the section's x field.
    packed |= pBlockPos & ~4398046511103L; // Keep the top 22 bits
    // Shifting left by 4 moves block bits 16 to 37 into bits 20 to 41, the z field.
    packed |= pBlockPos << 4 & 4194303L << 20;  // 22 bits
    // Shifting << 52 then >> 56 takes block bits 4 to 11 and sign-extends them, and the mask keeps
    // 20 bits as the y field.
    packed |= pBlockPos << 52 >> 56 & 1048575L; // 20 bits
    return packed;
  }

  @Overwrite
  public static long m_123191_(long pPacked, Direction pDirection) {
    return switch (pDirection) {
      // The getter result is adjusted and re-masked so a wrap stays inside its field; 0 - 1 masks
      // to 1048575 and leaves other bits intact.
      case DOWN -> pPacked & ~1048575L | m_123225_(pPacked) - 1 & 1048575L;
      case UP -> pPacked & ~1048575L | m_123225_(pPacked) + 1 & 1048575L;
      case NORTH -> pPacked & ~(4194303L << 20) | (m_123230_(pPacked) - 1 & 4194303L) << 20;
      case SOUTH -> pPacked & ~(4194303L << 20) | (m_123230_(pPacked) + 1 & 4194303L) << 20;
      // X sits in the top bits, so adding or subtracting 1 << 42 moves it by one without masking,
      // and the long's overflow wraps the field.
      case WEST -> pPacked - (1L << 42);
      case EAST -> pPacked + (1L << 42);
      default -> pPacked;
    };
  }

  /**
   * Feeds every section touched by the block neighbourhood of the given position, packing inline.
   */
  @Overwrite
  public static void m_194634_(int pX, int pY, int pZ, LongConsumer pSectionPosConsumer) {
    int minX = m_123171_(pX - 1);
    int maxX = m_123171_(pX + 1);
    int minY = m_123171_(pY - 1);
    int maxY = m_123171_(pY + 1);
    int minZ = m_123171_(pZ - 1);
    int maxZ = m_123171_(pZ + 1);
    // When the neighbourhood lies in one section on all three axes, a single packed value is
    // emitted instead of running the loops.
    if (minX == maxX && minY == maxY && minZ == maxZ) {
      pSectionPosConsumer.accept(m_123209_(minX, minY, minZ));
    } else {
      for (int curX = minX; curX <= maxX; ++curX) {
        // Packing is hoisted: the x part is built once per x and the xy part once per y, so only z
        // is shifted inside the inner loop.
        long xPart = ((long) curX & 4194303L) << 42;
        for (int curY = minY; curY <= maxY; ++curY) {
          long xyPart = xPart | (curY & 1048575L);
          for (int curZ = minZ; curZ <= maxZ; ++curZ) {
            pSectionPosConsumer.accept((
                    (xyPart) |
                            (((long) curZ & 4194303L) << 20)));
          }
        }
      }
    }
  }

  /**
   * Streams the sections of the box; a fresh bulk traversal skips the cursor and loops directly.
   */
  @Overwrite
  public static Stream<SectionPos> m_123177_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    // The size estimate is the box volume computed in long, so 2 by 2 by 2 gives 8.
    return StreamSupport.stream(new Spliterators.AbstractSpliterator<SectionPos>((long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1), Spliterator.SIZED) {
      final Cursor3D cursor = new Cursor3D(minX, minY, minZ, maxX, maxY, maxZ);
      // Records whether tryAdvance has consumed anything, which decides which forEachRemaining
      // branch runs.
      boolean started = false;

      @Override
      public boolean tryAdvance(Consumer<? super SectionPos> action) {
        if (cursor.m_122304_()) {
          started = true;
          action.accept(new SectionPos(cursor.m_122305_(), cursor.m_122306_(), cursor.m_122307_()));
          return true;
        } else {
          return false;
        }
      }

      @Override
      public void forEachRemaining(Consumer<? super SectionPos> action) {
        if (!started) {
          // Unrolled cursor traversal
          for (int z = minZ; z <= maxZ; ++z) {
            for (int y = minY; y <= maxY; ++y) {
              for (int x = minX; x <= maxX; ++x) {
                action.accept(new SectionPos(x, y, z));
              }
            }
          }
          // exhaust the cursor
          while (cursor.m_122304_()) {

          }

          // Set after the drain, so a later forEachRemaining takes the cursor branch, finds it
          // exhausted and emits nothing.
          started = true;
        } else {
          // Continue from the cursor's current position
          while (cursor.m_122304_()) {
            // Picks up right after the last element that tryAdvance delivered.
            action.accept(new SectionPos(cursor.m_122305_(), cursor.m_122306_(), cursor.m_122307_()));
          }
        }
      }
    }, false);
  }
}
