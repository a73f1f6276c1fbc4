/*
 * Stand-in for Minecraft's VertexConsumer: receives vertex data, builder style.
 */
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
  VertexConsumer m_5483_(double x, double y, double z);

  VertexConsumer m_6122_(int red, int green, int blue, int alpha);

  VertexConsumer m_7421_(float u, float v);

  VertexConsumer m_7122_(int u, int v);

  VertexConsumer m_7120_(int u, int v);

  VertexConsumer m_5601_(float x, float y, float z);

  /**
   * Abstract here, though Minecraft's interface gives it a default body.
   */
  void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ);

  void m_5752_();

  void m_7404_(int red, int green, int blue, int alpha);

  void m_141991_();
}
