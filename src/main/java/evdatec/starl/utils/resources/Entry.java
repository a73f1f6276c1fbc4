/*
 * A resource that MixinFallbackResourceManager found while listing: its pack, its stream and the
 * pack's index. It lives outside the mixin package because Mixin refuses to load classes there.
 */
package evdatec.starl.utils.resources;

import java.io.InputStream;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.IoSupplier;

public final class Entry {
  public final PackResources source;
  public final IoSupplier<InputStream> resource;
  /**
   * packIndex is the position of the source entry in f_10599_, used to tell which of two packs
   * comes later.
   */
  public final int packIndex;

  public Entry(PackResources source, IoSupplier<InputStream> resource, int packIndex) {
    this.source = source;
    this.resource = resource;
    this.packIndex = packIndex;
  }
}
