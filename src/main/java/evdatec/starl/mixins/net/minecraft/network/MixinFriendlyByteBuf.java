/*
 * Overwrites several FriendlyByteBuf methods that write and read collections, maps, enum sets and
 * int lists. Sizes and int list elements go through m_130130_ on write and m_130242_ on read. Each
 * element of a collection or map is written by a caller-supplied writer applied to this same
 * buffer, so a read must consume exactly what the matching write produced, in the same order. Enum
 * sets are packed as bitsets whose length depends only on the enum's constant count, so both sides
 * must use the same enum class.
 */
package evdatec.starl.mixins.net.minecraft.network;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

import net.minecraft.network.FriendlyByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(FriendlyByteBuf.class)
public abstract class MixinFriendlyByteBuf {

    /**
     * Shadow declarations bind to the target class's own members, so calls here run
     * FriendlyByteBuf's implementations.
     */
    @Shadow
    public abstract int m_130242_();

    @Shadow
    public abstract FriendlyByteBuf m_130130_(int value);

    @Shadow
    public abstract byte readByte();

    @Overwrite
    public <T> void m_236828_(Collection<T> collection, FriendlyByteBuf.Writer<T> elementEncoder) {
        // The count goes first so a reader knows how many elements follow.
        this.m_130130_(collection.size());

        // A RandomAccess list is walked by index instead of through an iterator; both branches
        // emit elements in the collection's own order, so the bytes are the same.
        if (collection instanceof List<T> list && collection instanceof RandomAccess) {
            int size = list.size();

            for (int j = 0; j < size; ++j) {
                T object = list.get(j);
                // The double cast is needed because the mixin class is not a FriendlyByteBuf at
                // compile time, though at runtime this is the target buffer.
                elementEncoder.accept((FriendlyByteBuf)(Object)this, object);
            }
        } else {
            for (T object : collection) {
                elementEncoder.accept((FriendlyByteBuf)(Object)this, object);
            }
        }
    }

    /**
     * Writes the entry count, then for each entry its key immediately followed by its value, in
     * entrySet iteration order.
     */
    @Overwrite
    public <K, V> void m_236831_(Map<K, V> map, FriendlyByteBuf.Writer<K> keyEncoder, FriendlyByteBuf.Writer<V> valueEncoder) {
        this.m_130130_(map.size());

        for (Map.Entry<K, V> entry : map.entrySet()) {
            keyEncoder.accept((FriendlyByteBuf)(Object)this, entry.getKey());
            valueEncoder.accept((FriendlyByteBuf)(Object)this, entry.getValue());
        }
    }

    @Overwrite
    public <E extends Enum<E>> void m_245616_(EnumSet<E> enumSet, Class<E> enumClass) {
        E[] enums = enumClass.getEnumConstants();
        int enumCount = enums.length;
        // One byte per started group of eight constants: 10 constants give (10 + 7) >> 3 = 2
        // bytes, and an enum with no constants writes nothing.
        int bytesRequired = enumCount + 7 >> 3;

        for (int byteIndex = 0; byteIndex < bytesRequired; ++byteIndex) {
            int bits = 0;
            int startIndex = byteIndex << 3;
            int endIndex = Math.min(startIndex + 8, enumCount);

            for (int i = startIndex; i < endIndex; ++i) {
                if (enumSet.contains(enums[i])) {
                    // Constant i sets bit i - startIndex of its group's byte, so with 10 constants
                    // index 9 becomes bit 1 of the second byte.
                    bits |= 1 << i - startIndex;
                }
            }

            ((ByteBuf)(Object)this).writeByte(bits);
        }
    }

    @Overwrite
    public <E extends Enum<E>> EnumSet<E> m_247336_(Class<E> enumClass) {
        E[] enums = enumClass.getEnumConstants();
        int enumCount = enums.length;
        int bytesRequired = enumCount + 7 >> 3;
        EnumSet<E> enumSet = EnumSet.noneOf(enumClass);

        for (int byteIndex = 0; byteIndex < bytesRequired; ++byteIndex) {
            // Masking with 255 turns the signed byte into 0..255; bits beyond endIndex in the last
            // byte are never checked.
            int bits = this.readByte() & 255;
            int startIndex = byteIndex << 3;
            int endIndex = Math.min(startIndex + 8, enumCount);

            for (int i = startIndex; i < endIndex; ++i) {
                if ((bits & 1 << i - startIndex) != 0) {
                    enumSet.add(enums[i]);
                }
            }
        }

        return enumSet;
    }


    @Overwrite
    public IntList m_178338_() {
        // A negative count gives capacity 0 and skips the loop, returning an empty list; capacity
        // is capped at 65536, but a larger count still reads every element and the list grows as
        // needed.
        int size = m_130242_();
        IntList intList = new IntArrayList(
                Math.max(0, Math.min(size, 65536))
        );

        for(int j = 0; j < size; ++j) {
            intList.add(this.m_130242_());
        }

        return intList;
    }


    @Overwrite
    public void m_178345_(IntList intList) {
        // Writes the size and then each element through m_130130_, the layout m_178338_ reads
        // back.
        int size = intList.size();
        m_130130_(size);

        for(int j = 0; j < size; ++j) {
            m_130130_(intList.getInt(j));
        }
    }
}
