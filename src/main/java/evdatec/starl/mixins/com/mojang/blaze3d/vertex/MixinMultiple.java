/*
 * Overwrites the fan-out vertex consumer's methods so each call is forwarded to every delegate in
 * the shadowed array, in array order. Builder-style methods return this, and void methods just
 * forward. The array is the only state the calls share, and each delegate keeps its own vertex
 * state, so delegates see the same calls in the same order.
 */
package evdatec.starl.mixins.com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "com.mojang.blaze3d.vertex.VertexMultiConsumer$Multiple")
public abstract class MixinMultiple implements VertexConsumer {

  /**
   * An empty array turns every forwarded call into a no-op, while the builder-style methods still
   * return this.
   */
  @Shadow private VertexConsumer[] f_167071_;

  @Override
  @Overwrite
  public VertexConsumer m_5483_(double x, double y, double z) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_5483_(x, y, z);
    }
    // Returning this rather than a delegate's result keeps the next chained call going to all
    // delegates instead of one.
    return this;
  }

  @Override
  @Overwrite
  public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_6122_(red, green, blue, alpha);
    }
    return this;
  }

  @Override
  @Overwrite
  public VertexConsumer m_7421_(float u, float v) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_7421_(u, v);
    }
    return this;
  }

  @Override
  @Overwrite
  public VertexConsumer m_7122_(int u, int v) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_7122_(u, v);
    }
    return this;
  }

  @Override
  @Overwrite
  public VertexConsumer m_7120_(int u, int v) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_7120_(u, v);
    }
    return this;
  }

  @Override
  @Overwrite
  public VertexConsumer m_5601_(float x, float y, float z) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_5601_(x, y, z);
    }
    return this;
  }

  @Override
  @Overwrite
  public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
    // The whole vertex goes to each delegate as one call, so each handles it with its own
    // implementation of this method.
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_5954_(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ);
    }
  }

  @Override
  @Overwrite
  public void m_5752_() {
    for (VertexConsumer delegate : f_167071_) {
      // Each delegate closes its own current vertex, so all of them move on together after this
      // call.
      delegate.m_5752_();
    }
  }

  @Override
  @Overwrite
  public void m_7404_(int first, int second, int third, int fourth) {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_7404_(first, second, third, fourth);
    }
  }

  @Override
  @Overwrite
  public void m_141991_() {
    for (VertexConsumer delegate : f_167071_) {
      delegate.m_141991_();
    }
  }
}
