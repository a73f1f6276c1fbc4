/*
 * Overwrites FallbackResourceManager's directory listing so that resources and their .mcmeta
 * companions are collected from every pack entry in one pass, each tagged with its pack index.
 * Resources and metadata files go into two maps keyed by id, with later packs replacing earlier
 * ones. The two maps are then paired into Resource objects in a sorted TreeMap. When debug logging
 * is enabled, each stream supplier is wrapped through m_246574_.
 */
package evdatec.starl.mixins.net.minecraft.server.packs.resources;

import com.google.common.collect.Maps;

import evdatec.starl.utils.resources.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceMetadata;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(FallbackResourceManager.class)
public abstract class MixinFallbackResourceManager {

    @Shadow
    @Final
    protected List<FallbackResourceManager.PackEntry> f_10599_;

    @Shadow
    @Final
    private PackType f_10601_;

    @Shadow
    @Final
    private String f_10602_;

    @Shadow
    private static ResourceMetadata m_246183_(IoSupplier<InputStream> supplier) throws IOException {
        throw new AssertionError();
    }

    @Unique
    private static boolean evdatec$isMetadata(ResourceLocation location) {
        return location.m_135815_().endsWith(".mcmeta");
    }
    /**
     * Expects a path ending in ".mcmeta" and strips that suffix, so "textures/a.png.mcmeta" yields
     * "textures/a.png".
     */
    @Unique
    private static ResourceLocation evdatec$getResourceLocationFromMetadata(ResourceLocation location) {
        String path = location.m_135815_();
        return location.m_247449_(
                path.substring(0, path.length() - ".mcmeta".length())
        );
    }
    /**
     * Appends ".mcmeta" to the path, the inverse of the method above.
     */
    @Unique
    private static ResourceLocation evdatec$getMetadataLocation(ResourceLocation location) {
        return location.m_247449_(
                location.m_135815_() + ".mcmeta"
        );
    }

    /**
     * m_246183_ reads the metadata only when the returned supplier is invoked, not while listing.
     */
    @Unique
    private static IoSupplier<ResourceMetadata> evdatec$convertToMetadata(IoSupplier<InputStream> inputSupplier) {
        return () -> m_246183_(inputSupplier);
    }

    @Shadow
    private static IoSupplier<InputStream> m_246574_(ResourceLocation location, PackResources packResources, IoSupplier<InputStream> ioSupplier) {
        throw new AssertionError();
    }

    @Overwrite
    public Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Entry> resources = new HashMap<>();
        Map<ResourceLocation, Entry> meta = new HashMap<>();

        int size = this.f_10599_.size();

        for(int i = 0; i < size; i++) {
            var entry = this.f_10599_.get(i);
            // Each entry's m_215442_ gets the live key sets of both maps before its pack is
            // listed, so it sees the ids gathered from earlier packs.
            entry.m_215442_(resources.keySet());
            entry.m_215442_(meta.keySet());

            PackResources pack = entry.f_215433_();
            // An entry without a pack contributes no listings, though its m_215442_ calls have
            // already run.
            if (pack != null) {
                final int idx = i;
                pack.m_8031_(this.f_10601_, this.f_10602_, directory, (id, res) -> {
                    // A metadata id is filtered by the id of the resource it describes, so a
                    // filter that accepts "a.png" also keeps "a.png.mcmeta"; put replaces earlier
                    // entries, so the latest pack wins.
                    if (evdatec$isMetadata(id)) {
                        if (filter.test(evdatec$getResourceLocationFromMetadata(id))) {
                            meta.put(id, new Entry(pack, res, idx));
                        }
                    } else if (filter.test(id)) resources.put(id, new Entry(pack, res, idx));
                });
            }
        }

        TreeMap<ResourceLocation, Resource> treemap = Maps.newTreeMap();

        // Read once per call, so every supplier in one listing is either wrapped or left as is.
        boolean debugging = LoggerFactory.getLogger(FallbackResourceManager.class).isDebugEnabled();

        // With no metadata found, resources are built without any per-id metadata lookup.
        if (meta.isEmpty()) {
            resources.forEach((id, entry) -> {
                IoSupplier<InputStream> inputSupplier = debugging ? m_246574_(id, entry.source, entry.resource) : entry.resource;
                treemap.put(id, new Resource(entry.source, inputSupplier));
            });
            return treemap;
        }

        resources.forEach((id, entry) -> {
            ResourceLocation metaId = evdatec$getMetadataLocation(id);
            // For example, a resource from pack index 2 ignores metadata from index 1 but takes
            // metadata from index 2 or 3.
            Entry metaRes = meta.get(metaId);

            IoSupplier<InputStream> resource = debugging ? m_246574_(id, entry.source, entry.resource) : entry.resource;

            // metadata only applies when it comes from the same pack as the resource or a later one
            if (metaRes != null && metaRes.packIndex >= entry.packIndex) treemap.put(id, new Resource(entry.source, resource, evdatec$convertToMetadata(metaRes.resource)));
            else treemap.put(id, new Resource(entry.source, resource));
        });

        return treemap;
    }
}
