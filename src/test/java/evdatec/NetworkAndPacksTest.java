/*
 * Exercises byte-buffer collection encoding and the lookup, listing and metadata paths of packs
 * and resource managers on real files. Each pack test writes files under a JUnit temp directory
 * and wraps them in VanillaPackResources through pack. Manager tests stack such packs with push,
 * where a later entry can add metadata or hide paths through its filter. Buffer tests write values
 * and read them back as varints and collections in the same order, then check that no bytes
 * remain.
 */
package evdatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.BuiltInMetadata;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetworkAndPacksTest {
  /**
   * Ten constants need more than eight bits, so an EnumSet of them spills into a second byte.
   */
  enum Ten { A, B, C, D, E, F, G, H, I, J }

  /**
   * JUnit gives each test a fresh directory, so packs from different tests never share files.
   */
  @TempDir Path dir;

  @Test
  void byteBufCollectionsRoundTrip() {
    FriendlyByteBuf buf = new FriendlyByteBuf();
    // A collection writes its size as a varint and then each element, so List.of(7, 300) becomes
    // 2, 7, 300.
    buf.m_236828_(List.of(7, 300), (out, value) -> out.m_130130_(value));
    // A LinkedList must encode exactly like a List.
    buf.m_236828_(new LinkedList<>(List.of(5)), (out, value) -> out.m_130130_(value));
    Map<Integer, Integer> map = new LinkedHashMap<>();
    map.put(1, 2);
    map.put(3, 4);
    // A map writes its size, then alternating keys and values: 2, 1, 2, 3, 4.
    buf.m_236831_(map, (out, key) -> out.m_130130_(key), (out, value) -> out.m_130130_(value));
    buf.m_245616_(EnumSet.of(Direction.UP, Direction.EAST), Direction.class);
    buf.m_178345_(IntArrayList.of(5, 1000));
    // The first ten varints cover the two lists and the map. The enum set and the int list follow
    // and are read with their own methods.
    assertEquals(List.of(2, 7, 300, 1, 5, 2, 1, 2, 3, 4), IntStream.range(0, 10).map(i -> buf.m_130242_()).boxed().toList());
    assertEquals(EnumSet.of(Direction.UP, Direction.EAST), buf.m_247336_(Direction.class));
    assertEquals(IntArrayList.of(5, 1000), buf.m_178338_());
    assertEquals(0, buf.readableBytes());
  }

  @Test
  void byteBufEdgeCases() {
    FriendlyByteBuf buf = new FriendlyByteBuf();
    buf.m_236828_(List.of(), (out, value) -> out.m_130130_(0));
    // An empty list writes only its zero size, and the element writer never runs.
    assertEquals(1, buf.readableBytes());
    assertEquals(0, buf.m_130242_());

    buf.m_245616_(EnumSet.of(Ten.A, Ten.J), Ten.class);
    assertEquals(2, buf.readableBytes(), "ten constants take two bytes");
    // A lands at bit 0 of the first byte, and J, the tenth constant, at bit 1 of the second byte.
    assertEquals(1, buf.getByte(buf.readerIndex()));
    assertEquals(2, buf.getByte(buf.readerIndex() + 1));
    assertEquals(EnumSet.of(Ten.A, Ten.J), buf.m_247336_(Ten.class));
    buf.writeByte(0xFF).writeByte(0xFF);
    // As Java bytes, 0xFF values are negative, yet reading them must still give all ten constants.
    assertEquals(EnumSet.allOf(Ten.class), buf.m_247336_(Ten.class), "a byte with the sign bit set still reads");

    // -1 is written as a five-byte varint. Read as a count it yields an empty list, and all five
    // bytes are consumed.
    buf.m_130130_(-1);
    assertTrue(buf.m_178338_().isEmpty(), "a negative count reads as empty");
    assertEquals(0, buf.readableBytes());
  }

  @Test
  void vanillaPackLooksUpListsAndReadsMetadata() throws Exception {
    VanillaPackResources pack = pack("lower", Map.of("minecraft/textures/a.png", "a", "minecraft/textures/sub/b.png", "b"));
    // The lookup returns a supplier, and m_247737_ opens the stream.
    assertEquals("a", read(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("minecraft", "textures/a.png")).m_247737_()));
    List<String> listed = new ArrayList<>();
    // Listing walks subdirectories, so sub/b.png appears. Its order is not fixed, hence the sort.
    pack.m_8031_(PackType.CLIENT_RESOURCES, "minecraft", "textures", (id, supplier) -> listed.add(id.m_135815_()));
    listed.sort(null);
    assertEquals(List.of("textures/a.png", "textures/sub/b.png"), listed);
    // Reads the "pack" section of the pack.mcmeta written by pack. A missing key makes the
    // serializer return null, and that null comes through.
    assertEquals("lower", pack.m_5550_(section("description")));
    assertNull(pack.m_5550_(section("missing")));
  }

  @Test
  void vanillaPackRefusesWhatItDoesNotHold() throws Exception {
    VanillaPackResources pack = pack("lower", Map.of("minecraft/textures/a.png", "a"));
    // Each lookup below returns null rather than throwing: a path with "..", an undeclared
    // namespace, a pack type with no roots, and an absent file.
    assertNull(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("minecraft", "textures/../a.png")));
    assertNull(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("other", "textures/a.png")));
    assertNull(pack.m_214146_(PackType.SERVER_DATA, new ResourceLocation("minecraft", "textures/a.png")));
    assertNull(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("minecraft", "textures/none.png")));
    List<ResourceLocation> listed = new ArrayList<>();
    // An invalid directory name lists nothing instead of throwing.
    pack.m_8031_(PackType.CLIENT_RESOURCES, "minecraft", "Bad Dir", (id, supplier) -> listed.add(id));
    assertTrue(listed.isEmpty());
  }

  @Test
  void vanillaPackWithSeveralRootsFirstWins() throws Exception {
    Path first = dir.resolve("first/assets");
    Path second = dir.resolve("second/assets");
    write(first.resolve("minecraft/t/a.png"), "first a");
    write(second.resolve("minecraft/t/a.png"), "second a");
    write(second.resolve("minecraft/t/b.png"), "second b");
    // Client resources have two roots, searched first then second.
    VanillaPackResources pack = new VanillaPackResources(new BuiltInMetadata(Map.of()), Set.of("minecraft"), List.of(dir), Map.of(PackType.CLIENT_RESOURCES, List.of(first, second)));
    ResourceLocation a = new ResourceLocation("minecraft", "t/a.png");
    // a.png exists in both roots and the first root wins. b.png exists only in the second root and
    // is found there.
    assertEquals("first a", read(pack.m_214146_(PackType.CLIENT_RESOURCES, a).m_247737_()));
    assertEquals("second b", read(pack.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("minecraft", "t/b.png")).m_247737_()));
    Map<String, IoSupplier<InputStream>> listed = new TreeMap<>();
    pack.m_8031_(PackType.CLIENT_RESOURCES, "minecraft", "t", (id, supplier) -> listed.put(id.m_135815_(), supplier));
    // Listing reports each path once even when both roots hold it, and that entry's supplier reads
    // from the first root.
    assertEquals(List.of("t/a.png", "t/b.png"), List.copyOf(listed.keySet()));
    assertEquals("first a", read(listed.get("t/a.png").m_247737_()));
    List<Path> candidates = new ArrayList<>();
    pack.m_245163_(PackType.CLIENT_RESOURCES, a, candidates::add);
    // m_245163_ reports the candidate from every root, in root order.
    assertEquals(List.of(first.resolve("minecraft/t/a.png"), second.resolve("minecraft/t/a.png")), candidates);
  }

  @Test
  void fallbackPairsMetadataOnlyFromSameOrLaterPack() throws Exception {
    // lower holds a.png, c.png with its mcmeta, and only the mcmeta for b. upper holds a's mcmeta
    // and b.png.
    VanillaPackResources lower = pack("lower", Map.of("minecraft/t/a.png", "lower a", "minecraft/t/b.png.mcmeta", "{\"n\":\"lower b\"}",
        "minecraft/t/c.png", "lower c", "minecraft/t/c.png.mcmeta", "{\"n\":\"lower c\"}"));
    VanillaPackResources upper = pack("upper", Map.of("minecraft/t/a.png.mcmeta", "{\"n\":\"upper a\"}", "minecraft/t/b.png", "upper b"));
    FallbackResourceManager manager = new FallbackResourceManager(PackType.CLIENT_RESOURCES, "minecraft");
    manager.push("lower", lower, null);
    manager.push("upper", upper, null);
    Map<ResourceLocation, Resource> listed = manager.m_214159_("t", id -> true);
    // Keys come out in path order.
    assertEquals(List.of("t/a.png", "t/b.png", "t/c.png"), listed.keySet().stream().map(ResourceLocation::m_135815_).toList());
    Resource a = listed.get(new ResourceLocation("minecraft", "t/a.png"));
    // a comes from lower, its only holder, while its metadata comes from upper's a.png.mcmeta
    // because upper was pushed later.
    assertSame(lower, a.source());
    assertEquals("lower a", read(a.open()));
    assertEquals("upper a", a.metadata().json.get("n").getAsString());
    assertSame(upper, listed.get(new ResourceLocation("minecraft", "t/b.png")).source());
    // b's data is in upper, and the only b.png.mcmeta sits in lower, which was pushed earlier.
    assertNull(listed.get(new ResourceLocation("minecraft", "t/b.png")).metadata(), "metadata of an earlier pack is ignored");
    // c's file and its metadata are both in lower.
    assertEquals("lower c", listed.get(new ResourceLocation("minecraft", "t/c.png")).metadata().json.get("n").getAsString());

    // The filter argument limits which locations appear in the result.
    assertEquals(Set.of(new ResourceLocation("minecraft", "t/a.png")), manager.m_214159_("t", id -> id.m_135815_().equals("t/a.png")).keySet());
    // A push with no pack and only a filter hides the matching paths of packs pushed before it, so
    // c drops out.
    manager.push("hiding", null, id -> id.m_135815_().startsWith("t/c"));
    assertEquals(List.of("t/a.png", "t/b.png"), manager.m_214159_("t", id -> true).keySet().stream().map(ResourceLocation::m_135815_).toList());
  }

  @Test
  void multiPackMergesNamespacesAndRefusesTrailingSlash() throws Exception {
    VanillaPackResources pack = pack("lower", Map.of("minecraft/t/a.png", "a", "evdatec/t/e.png", "e"));
    Map<String, FallbackResourceManager> namespaces = new LinkedHashMap<>();
    for (String namespace : List.of("minecraft", "evdatec")) {
      namespaces.put(namespace, new FallbackResourceManager(PackType.CLIENT_RESOURCES, namespace));
      namespaces.get(namespace).push("lower", pack, null);
    }
    MultiPackResourceManager manager = new MultiPackResourceManager(namespaces);
    // The result follows the namespace map's order, minecraft then evdatec, rather than
    // alphabetical order, where evdatec would come first.
    assertEquals(List.of(new ResourceLocation("minecraft", "t/a.png"), new ResourceLocation("evdatec", "t/e.png")), List.copyOf(manager.m_214159_("t", id -> true).keySet()));
    // Two locations across the namespaces give two entries.
    assertEquals(2, manager.m_214160_("t", id -> true).size());
    assertEquals(1, new MultiPackResourceManager(Map.of("evdatec", namespaces.get("evdatec"))).m_214160_("t", id -> true).size());
    assertTrue(new MultiPackResourceManager(Map.of()).m_214159_("t", id -> true).isEmpty());
    // A directory with a trailing slash is rejected by both listing methods.
    assertThrows(IllegalArgumentException.class, () -> manager.m_214159_("t/", id -> true));
    assertThrows(IllegalArgumentException.class, () -> manager.m_214160_("t/", id -> true));
  }

  /**
   * Builds a one-root pack: files under assets/<key>, a pack.mcmeta whose description is the name,
   * namespaces minecraft and evdatec, and client resources only.
   */
  private VanillaPackResources pack(String name, Map<String, String> files) throws Exception {
    Path root = dir.resolve(name);
    for (Map.Entry<String, String> file : files.entrySet()) {
      write(root.resolve("assets").resolve(file.getKey()), file.getValue());
    }
    write(root.resolve("pack.mcmeta"), "{\"pack\":{\"description\":\"" + name + "\"}}");
    return new VanillaPackResources(new BuiltInMetadata(Map.of()), Set.of("minecraft", "evdatec"), List.of(root), Map.of(PackType.CLIENT_RESOURCES, List.of(root.resolve("assets"))));
  }

  private static MetadataSectionSerializer<String> section(String key) {
    return new MetadataSectionSerializer<>() {
      @Override public String m_7991_() { return "pack"; }
      // The section name is "pack", and the parser returns the key's string or null when the key
      // is absent.
      @Override public String m_6322_(JsonObject json) { return json.has(key) ? json.get(key).getAsString() : null; }
    };
  }

  private static void write(Path path, String text) throws Exception {
    // Creating parent directories lets nested keys such as minecraft/textures/sub/b.png be
    // written.
    Files.createDirectories(path.getParent());
    Files.writeString(path, text);
  }

  private static String read(InputStream stream) throws IOException {
    // Try-with-resources on the existing variable closes the stream. The bytes are decoded with
    // the default charset, and the test contents are plain ASCII.
    try (stream) {
      return new String(stream.readAllBytes());
    }
  }
}
