/*
 * Stand-in for Minecraft's HolderSet and HolderSet.Direct: a fixed list of holders; contains is
 * replaced by MixinDirect.
 */
package net.minecraft.core;

import java.util.List;
import java.util.Set;

public interface HolderSet<T> {
  boolean m_203333_(Holder<T> holder);

  final class Direct<T> implements HolderSet<T> {
    private final List<Holder<T>> f_205811_;
    private Set<Holder<T>> f_205812_;

    public Direct(List<Holder<T>> contents) {
      this.f_205811_ = List.copyOf(contents);
    }

    @Override
    public boolean m_203333_(Holder<T> holder) {
      return false;
    }
  }
}
