/*
 * Runs at the start of the sound engine's source update and cancels it when the camera's position
 * and both rotations equal those of the last update that was allowed through. Those last values
 * live in three added fields. They change only on a call that lets the update proceed, and are
 * forgotten when the library loads again, since that resets the listener.
 */
package evdatec.starl.mixins.net.minecraft.client.sounds;

import net.minecraft.client.Camera;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public abstract class MixinSoundEngine {
    @Shadow
    private boolean f_120219_;

    @Unique
    private Vec3 evdatec$lastPos = Vec3.f_82478_;
    @Unique
    private float evdatec$lastXRot = Float.NaN;
    @Unique
    private float evdatec$lastYRot = Float.NaN;

    @Inject(method = "updateSource", at = @At("HEAD"), cancellable = true)
    private void evdatec$skipRedundantCameraUpdates(Camera camera, CallbackInfo ci) {
      // On these early returns nothing is cancelled or recorded, so the original update runs and
      // the stored values stay as they were.
      if (!this.f_120219_) {
        return;
      }

      if (!camera.m_90593_()) {
        return;
      }

      Vec3 currentPos = camera.m_90583_();
      float currentXRot = camera.m_90589_();
      float currentYRot = camera.m_90590_();

      // Float == is exact, so the smallest rotation change lets the update through.
      if (currentPos.equals(evdatec$lastPos) && currentXRot == evdatec$lastXRot && currentYRot == evdatec$lastYRot) {
        ci.cancel();
        return;
      }

      evdatec$lastPos = currentPos;
      evdatec$lastXRot = currentXRot;
      evdatec$lastYRot = currentYRot;
    }

    @Inject(method = "loadLibrary", at = @At("HEAD"))
    private void evdatec$forgetCameraOnLoad(CallbackInfo ci) {
      evdatec$lastXRot = Float.NaN;
    }
}
