/*
 * Stand-in for the game's own calls: each job's vanilla entry point once, with made-up input.
 */
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.audio.Channel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Camera;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Cursor3D;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.SectionPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.BuiltInMetadata;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.lighting.DataLayerStorageMap;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BitSetDiscreteVoxelShape;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.SOFTLoopback;

public final class Jobs {
  private Jobs() {}

  public static void run() throws Exception {
    int source = openAlSource();
    new Channel(source).m_83654_(new Vec3(1.5D, 2.25D, -3.0D));
    float[] x = new float[1], y = new float[1], z = new float[1];
    AL10.alGetSource3f(source, AL10.AL_POSITION, x, y, z);
    print("channel source position", x[0] + ", " + y[0] + ", " + z[0]);

    SoundEngine engine = new SoundEngine(true);
    Camera camera = new Camera();
    camera.setup(new Vec3(1, 2, 3), 10.0F, 20.0F);
    engine.updateSource(camera);
    engine.updateSource(camera);
    int unmoved = engine.updates;
    camera.setup(new Vec3(1, 2, 4), 10.0F, 20.0F);
    engine.updateSource(camera);
    int moved = engine.updates;
    engine.reload();
    engine.updateSource(camera);
    print("sound engine updates", "twice unmoved " + unmoved + ", after a move " + moved
        + ", listener after a reload " + engine.listenerPosition);

    List<String> first = new ArrayList<>();
    List<String> second = new ArrayList<>();
    VertexMultiConsumer.create(recorder(first), recorder(second)).m_5483_(1, 2, 3).m_6122_(255, 0, 0, 255).m_5752_();
    print("vertex fan-out", first + " / " + second);

    PoseStack poses = new PoseStack();
    poses.m_252781_(new Quaternionf().rotateZ((float) Math.PI / 2));
    Vector3f turned = poses.last().m_252922_().transformPosition(new Vector3f(1, 0, 0));
    print("pose stack rotation", "x axis goes to " + turned.toString(java.text.NumberFormat.getIntegerInstance()));

    ResourceLocation atlas = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    ResourceLocation texture = new ResourceLocation("minecraft", "block/stone");
    Material material = new Material(atlas, texture);
    print("material hash", material.hashCode() + " (31 * " + atlas.hashCode() + " + " + texture.hashCode() + ")");

    Cursor3D cursor = new Cursor3D(0, 0, 0, 1, 1, 0);
    List<String> walk = new ArrayList<>();
    while (cursor.m_122304_()) {
      walk.add(cursor.m_122305_() + "," + cursor.m_122306_() + "," + cursor.m_122307_());
    }
    print("cursor walk", walk);

    long packed = SectionPos.m_123209_(1, -2, 3);
    long east = SectionPos.m_123191_(packed, Direction.EAST);
    print("section pos", "packed " + Long.toHexString(packed) + " -> " + SectionPos.m_123213_(packed) + "," + SectionPos.m_123225_(packed) + "," + SectionPos.m_123230_(packed)
        + "; east x " + SectionPos.m_123213_(east) + "; block 17,-5,33 in section x " + SectionPos.m_123213_(SectionPos.m_123235_(BlockPos.asLong(17, -5, 33)))
        + "; box 2x2x2 " + SectionPos.m_123177_(0, 0, 0, 1, 1, 1).map(Vec3i::toString).collect(Collectors.joining()));

    Vec3i vec = new Vec3i(1, 2, 3);
    print("vec3i", "y " + vec.m_123304_(Direction.Axis.Y) + ", manhattan to (4,0,3) " + vec.m_123333_(new Vec3i(4, 0, 3)) + ", hash " + vec.hashCode());

    List<Holder<String>> holders = IntStream.range(0, 10).<Holder<String>>mapToObj(i -> new Holder.Direct<>("item" + i)).toList();
    HolderSet.Direct<String> set = new HolderSet.Direct<>(holders);
    print("holder set contains", set.m_203333_(new Holder.Direct<>("item7")) + ", " + set.m_203333_(new Holder.Direct<>("item10")));

    FriendlyByteBuf buf = new FriendlyByteBuf();
    buf.m_236828_(List.of(7, 8, 9), (out, value) -> out.m_130130_(value));
    buf.m_236831_(Map.of("k", 300), (out, key) -> out.m_130130_(key.charAt(0)), (out, value) -> out.m_130130_(value));
    buf.m_245616_(EnumSet.of(Direction.UP, Direction.EAST), Direction.class);
    buf.m_178345_(IntArrayList.of(5, 1000));
    List<Integer> collection = IntStream.range(0, buf.m_130242_()).map(i -> buf.m_130242_()).boxed().toList();
    String map = IntStream.range(0, buf.m_130242_()).mapToObj(i -> (char) buf.m_130242_() + "=" + buf.m_130242_()).collect(Collectors.joining());
    print("friendly byte buf", collection + " {" + map + "} " + buf.m_247336_(Direction.class) + " " + buf.m_178338_() + ", " + buf.readableBytes() + " bytes left");

    Path packs = Files.createTempDirectory("evdatec-packs");
    VanillaPackResources lower = pack(packs.resolve("lower"), Map.of("minecraft/textures/a.png", "lower a", "minecraft/textures/b.png", "lower b", "evdatec/textures/e.png", "e"));
    VanillaPackResources upper = pack(packs.resolve("upper"), Map.of("minecraft/textures/a.png", "upper a", "minecraft/textures/a.png.mcmeta", "{\"animation\":{}}"));
    MetadataSectionSerializer<String> description = new MetadataSectionSerializer<>() {
      @Override public String m_7991_() { return "pack"; }
      @Override public String m_6322_(JsonObject json) { return json.get("description").getAsString(); }
    };
    List<String> listed = new ArrayList<>();
    lower.m_8031_(PackType.CLIENT_RESOURCES, "minecraft", "textures", (id, supplier) -> listed.add(id.toString()));
    print("vanilla pack", "a.png reads '" + new String(lower.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("minecraft", "textures/a.png")).m_247737_().readAllBytes())
        + "', lists " + listed + ", description '" + lower.m_5550_(description) + "'");

    FallbackResourceManager minecraft = new FallbackResourceManager(PackType.CLIENT_RESOURCES, "minecraft");
    minecraft.push("lower", lower, null);
    minecraft.push("upper", upper, null);
    StringBuilder fallback = new StringBuilder();
    for (var entry : minecraft.m_214159_("textures", id -> true).entrySet()) {
      fallback.append(entry.getKey()).append(" from ").append(entry.getValue().source() == upper ? "upper" : "lower").append(" metadata ").append(entry.getValue().metadata() != null ? entry.getValue().metadata().json : null).append("; ");
    }
    print("fallback listing", fallback);

    FallbackResourceManager evdatec = new FallbackResourceManager(PackType.CLIENT_RESOURCES, "evdatec");
    evdatec.push("lower", lower, null);
    Map<String, FallbackResourceManager> namespaces = new LinkedHashMap<>();
    namespaces.put("minecraft", minecraft);
    namespaces.put("evdatec", evdatec);
    print("multi-pack listing", new MultiPackResourceManager(namespaces).m_214159_("textures", id -> true).keySet());

    print("mth", "ceillog2(5) " + Mth.m_14163_(5) + ", log2(5) " + Mth.m_14173_(5) + ", pow2 above 5 " + Mth.m_14125_(5) + ", first >= 6 in [0,10) " + Mth.m_14049_(0, 10, i -> i >= 6)
        + ", -1 mod 4 " + Mth.m_14091_(-1.0F, 4.0F) + "/" + Mth.m_14109_(-1.0D, 4.0D) + ", lerp(0.25, 2, 6) " + Mth.m_14179_(0.25F, 2.0F, 6.0F) + "/" + Mth.m_14139_(0.25D, 2.0D, 6.0D)
        + ", ray hits box " + Mth.m_144888_(new Vec3(-1, 0.5, 0.5), new Vec3(1, 0, 0), new AABB(0, 0, 0, 1, 1, 1)));

    BlockableEventLoop loop = new BlockableEventLoop();
    String[] ranOn = new String[1];
    CompletableFuture<Void> task = CompletableFuture.supplyAsync(() -> loop.m_18707_(() -> ranOn[0] = Thread.currentThread().getName())).join();
    boolean doneBefore = task.isDone();
    loop.runAllTasks();
    print("event loop submitAsync", "done before the loop ran " + doneBefore + ", after " + task.isDone() + ", ran on " + ranOn[0]);

    BlockState state = new BlockState(new Block(Shapes.block()), FluidState.EMPTY);
    state.initCache();
    VoxelShape collision = state.m_60742_(BlockGetter.EMPTY, new BlockPos(0, 0, 0), CollisionContext.EMPTY);
    print("block state", "collision shape cached " + (collision == state.cache().f_60842_) + ", up face full sturdy " + state.cache().m_60861_(Direction.UP, SupportType.FULL));

    DataLayer layer = new DataLayer(5);
    int before = layer.m_62560_(3, 0, 1);
    layer.m_62564_(3, 0, 1, 9);
    print("data layer", "default " + before + ", set 9 reads " + layer.m_62560_(3, 0, 1) + ", neighbour " + layer.m_62560_(2, 0, 1));

    @SuppressWarnings("rawtypes") DataLayerStorageMap sections = new DataLayerStorageMap();
    long blockPos = BlockPos.asLong(17, 5, 33);
    sections.setLayer(SectionPos.m_123209_(1, 0, 2), new DataLayer());
    @SuppressWarnings("unchecked") LayerLightSectionStorage<?> storage = new LayerLightSectionStorage<>(sections);
    Method setStoredLevel = LayerLightSectionStorage.class.getDeclaredMethod("m_75772_", long.class, int.class);
    setStoredLevel.setAccessible(true);
    setStoredLevel.invoke(storage, blockPos, 12);
    print("stored light level", storage.getStoredLevel(blockPos) + ", changed sections " + storage.changedSections().size() + ", affected " + storage.affectedSections().size());

    AABB box = new AABB(0, 0, 0, 1, 1, 1);
    BlockHitResult hit = AABB.m_82342_(List.of(box), new Vec3(2.5, 0.5, 3), new Vec3(2.5, 0.5, -1), new BlockPos(2, 0, 1));
    print("aabb clip", box.m_82371_(new Vec3(-1, 0.5, 0.5), new Vec3(1, 0.5, 0.5)).orElse(null) + "; at block (2,0,1) " + hit.location + " face " + hit.direction);

    VoxelShape left = shape(new int[][] {{0, 0, 0}, {1, 0, 0}});
    VoxelShape right = shape(new int[][] {{1, 0, 0}, {1, 1, 1}});
    BitSetDiscreteVoxelShape both = Shapes.join(left, right, BooleanOp.AND).shape;
    print("voxel shape join", "AND keeps cell 1,0,0: " + both.isFull(1, 0, 0) + ", bounds x " + both.firstFull(Direction.Axis.X) + ".." + both.lastFull(Direction.Axis.X));

    VoxelShape joined = Shapes.join(left, right, BooleanOp.OR);
    print("voxel shape boxes", joined.m_83299_() + ", cached " + (joined.m_83299_() == joined.m_83299_()));
  }

  private static void print(String job, Object result) {
    System.out.println(job + ": " + result);
  }

  private static int openAlSource() {
    long device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((ByteBuffer) null);
    int[] attributes = {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_STEREO_SOFT, SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT, ALC10.ALC_FREQUENCY, 44100, 0};
    long context = ALC10.alcCreateContext(device, attributes);
    ALC10.alcMakeContextCurrent(context);
    AL.createCapabilities(ALC.createCapabilities(device));
    return AL10.alGenSources();
  }

  private static VertexConsumer recorder(List<String> calls) {
    return (VertexConsumer) Proxy.newProxyInstance(Jobs.class.getClassLoader(), new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
      calls.add(method.getName() + Arrays.toString(args));
      return method.getReturnType() == void.class ? null : proxy;
    });
  }

  private static VanillaPackResources pack(Path root, Map<String, String> files) throws Exception {
    for (Map.Entry<String, String> file : files.entrySet()) {
      Path path = root.resolve("assets").resolve(file.getKey());
      Files.createDirectories(path.getParent());
      Files.writeString(path, file.getValue());
    }
    Files.writeString(root.resolve("pack.mcmeta"), "{\"pack\":{\"description\":\"" + root.getFileName() + "\"}}");
    return new VanillaPackResources(new BuiltInMetadata(Map.of()), Set.of("minecraft", "evdatec"), List.of(root), Map.of(PackType.CLIENT_RESOURCES, List.of(root.resolve("assets"))));
  }

  private static VoxelShape shape(int[][] cells) {
    BitSetDiscreteVoxelShape grid = new BitSetDiscreteVoxelShape(2, 2, 2);
    for (int[] cell : cells) {
      grid.fill(cell[0], cell[1], cell[2]);
    }
    return new VoxelShape(grid);
  }
}
