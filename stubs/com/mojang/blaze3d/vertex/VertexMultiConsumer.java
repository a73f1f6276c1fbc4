/*
 * Stand-in for Minecraft's VertexMultiConsumer and its Multiple: one consumer that stands for
 * several; Multiple's methods are replaced by MixinMultiple.
 */
package com.mojang.blaze3d.vertex;

public class VertexMultiConsumer {
  public static VertexConsumer create(VertexConsumer... delegates) {
    return new Multiple(delegates);
  }

  /**
   * Every method here returns this or does nothing and passes no call on; Minecraft's Multiple
   * forwards each call to every delegate.
   */
  static class Multiple implements VertexConsumer {
    private final VertexConsumer[] f_167071_;

    Multiple(VertexConsumer[] delegates) {
      this.f_167071_ = delegates;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
      return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
      return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
      return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
      return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
      return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
      return this;
    }

    @Override
    public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    @Override
    public void m_5752_() {
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
    }

    @Override
    public void m_141991_() {
    }
  }
}
