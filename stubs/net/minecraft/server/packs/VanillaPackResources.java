/*
 * Stand-in for Minecraft's VanillaPackResources: the built-in pack, read from folders on disk; its
 * lookups are replaced by MixinVanillaPackResources.
 */
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VanillaPackResources implements PackResources {
  private static final Logger f_10315_ = LoggerFactory.getLogger(VanillaPackResources.class);
  private final BuiltInMetadata f_243789_;
  private final Set<String> f_10314_;
  private final List<Path> rootPaths;
  private final Map<PackType, List<Path>> f_244459_;

  public VanillaPackResources(BuiltInMetadata metadata, Set<String> namespaces, List<Path> rootPaths, Map<PackType, List<Path>> pathsForType) {
    this.f_243789_ = metadata;
    this.f_10314_ = namespaces;
    this.rootPaths = rootPaths;
    this.f_244459_ = pathsForType;
  }

  @Override
  public IoSupplier<InputStream> m_8017_(String... path) {
    for (Path root : this.rootPaths) {
      Path file = root.resolve(String.join("/", path));
      if (Files.exists(file) && PathPackResources.m_246877_(file)) {
        return IoSupplier.m_246697_(file);
      }
    }
    return null;
  }

  // Reports each file under root/namespace/path..., named by its path below the namespace folder.
  private static void m_246310_(PackResources.ResourceOutput output, String namespace, Path root, List<String> path) {
    Path namespaceRoot = root.resolve(namespace);
    Path start = namespaceRoot;
    for (String part : path) {
      start = start.resolve(part);
    }
    if (!Files.isDirectory(start)) {
      return;
    }
    try (Stream<Path> files = Files.walk(start)) {
      files.filter(Files::isRegularFile).sorted().forEach(file -> {
        String relative = namespaceRoot.relativize(file).toString().replace('\\', '/');
        output.accept(new ResourceLocation(namespace, relative), IoSupplier.m_246697_(file));
      });
    } catch (IOException failure) {
      throw new UncheckedIOException(failure);
    }
  }

  @Override
  public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
    // Always null here; Minecraft's version finds the location under the pack's folders for the
    // given type.
    return null;
  }

  /**
   * Lists nothing here, where Minecraft's reports each file under the namespace and path.
   */
  @Override
  public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
  }

  public void m_245163_(PackType type, ResourceLocation location, Consumer<Path> consumer) {
  }

  /**
   * Always null here; Minecraft's reads pack.mcmeta and otherwise falls back to the built-in
   * metadata.
   */
  @Override
  public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
    return null;
  }
}
