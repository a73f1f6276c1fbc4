/*
 * Caches the list of boxes built from m_83286_ on each shape, so repeated m_83299_ calls return
 * the stored read-only list instead of rebuilding it.
 */
package evdatec.starl.mixins.net.minecraft.world.phys.shapes;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(VoxelShape.class)
public abstract class MixinVoxelShape {
    /**
     * Null until first requested; volatile, so a list stored by one thread is visible to others.
     */
    @Unique private volatile List<AABB> evdatec$aabbCache;

    @Shadow public abstract void m_83286_(Shapes.DoubleLineConsumer pLineConsumer);

    @Overwrite
    public List<AABB> m_83299_() {
        List<AABB> list = this.evdatec$aabbCache;
        // Two threads may both see null and each build a list. Each returns its own list, and the
        // later store stays in the field.
        if (list == null) {
            List<AABB> boxes = Lists.newArrayList();
            this.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                boxes.add(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
            });
            // A shape whose callback never fires caches an empty, non-null list, so it is not
            // rebuilt.
            this.evdatec$aabbCache = list = Collections.unmodifiableList(boxes);
        }
        return list;
    }
}
