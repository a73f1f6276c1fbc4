/*
 * Caches the material's hash code in an added field: the first call combines the two shadowed
 * resource locations, and later calls return the stored value.
 */
package evdatec.starl.mixins.net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Material.class)
public abstract class MixinMaterial {

  @Shadow
  @Final
  private ResourceLocation f_119187_;

  @Shadow
  @Final
  private ResourceLocation f_119188_;

  @Unique
  private int evdatec$hashCode;

  /**
   * @reason Use a cached precomputed value
   */
  @Override
  @Overwrite
  public int hashCode() {
    int hash = this.evdatec$hashCode;

    // Zero means not yet computed, so a real result of zero is remapped to 1 below; without that,
    // such materials would recompute on every call.
    if (hash == 0) {
      // For example, location hashes 2 and 5 give 31 * 2 + 5 = 67.
      hash = 31 * this.f_119187_.hashCode() + this.f_119188_.hashCode();

      if (hash == 0) {
        hash = 1;
      }

      this.evdatec$hashCode = hash;
    }
    return hash;
  }
}
