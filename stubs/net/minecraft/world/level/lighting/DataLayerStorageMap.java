/*
 * Stand-in for Minecraft's DataLayerStorageMap: the light layers of sections by packed section
 * position.
 */
package net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.world.level.chunk.DataLayer;

public class DataLayerStorageMap<M extends DataLayerStorageMap<M>> {
  private final Long2ObjectOpenHashMap<DataLayer> map = new Long2ObjectOpenHashMap<>();

  public DataLayer getLayer(long section) {
    return this.map.get(section);
  }

  public void setLayer(long section, DataLayer layer) {
    this.map.put(section, layer);
  }

  public DataLayer m_75524_(long section) {
    DataLayer copy = this.map.get(section).copy();
    // Minecraft's also clears its lookup cache here; this stub has none.
    this.map.put(section, copy);
    return copy;
  }
}
