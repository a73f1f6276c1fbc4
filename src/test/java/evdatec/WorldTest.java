/*
 * Checks world-side behaviour against hand-traced results: the event loop's task queue, block
 * collision-shape caching and face sturdiness, nibble storage in light layers, copy-on-write of
 * light sections, ray clipping against boxes, and voxel-shape joins, bounds and box lists. Shapes
 * come from shape, which takes a bit grid and its filled cells. bounds returns the six first and
 * last values in x, y, z order so that one list comparison covers them all.
 */
package evdatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockBehaviour;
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

import org.junit.jupiter.api.Test;

class WorldTest {
  private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

  @Test
  void eventLoopRunsOtherThreadsTasksOnItsOwnTurn() {
    BlockableEventLoop loop = new BlockableEventLoop();
    String[] ranOn = new String[1];
    // Both tasks are submitted from another thread, so they are queued, not run. join only waits
    // for m_18707_ to hand back its future.
    CompletableFuture<Void> task = CompletableFuture.supplyAsync(() -> loop.m_18707_(() -> ranOn[0] = Thread.currentThread().getName())).join();
    CompletableFuture<Void> failing = CompletableFuture.supplyAsync(() -> loop.m_18707_(() -> { throw new IllegalStateException(); })).join();
    assertFalse(task.isDone());
    // runAllTasks on the test thread runs both tasks, so the first one records this thread's name.
    loop.runAllTasks();
    assertTrue(task.isDone());
    assertEquals(Thread.currentThread().getName(), ranOn[0]);
    // The failing task's exception surfaces as a CompletionException on join.
    assertThrows(CompletionException.class, failing::join);
  }

  @Test
  void collisionShapeUsesCacheOnlyWithoutFluid() {
    int[] calls = new int[1];
    // Counts every call to the block's collision method, which always answers a full block.
    Block block = new Block(Shapes.block()) {
      @Override
      protected VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        calls[0]++;
        return Shapes.block();
      }
    };
    BlockState plain = new BlockState(block, FluidState.EMPTY);
    // No cache is built yet, so the lookup goes straight to the block (call 1).
    VoxelShape uncached = plain.m_60742_(BlockGetter.EMPTY, ORIGIN, CollisionContext.EMPTY);
    assertEquals(1, calls[0], "without a cache the block is asked");
    plain.initCache();
    // initCache asks the block once (call 2). The following lookup returns the cached instance
    // itself without another call.
    assertSame(plain.cache().f_60842_, plain.m_60742_(BlockGetter.EMPTY, ORIGIN, CollisionContext.EMPTY));
    assertEquals(2, calls[0], "with a cache only building it asks the block");
    // With a non-empty fluid, initCache asks the block (call 3). The lookup then bypasses the
    // cache and asks again (call 4), returning a different shape.
    BlockState wet = new BlockState(block, new FluidState(8));
    wet.initCache();
    VoxelShape withFluid = wet.m_60742_(BlockGetter.EMPTY, ORIGIN, CollisionContext.EMPTY);
    assertNotSame(wet.cache().f_60842_, withFluid);
    assertNotSame(uncached, withFluid);
    assertEquals(4, calls[0]);
  }

  @Test
  void faceSturdinessFollowsTheCachedArray() throws Exception {
    // A 2×2×2 grid with the four y=0 cells filled forms a bottom half-block.
    BlockState slab = new BlockState(new Block(shape(2, 2, 2, new int[][] {{0, 0, 0}, {1, 0, 0}, {0, 0, 1}, {1, 0, 1}})), FluidState.EMPTY);
    slab.initCache();
    BlockBehaviour.BlockStateBase.Cache cache = slab.cache();
    // The bottom face is fully sturdy, the top face is not, and the south face is not
    // center-sturdy.
    assertTrue(cache.m_60861_(Direction.DOWN, SupportType.FULL));
    assertFalse(cache.m_60861_(Direction.UP, SupportType.FULL));
    assertFalse(cache.m_60861_(Direction.SOUTH, SupportType.CENTER));
    Field faces = BlockBehaviour.BlockStateBase.Cache.class.getDeclaredField("f_60850_");
    faces.setAccessible(true);
    boolean[] allSturdy = new boolean[((boolean[]) faces.get(cache)).length];
    Arrays.fill(allSturdy, true);
    // Replacing the private array with all-true values makes UP sturdy, so each call reads the
    // field rather than an earlier copy.
    faces.set(cache, allSturdy);
    assertTrue(cache.m_60861_(Direction.UP, SupportType.FULL), "a swapped array is read again");
  }

  @Test
  void dataLayerNibblesAtOddAndEvenIndices() throws Exception {
    DataLayer layer = new DataLayer(5);
    assertEquals(5, layer.m_62560_(3, 0, 1));
    layer.m_62564_(3, 0, 1, 9);
    // Cells x=2 and x=3 at the same y and z share a byte. Writing 0x1C stores only its low four
    // bits, 0xC, and the neighbour keeps 9.
    layer.m_62564_(2, 0, 1, 0x1C);
    assertEquals(9, layer.m_62560_(3, 0, 1));
    assertEquals(0xC, layer.m_62560_(2, 0, 1));
    assertEquals(5, layer.m_62560_(4, 0, 1), "unwritten cells keep the default");
    assertEquals(5, layer.m_62560_(3, 15, 15));
    // The raw index is x + 16z + 256y, so 3,0,1 is 19 and 15,15,15 is 4095.
    Method get = DataLayer.class.getDeclaredMethod("m_62570_", int.class);
    Method set = DataLayer.class.getDeclaredMethod("m_62557_", int.class, int.class);
    get.setAccessible(true);
    set.setAccessible(true);
    set.invoke(layer, 4095, 7);
    assertEquals(7, layer.m_62560_(15, 15, 15));
    assertEquals(9, get.invoke(layer, 19));
    // 4094 is cell 14,15,15, which was never written.
    assertEquals(5, get.invoke(layer, 4094));
  }

  @Test
  void storedLightLevelCopiesSectionOnceAndMarksNeighbours() throws Exception {
    @SuppressWarnings("rawtypes") DataLayerStorageMap sections = new DataLayerStorageMap();
    // Section 1,0,2 covers blocks x 16..31, y 0..15 and z 32..47.
    long section = SectionPos.m_123209_(1, 0, 2);
    DataLayer original = new DataLayer();
    sections.setLayer(section, original);
    @SuppressWarnings("unchecked") LayerLightSectionStorage<?> storage = new LayerLightSectionStorage<>(sections);
    Method setStoredLevel = LayerLightSectionStorage.class.getDeclaredMethod("m_75772_", long.class, int.class);
    setStoredLevel.setAccessible(true);
    // Block 17,5,33 is local cell 1,5,1. The first write puts a copy of the layer into the map.
    setStoredLevel.invoke(storage, BlockPos.asLong(17, 5, 33), 12);
    DataLayer copy = sections.getLayer(section);
    // Block 16,5,33 is local cell 0,5,1, in the same section.
    setStoredLevel.invoke(storage, BlockPos.asLong(16, 5, 33), 3);
    assertSame(copy, sections.getLayer(section), "a changed section is not copied again");
    // The original layer keeps its zero.
    assertEquals(0, original.m_62560_(1, 5, 1));
    assertEquals(12, storage.getStoredLevel(BlockPos.asLong(17, 5, 33)));
    assertEquals(3, storage.getStoredLevel(BlockPos.asLong(16, 5, 33)));
    assertEquals(List.of(section), List.copyOf(storage.changedSections()));
    // x=16 lies on the section's west edge, so the west neighbour 0,0,2 is marked too. x=17 lies
    // on no edge, which makes two sections in all.
    assertEquals(2, storage.affectedSections().size());
    assertTrue(storage.affectedSections().contains(SectionPos.m_123209_(0, 0, 2)));
  }

  @Test
  void clipFindsNearestFaceOrMisses() {
    AABB box = new AABB(0, 0, 0, 1, 1, 1);
    // Entering from -x, the ray hits the x=0 face at its own y and z.
    assertEquals(Optional.of(new Vec3(0, 0.5, 0.5)), box.m_82371_(new Vec3(-1, 0.5, 0.5), new Vec3(1, 0.5, 0.5)));
    // Coming from above, the ray hits the top face at y=1.
    assertEquals(Optional.of(new Vec3(0.5, 1, 0.5)), box.m_82371_(new Vec3(0.5, 3, 0.5), new Vec3(0.5, -1, 0.5)));
    assertEquals(Optional.empty(), box.m_82371_(new Vec3(-1, 2, 0.5), new Vec3(1, 2, 0.5)));
    assertEquals(Optional.empty(), box.m_82371_(new Vec3(-1, 0.5, 0.5), new Vec3(-0.5, 0.5, 0.5)), "ends before the box");
    // A zero-length segment returns nothing, even inside the box.
    assertEquals(Optional.empty(), box.m_82371_(new Vec3(0.5, 0.5, 0.5), new Vec3(0.5, 0.5, 0.5)));
  }

  @Test
  void clipOverSeveralBoxesTakesNearestAtBlock() {
    // Boxes are relative to the block. Offset by 2,0,1 they span z 1..1.25 and 1.75..2.
    List<AABB> boxes = List.of(new AABB(0, 0, 0, 1, 1, 0.25), new AABB(0, 0, 0.75, 1, 1, 1));
    BlockPos at = new BlockPos(2, 0, 1);
    // The ray moves toward -z, meets the second box first at z=2 and enters through its south
    // face.
    BlockHitResult hit = AABB.m_82342_(boxes, new Vec3(2.5, 0.5, 3), new Vec3(2.5, 0.5, -1), at);
    assertEquals(new Vec3(2.5, 0.5, 2), hit.location);
    assertEquals(Direction.SOUTH, hit.direction);
    assertSame(at, hit.blockPos);
    // At x=0.5 the ray lies outside the offset boxes' x range of 2..3, so the result is null. An
    // empty box list is null as well.
    assertNull(AABB.m_82342_(boxes, new Vec3(0.5, 0.5, 3), new Vec3(0.5, 0.5, -1), at));
    assertNull(AABB.m_82342_(List.of(), new Vec3(2.5, 0.5, 3), new Vec3(2.5, 0.5, -1), at));
  }

  @Test
  void joinKeepsCellsAndBounds() {
    VoxelShape left = shape(2, 2, 2, new int[][] {{0, 0, 0}, {1, 0, 0}});
    VoxelShape right = shape(2, 2, 2, new int[][] {{1, 0, 0}, {1, 1, 1}});
    // AND keeps only cell 1,0,0.
    BitSetDiscreteVoxelShape both = Shapes.join(left, right, BooleanOp.AND).shape;
    assertTrue(both.isFull(1, 0, 0));
    assertFalse(both.isFull(0, 0, 0));
    // Each last bound is one past the last full cell, giving x 1..2, y 0..1 and z 0..1.
    assertEquals(List.of(1, 0, 0, 2, 1, 1), bounds(both));
    // OR over a 1×1×5 column fills z 0, 1 and 3. The z bounds 0..4 also span the empty cell at
    // z=2.
    BitSetDiscreteVoxelShape gaps = Shapes.join(shape(1, 1, 5, new int[][] {{0, 0, 0}, {0, 0, 1}}), shape(1, 1, 5, new int[][] {{0, 0, 3}}), BooleanOp.OR).shape;
    assertEquals(List.of(true, true, false, true, false), List.of(gaps.isFull(0, 0, 0), gaps.isFull(0, 0, 1), gaps.isFull(0, 0, 2), gaps.isFull(0, 0, 3), gaps.isFull(0, 0, 4)));
    assertEquals(List.of(0, 0, 0, 1, 1, 4), bounds(gaps));
  }

  @Test
  void joinBoundsOfEmptyAndOneCellResults() {
    VoxelShape cell = shape(3, 1, 4, new int[][] {{2, 0, 3}});
    VoxelShape empty = shape(3, 1, 4, new int[][] {});
    // ONLY_FIRST with an empty second shape keeps the one cell, giving bounds 2..3, 0..1 and 3..4.
    assertEquals(List.of(2, 0, 3, 3, 1, 4), bounds(Shapes.join(cell, empty, BooleanOp.ONLY_FIRST).shape));
    int max = Integer.MAX_VALUE, min = Integer.MIN_VALUE + 1;
    // An empty result reports MAX_VALUE as first and MIN_VALUE+1 as last on every axis, so first
    // exceeds last.
    assertEquals(List.of(max, max, max, min, min, min), bounds(Shapes.join(cell, empty, BooleanOp.AND).shape));
  }

  @Test
  void boxesAreBuiltOnceAndReadOnly() {
    VoxelShape shape = shape(2, 1, 1, new int[][] {{1, 0, 0}});
    List<AABB> boxes = shape.m_83299_();
    assertEquals(1, boxes.size());
    AABB box = boxes.get(0);
    // Cell 1 of two along x becomes the box x 0.5..1, while y and z span the whole unit.
    assertEquals(List.of(0.5, 0.0, 0.0, 1.0, 1.0, 1.0), List.of(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_));
    // A second call returns the same list object, and that list rejects additions.
    assertSame(boxes, shape.m_83299_());
    assertThrows(UnsupportedOperationException.class, () -> boxes.add(new AABB(0, 0, 0, 1, 1, 1)));
    assertTrue(Shapes.empty().m_83299_().isEmpty());
  }

  private static List<Integer> bounds(BitSetDiscreteVoxelShape shape) {
    return List.of(shape.firstFull(Direction.Axis.X), shape.firstFull(Direction.Axis.Y), shape.firstFull(Direction.Axis.Z),
        shape.lastFull(Direction.Axis.X), shape.lastFull(Direction.Axis.Y), shape.lastFull(Direction.Axis.Z));
  }

  /**
   * Fills each listed cell of a fresh grid and wraps the grid in a VoxelShape.
   */
  private static VoxelShape shape(int x, int y, int z, int[][] cells) {
    BitSetDiscreteVoxelShape grid = new BitSetDiscreteVoxelShape(x, y, z);
    for (int[] cell : cells) {
      grid.fill(cell[0], cell[1], cell[2]);
    }
    return new VoxelShape(grid);
  }
}
