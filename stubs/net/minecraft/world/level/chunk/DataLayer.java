/*
 * Stand-in for Minecraft's DataLayer: 4096 nibbles for one section, left unallocated while every
 * value is the default; the nibble access is replaced by MixinDataLayer.
 */
package net.minecraft.world.level.chunk;

import java.util.Arrays;

public class DataLayer {
  protected byte[] f_62551_;
  private int f_279645_;

  public DataLayer() {
    this(0);
  }

  public DataLayer(int defaultValue) {
    this.f_279645_ = defaultValue;
  }

  public int m_62560_(int x, int y, int z) {
    return 0;
  }

  public void m_62564_(int x, int y, int z, int value) {
  }

  private int m_62570_(int index) {
    return 0;
  }

  private void m_62557_(int index, int value) {
  }

  private static byte m_280353_(int value) {
    return 0;
  }

  public byte[] m_7877_() {
    if (this.f_62551_ == null) {
      this.f_62551_ = new byte[2048];
      if (this.f_279645_ != 0) {
        Arrays.fill(this.f_62551_, m_280353_(this.f_279645_));
      }
    }
    return this.f_62551_;
  }

  public DataLayer copy() {
    DataLayer copy = new DataLayer(this.f_279645_);
    copy.f_62551_ = this.f_62551_ == null ? null : this.f_62551_.clone();
    return copy;
  }
}
