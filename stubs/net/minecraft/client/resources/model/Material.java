/*
 * Stand-in for Minecraft's Material: a texture in an atlas; hashCode is replaced by MixinMaterial.
 */
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class Material {
  private final ResourceLocation f_119187_;
  private final ResourceLocation f_119188_;

  public Material(ResourceLocation atlas, ResourceLocation texture) {
    this.f_119187_ = atlas;
    this.f_119188_ = texture;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
