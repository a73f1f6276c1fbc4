/*
 * Overwrites lookups in VanillaPackResources that map a resource identifier onto files under a
 * list of root directories per pack type. Each lookup checks the identifier's m_135827_ value
 * against f_10314_, takes the roots for the pack type from f_244459_, and splits the path with
 * FileUtil.m_245538_, logging and giving up if the split fails. Single-file lookups return the
 * first root that holds the file, while listing merges all roots with earlier roots winning.
 * Metadata reading parses pack.mcmeta once and keeps the JSON for every later serializer.
 */
package evdatec.starl.mixins.net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.FileUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.BuiltInMetadata;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.util.GsonHelper;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(VanillaPackResources.class)
public abstract class MixinVanillaPackResources implements PackResources {

    @Shadow
    @Final
    private static Logger f_10315_;

    @Shadow
    @Final
    private Set<String> f_10314_;

    @Shadow
    @Final
    private Map<PackType, List<Path>> f_244459_;

    /**
     * The body never runs; calls go to the target class's own method.
     */
    @Shadow
    private static void m_246310_(PackResources.ResourceOutput packResourceOutput, String namespace, Path path, List<String> list) {
        throw new AssertionError();
    }

    /**
     * An empty LinkOption array, so Files.exists follows symbolic links.
     */
    @Unique
    private static final LinkOption[] NO_OPTIONS = new LinkOption[0];

    @Shadow
    @Final
    private BuiltInMetadata f_243789_;

    /**
     * Parsed pack.mcmeta JSON; stays null if the file is absent or reading it failed.
     */
    @Unique
    private JsonObject evdatec$cachedMetadata;
    /**
     * Set before the read is attempted, so a missing or unreadable pack.mcmeta is tried only once
     * per instance.
     */
    @Unique
    private boolean evdatec$parsed;

    @Overwrite
    public @Nullable IoSupplier<InputStream> m_214146_(PackType packType, ResourceLocation identifier) {
        if (!this.f_10314_.contains(identifier.m_135827_())) {
            return null;
        }
        List<Path> list = this.f_244459_.get(packType);

        if (list == null || list.isEmpty()) {
            return null;
        }

        DataResult<List<String>> split = FileUtil.m_245538_(identifier.m_135815_());

        List<String> paths = split.result().orElse(null);

        if (paths == null) {
            f_10315_.error("Invalid path {}: {}", identifier, split.error().map(error -> error.message()).orElse(""));
            return null;
        }

        // The m_135827_ value becomes the leading directory: with no segments it is the whole
        // relative path, otherwise the segments follow it joined by "/".
        String pathString = paths.isEmpty() ? identifier.m_135827_() : identifier.m_135827_() + "/" + String.join("/", paths);
        // Roots are tried in list order and the first existing file that passes
        // PathPackResources.m_246877_ wins, so earlier roots shadow later ones.
        for(int i = 0; i < list.size(); i++) {
            Path path = list.get(i).resolve(pathString);
            if (Files.exists(path, NO_OPTIONS) && PathPackResources.m_246877_(path)) {
                return IoSupplier.m_246697_(path);
            }
        }
        return null;
    }

    @Overwrite
    @Override
    public void m_8031_(PackType packType, String namespace, String directory, PackResources.ResourceOutput resourceOutput) {
        if (!this.f_10314_.contains(namespace)) {
            return;
        }
        List<Path> list = this.f_244459_.get(packType);

        if (list == null || list.isEmpty()) {
            return;
        }

        DataResult<List<String>> split = FileUtil.m_245538_(directory);
        List<String> paths = split.result().orElse(null);
        if (paths == null) {
            f_10315_.error("Invalid path {}: {}", directory, split.error().map(error -> error.message()).orElse(""));
            return;
        }
        int size = list.size();
        // With a single root, results go straight to the caller without building a map.
        if (size == 1) {
            m_246310_(resourceOutput, namespace, list.get(0), paths);
        } else {
            Map<ResourceLocation, IoSupplier<InputStream>> map = new HashMap<>();
            // Every root but the last feeds a map through putIfAbsent, so the first root to report
            // an id keeps it.
            for(int i = 0; i < size - 1; ++i) {
                m_246310_(map::putIfAbsent, namespace, list.get(i), paths);
            }
            Path path = list.get(size - 1);
            // If the earlier roots found nothing, the last root also writes directly; otherwise it
            // joins the map under the same first-wins rule, and the merged map is passed to
            // resourceOutput in the map's iteration order.
            if (map.isEmpty()) {
                m_246310_(resourceOutput, namespace, path, paths);
            } else {
                m_246310_(map::putIfAbsent, namespace, path, paths);
                map.forEach(resourceOutput);
            }
        }
    }

    @Overwrite
    public void m_245163_(PackType packType, ResourceLocation identifier, Consumer<Path> pathConsumer) {
        if (!this.f_10314_.contains(identifier.m_135827_())) {
            return;
        }
        List<Path> list = this.f_244459_.get(packType);

        if (list == null || list.isEmpty()) {
            return;
        }
        DataResult<List<String>> split = FileUtil.m_245538_(identifier.m_135815_());

        List<String> paths = split.result().orElse(null);

        if (paths == null) {
            f_10315_.error("Invalid path {}: {}", identifier, split.error().map(error -> error.message()).orElse(""));
            return;
        }

        String pathString = paths.isEmpty() ? identifier.m_135827_() : identifier.m_135827_() + "/" + String.join("/", paths);
        // Every candidate path is passed, one per root in list order, whether or not a file exists
        // there.
        for(int i = 0; i < list.size(); i++) {
            pathConsumer.accept(list.get(i).resolve(pathString));
        }
    }

    @Overwrite
    public <T> @Nullable T m_5550_(MetadataSectionSerializer<T> metaReader) {
        if (!this.evdatec$parsed) {
            this.evdatec$parsed = true;
            // pack.mcmeta is opened through this pack's own m_8017_, so it is found by the
            // root-directory lookup used for other root files.
            var inputSupplier = this.m_8017_("pack.mcmeta");

            if (inputSupplier != null) {
                // Any exception while opening or parsing is swallowed, leaving
                // evdatec$cachedMetadata null so later lookups fall through to f_243789_.
                try (InputStream inputStream = inputSupplier.m_247737_();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                    this.evdatec$cachedMetadata = GsonHelper.m_13859_(reader);
                } catch (Exception ignored) {}
            }
        }

        // The section named by metaReader.m_7991_() is deserialized only if the cached JSON has
        // that key; a missing section or a null from m_6322_ falls back to f_243789_.m_245920_.
        T object = this.evdatec$cachedMetadata != null && this.evdatec$cachedMetadata.has(metaReader.m_7991_()) ? metaReader.m_6322_(GsonHelper.m_13930_(this.evdatec$cachedMetadata, metaReader.m_7991_())) : null;
        return object != null ? object : this.f_243789_.m_245920_(metaReader);
    }
}
