/*
 * Stand-in for Minecraft's FallbackResourceManager: the packs of one namespace, later packs over
 * earlier ones; listResources is replaced by MixinFallbackResourceManager.
 */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FallbackResourceManager {
  private static final Logger LOGGER = LoggerFactory.getLogger(FallbackResourceManager.class);
  protected final List<PackEntry> f_10599_ = new ArrayList<>();
  private final PackType f_10601_;
  private final String f_10602_;

  public FallbackResourceManager(PackType type, String namespace) {
    this.f_10601_ = type;
    this.f_10602_ = namespace;
  }

  public void push(String name, PackResources pack, Predicate<ResourceLocation> filter) {
    this.f_10599_.add(new PackEntry(name, pack, filter));
  }

  private static ResourceMetadata m_246183_(IoSupplier<InputStream> supplier) throws IOException {
    try (InputStream stream = supplier.m_247737_()) {
      return ResourceMetadata.fromJsonStream(stream);
    }
  }

  private static IoSupplier<InputStream> m_246574_(ResourceLocation location, PackResources pack, IoSupplier<InputStream> supplier) {
    return () -> {
      LOGGER.debug("Opening {} from {}", location, pack);
      return supplier.m_247737_();
    };
  }

  /**
   * Always empty here; Minecraft's returns, for each matching id, the copy from the highest pack.
   */
  public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
    return Map.of();
  }

  // Every pack's copy of each id, lowest pack first.
  public Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter) {
    Map<ResourceLocation, List<Resource>> stacks = new TreeMap<>();
    for (PackEntry entry : this.f_10599_) {
      entry.m_215442_(stacks.keySet());
      if (entry.f_215433_() != null) {
        entry.f_215433_().m_8031_(this.f_10601_, this.f_10602_, path, (id, supplier) -> {
          if (filter.test(id)) {
            // These resources carry no metadata; Minecraft's pairs each file with its .mcmeta
            // sibling when the pack has one.
            stacks.computeIfAbsent(id, key -> new ArrayList<>()).add(new Resource(entry.f_215433_(), supplier));
          }
        });
      }
    }
    return stacks;
  }

  public record PackEntry(String name, PackResources f_215433_, Predicate<ResourceLocation> filter) {
    public void m_215442_(Collection<ResourceLocation> ids) {
      if (this.filter != null) {
        ids.removeIf(this.filter);
      }
    }
  }
}
