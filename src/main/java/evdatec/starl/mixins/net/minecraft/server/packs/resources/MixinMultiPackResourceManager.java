/*
 * Overwrites MultiPackResourceManager's two listing methods so they merge results only when there
 * is more than one manager. Both run m_247202_ on the path first, then query the
 * FallbackResourceManager values of f_203794_. No managers gives an empty TreeMap, one returns
 * that manager's map as is, and several are merged into a new TreeMap.
 */
package evdatec.starl.mixins.net.minecraft.server.packs.resources;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.FallbackResourceManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.Resource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MultiPackResourceManager.class)
public abstract class MixinMultiPackResourceManager {

    @Shadow
    @Final
    private Map<String, FallbackResourceManager> f_203794_;

    /**
     * Shadow with an empty body; the target class's own method runs instead.
     */
    @Shadow
    private static void m_247202_(String path) {}

    @Overwrite
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        m_247202_(path);

        Collection<FallbackResourceManager> managers = f_203794_.values();
        return switch (managers.size()) {
            case 0 -> new TreeMap<>();
            // The single manager's map is returned directly, not copied into a new TreeMap.
            case 1 -> managers.iterator().next().m_214159_(path, filter);
            default -> {
                TreeMap<ResourceLocation, Resource> ret = new TreeMap<>();

                // With putAll, a manager later in f_203794_'s iteration order replaces any entry
                // with the same id from an earlier manager.
                for (var manager : managers) ret.putAll(manager.m_214159_(path, filter));

                yield ret;
            }
        };
    }

    @Overwrite
    public Map<ResourceLocation, List<Resource>> m_214160_(String path, Predicate<ResourceLocation> filter) {
        m_247202_(path);

        Collection<FallbackResourceManager> managers = f_203794_.values();
        return switch (managers.size()) {
            case 0 -> new TreeMap<>();
            case 1 -> managers.iterator().next().m_214160_(path, filter);
            default -> {
                TreeMap<ResourceLocation, List<Resource>> ret = new TreeMap<>();

                // Same merge as above, except a duplicate id replaces the whole resource list
                // rather than combining the lists.
                for (var manager : managers) ret.putAll(manager.m_214160_(path, filter));

                yield ret;
            }
        };
    }
}
