/*
 * Stand-in for Minecraft's PackResources: a resource or data pack.
 */
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Minecraft's PackResources also extends AutoCloseable and lists its namespaces; this stub
 * declares neither.
 */
public interface PackResources {
  IoSupplier<InputStream> m_8017_(String... path);

  IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

  void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

  <T> T m_5550_(MetadataSectionSerializer<T> serializer);

  @FunctionalInterface
  interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {}
}
