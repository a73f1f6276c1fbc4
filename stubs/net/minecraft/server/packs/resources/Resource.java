/*
 * Stand-in for Minecraft's Resource: a found resource, its pack, and its metadata if any.
 */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.server.packs.PackResources;

public class Resource {
  /**
   * Gives null here; Minecraft's default metadata supplier gives ResourceMetadata.EMPTY instead.
   */
  private static final IoSupplier<ResourceMetadata> NO_METADATA = () -> null;
  private final PackResources source;
  private final IoSupplier<InputStream> streamSupplier;
  private final IoSupplier<ResourceMetadata> metadataSupplier;

  public Resource(PackResources source, IoSupplier<InputStream> streamSupplier, IoSupplier<ResourceMetadata> metadataSupplier) {
    this.source = source;
    this.streamSupplier = streamSupplier;
    this.metadataSupplier = metadataSupplier;
  }

  public Resource(PackResources source, IoSupplier<InputStream> streamSupplier) {
    this(source, streamSupplier, NO_METADATA);
  }

  public PackResources source() {
    return this.source;
  }

  public InputStream open() throws IOException {
    return this.streamSupplier.m_247737_();
  }

  /**
   * Not cached here, unlike Minecraft's.
   */
  public ResourceMetadata metadata() throws IOException {
    return this.metadataSupplier.m_247737_();
  }
}
