/*
 * Writes a value for one block into the data layer of its section and records which sections the
 * change affects. On the first write to a section that is absent from f_75733_, the section is
 * added there and its layer is taken from f_75732_.m_75524_; later writes fetch the layer through
 * m_75758_ with true. The section keys that SectionPos.m_194639_ reports for the block are then
 * added to f_75734_.
 */
package evdatec.starl.mixins.net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.LongConsumer;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.lighting.DataLayerStorageMap;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LayerLightSectionStorage.class)
public abstract class MixinLayerLightSectionStorage<M extends DataLayerStorageMap<M>> {
    @Shadow protected M f_75732_;
    @Shadow protected LongSet f_75733_;
    @Shadow protected LongSet f_75734_;
    // Lazily created consumer that adds to the affected sections set
    @Unique private LongConsumer evdatec$affectedSectionsCollector;

    @Shadow protected abstract DataLayer m_75758_(long section, boolean cached);

    @Overwrite
    protected void m_75772_(long blockPos, int level) {
        long section = SectionPos.m_123235_(blockPos);
        DataLayer dataLayer;
        // LongSet.add returns true only when the key was not already present, and that case picks
        // the first branch.
        if (this.f_75733_.add(section))
            dataLayer = this.f_75732_.m_75524_(section);
        else
            dataLayer = this.m_75758_(section, true);

        dataLayer.m_62564_(SectionPos.m_123207_(BlockPos.m_121983_(blockPos)),
                SectionPos.m_123207_(BlockPos.m_122008_(blockPos)),
                SectionPos.m_123207_(BlockPos.m_122015_(blockPos)), level);
        // Cache the method reference once so each call doesn't allocate a new lambda wrapper
        LongConsumer collector = this.evdatec$affectedSectionsCollector;
        if(collector == null)
            collector = this.evdatec$affectedSectionsCollector = this.f_75734_::add;
        SectionPos.m_194639_(blockPos, collector);
    }
}
