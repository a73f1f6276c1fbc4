/*
 * Stand-in for Minecraft's SoundEngine: here only its per-frame update of the listener from the
 * camera, counted so a skipped update shows, and its reload, whose library load resets the listener.
 */
package net.minecraft.client.sounds;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

public class SoundEngine {
  private boolean f_120219_;
  public Vec3 listenerPosition = Vec3.f_82478_;
  public int updates;

  public SoundEngine(boolean loaded) {
    this.f_120219_ = loaded;
  }

  public void updateSource(Camera camera) {
    this.listenerPosition = camera.m_90583_();
    this.updates++;
  }

  public void reload() {
    this.f_120219_ = false;
    this.loadLibrary();
  }

  private void loadLibrary() {
    this.listenerPosition = Vec3.f_82478_;
    this.f_120219_ = true;
  }
}
