/*
 * Stand-in for Minecraft's MultiPackResourceManager: one FallbackResourceManager per namespace;
 * the listings are replaced by MixinMultiPackResourceManager.
 */
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager {
  private final Map<String, FallbackResourceManager> f_203794_;

  public MultiPackResourceManager(Map<String, FallbackResourceManager> namespacedManagers) {
    this.f_203794_ = namespacedManagers;
  }

  private static void m_247202_(String path) {
    if (path.endsWith("/")) {
      throw new IllegalArgumentException("Trailing slash in path " + path);
    }
  }

  /**
   * Both listings return an empty map here; Minecraft's check the path and merge every namespace's
   * manager.
   */
  public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
    return Map.of();
  }

  public Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter) {
    return Map.of();
  }
}
