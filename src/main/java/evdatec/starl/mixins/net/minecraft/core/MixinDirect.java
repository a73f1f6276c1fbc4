/*
 * Overwrites the direct holder set's contains check. Lists of up to eight holders are scanned
 * linearly. Larger lists are answered from a set built from the list on first use and kept in a
 * shadowed field.
 */
package evdatec.starl.mixins.net.minecraft.core;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(HolderSet.Direct.class)
public abstract class MixinDirect<T> {

  /**
   * @reason fast contains
   */
  @Overwrite
  public boolean m_203333_(Holder<T> pContains) {
    if (this.f_205811_.size() <= 8) {
      return this.f_205811_.contains(pContains);
    } else {
      Set<Holder<T>> set = this.f_205812_;
      if (set == null) {
        // Optimize to look up into a hashset if greater than 8 elements
        this.f_205812_ = Set.copyOf(this.f_205811_);
        set = this.f_205812_;
      }
      return set.contains(pContains);
    }
  }

  @Shadow private List<Holder<T>> f_205811_;
  @Shadow private Set<Holder<T>> f_205812_;
}
