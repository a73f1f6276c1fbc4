/*
 * Empty mixin on FastColor.ARGB32; it adds and replaces no members.
 */
package evdatec.starl.mixins.net.minecraft.util;

import net.minecraft.util.FastColor;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FastColor.ARGB32.class)
public class MixinARGB {
}
