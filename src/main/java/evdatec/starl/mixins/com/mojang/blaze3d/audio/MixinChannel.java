/*
 * Replaces the channel's position setter so the sound position goes straight to OpenAL on the
 * shadowed source handle, with no extra steps.
 */
package evdatec.starl.mixins.com.mojang.blaze3d.audio;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.world.phys.Vec3;

import org.lwjgl.openal.AL10;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = Channel.class, priority = 500)
public abstract class MixinChannel {
    /**
     * Sets the OpenAL source position directly from the vector components.
     */
    @Overwrite
    public void m_83654_(Vec3 pSoundPos) {
        // alSource3f takes floats, so each double component is narrowed and any precision beyond
        // float is dropped.
        AL10.alSource3f(f_83642_, AL10.AL_POSITION, (float)pSoundPos.f_82479_, (float)pSoundPos.f_82480_, (float)pSoundPos.f_82481_);
    }

    /**
     * Passed as the source argument to alSource3f, so it must be the OpenAL source this channel
     * owns.
     */
    @Shadow
    @Final
    private int f_83642_;
}
