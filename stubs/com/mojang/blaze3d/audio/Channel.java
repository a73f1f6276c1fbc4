/*
 * Stand-in for Minecraft's sound Channel: one OpenAL source; setSelfPosition is replaced by
 * MixinChannel.
 */
package com.mojang.blaze3d.audio;

import net.minecraft.world.phys.Vec3;

public class Channel {
  private final int f_83642_;

  public Channel(int source) {
    this.f_83642_ = source;
  }

  public void m_83654_(Vec3 position) {
  }
}
