/*
 * Stand-in for Minecraft's BuiltInMetadata: metadata sections a pack has without a pack.mcmeta.
 */
package net.minecraft.server.packs;

import java.util.Map;

import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public final class BuiltInMetadata {
  private final Map<MetadataSectionSerializer<?>, ?> values;

  public BuiltInMetadata(Map<MetadataSectionSerializer<?>, ?> values) {
    this.values = values;
  }

  @SuppressWarnings("unchecked")
  public <T> T m_245920_(MetadataSectionSerializer<T> serializer) {
    return (T) this.values.get(serializer);
  }
}
