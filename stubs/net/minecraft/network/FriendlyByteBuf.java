/*
 * Stand-in for Minecraft's FriendlyByteBuf: a Netty heap buffer with var-ints; the collection,
 * map, enum-set and int-list methods are replaced by MixinFriendlyByteBuf.
 */
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Minecraft's FriendlyByteBuf wraps a given ByteBuf and delegates to it, where this stub extends a
 * heap buffer that starts at 256 bytes.
 */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
  public FriendlyByteBuf() {
    super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
  }

  public FriendlyByteBuf m_130130_(int value) {
    while ((value & -128) != 0) {
      this.writeByte(value & 127 | 128);
      value >>>= 7;
    }
    this.writeByte(value);
    return this;
  }

  public int m_130242_() {
    int value = 0;
    for (int shift = 0; ; shift += 7) {
      if (shift >= 35) {
        throw new IllegalStateException("VarInt too big");
      }
      byte part = this.readByte();
      value |= (part & 127) << shift;
      if ((part & 128) == 0) {
        return value;
      }
    }
  }

  @Override
  public byte readByte() {
    return super.readByte();
  }

  public <T> void m_236828_(Collection<T> collection, Writer<T> writer) {
  }

  public <K, V> void m_236831_(Map<K, V> map, Writer<K> keyWriter, Writer<V> valueWriter) {
  }

  public <E extends Enum<E>> void m_245616_(EnumSet<E> set, Class<E> type) {
  }

  public <E extends Enum<E>> EnumSet<E> m_247336_(Class<E> type) {
    return null;
  }

  public IntList m_178338_() {
    return null;
  }

  public void m_178345_(IntList list) {
  }

  @FunctionalInterface
  public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {}

  @FunctionalInterface
  public interface Reader<T> extends Function<FriendlyByteBuf, T> {}
}
