/*
 * Stand-in for Minecraft's LayerLightSectionStorage: light levels of blocks kept in their sections'
 * layers, with the sections changed and affected; setStoredLevel is replaced by
 * MixinLayerLightSectionStorage.
 */
package net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.DataLayer;

public class LayerLightSectionStorage<M extends DataLayerStorageMap<M>> {
  protected M f_75732_;
  protected LongSet f_75733_ = new LongOpenHashSet();
  protected LongSet f_75734_ = new LongOpenHashSet();

  public LayerLightSectionStorage(M sections) {
    this.f_75732_ = sections;
  }

  protected DataLayer m_75758_(long section, boolean cached) {
    // Ignores cached; Minecraft's picks between its updating and visible maps by it.
    return this.f_75732_.getLayer(section);
  }

  public int getStoredLevel(long blockPos) {
    DataLayer layer = this.m_75758_(SectionPos.m_123235_(blockPos), true);
    return layer.m_62560_(SectionPos.m_123207_(BlockPos.m_121983_(blockPos)), SectionPos.m_123207_(BlockPos.m_122008_(blockPos)), SectionPos.m_123207_(BlockPos.m_122015_(blockPos)));
  }

  public LongSet changedSections() {
    return this.f_75733_;
  }

  public LongSet affectedSections() {
    return this.f_75734_;
  }

  /**
   * Does nothing here; Minecraft's writes the level and records the sections touched.
   */
  protected void m_75772_(long blockPos, int level) {
  }
}
