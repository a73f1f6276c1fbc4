/*
 * Reads and writes 4-bit values packed two per byte. The byte array stays null until written, so
 * reads fall back to the single default f_279645_. Coordinates fold into the index y << 8 | z << 4
 * | x, and writes go through m_7877_ to get the backing array.
 */
package evdatec.starl.mixins.net.minecraft.world.level.chunk;

import net.minecraft.world.level.chunk.DataLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(DataLayer.class)
public abstract class MixinDataLayer {

    @Shadow protected byte[] f_62551_;
    @Shadow private int f_279645_;
    @Shadow public abstract byte[] m_7877_();

    // Values are stored as 4-bit nibbles, two per byte
    @Overwrite
    public int m_62560_(int x, int y, int z) {
        if (this.f_62551_ == null) return this.f_279645_;
        // For x 3, y 0, z 1 the index is 19, so byte 9 is read with shift 4, the high nibble; even
        // indexes use the low nibble.
        final int idx = y << 8 | z << 4 | x;
        return this.f_62551_[idx >> 1] >> ((idx & 1) << 2) & 15;
    }

    @Overwrite
    public void m_62564_(int x, int y, int z, int value) {
        final byte[] bytes = this.m_7877_();
        final int idx = y << 8 | z << 4 | x;
        final int byteIdx = idx >> 1;
        final int shift = (idx & 1) << 2;

        bytes[byteIdx] = (byte)(bytes[byteIdx] & ~(15 << shift) | (value & 15) << shift);
    }

    @Overwrite
    private int m_62570_(int index) {
        if (this.f_62551_ == null) return this.f_279645_;
        return this.f_62551_[index >> 1] >> ((index & 1) << 2) & 15;
    }

    @Overwrite
    private void m_62557_(int index, int value) {
        final byte[] bytes = this.m_7877_();

        final int byteIdx = index >> 1;
        final int shift = (index & 1) << 2;

        bytes[byteIdx] = (byte)(bytes[byteIdx] & ~(15 << shift) | (value & 15) << shift);
    }

    @Overwrite
    private static byte m_280353_(int value) {
        // Copies a value into both nibbles, so 5 becomes 0x55.
        return (byte)(value | value << 4);
    }
}
