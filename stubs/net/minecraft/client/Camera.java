/*
 * Stand-in for Minecraft's Camera: where the player looks from.
 */
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
  private boolean initialized;
  private Vec3 position = Vec3.f_82478_;
  private float xRot;
  private float yRot;

  /**
   * Minecraft's setup derives these values from an entity, not from arguments.
   */
  public void setup(Vec3 position, float xRot, float yRot) {
    this.initialized = true;
    this.position = position;
    this.xRot = xRot;
    this.yRot = yRot;
  }

  public boolean m_90593_() {
    return this.initialized;
  }

  public Vec3 m_90583_() {
    return this.position;
  }

  public float m_90589_() {
    return this.xRot;
  }

  public float m_90590_() {
    return this.yRot;
  }
}
