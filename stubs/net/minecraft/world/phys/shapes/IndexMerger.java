/*
 * Stand-in for Minecraft's IndexMerger: walks the cells of two shapes' merged coordinate lists.
 * The stand-in merges two equal grids of the given cell count, so each cell maps to itself.
 */
package net.minecraft.world.phys.shapes;

public interface IndexMerger {
  boolean m_6200_(IndexConsumer consumer);

  int size();

  static IndexMerger identical(int cells) {
    return new IndexMerger() {
      @Override
      public boolean m_6200_(IndexConsumer consumer) {
        for (int i = 0; i < cells; i++) {
          if (!consumer.merge(i, i, i)) {
            return false;
          }
        }
        return true;
      }

      @Override
      public int size() {
        return cells + 1;
      }
    };
  }

  interface IndexConsumer {
    boolean merge(int first, int second, int result);
  }
}
