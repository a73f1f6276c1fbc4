/*
 * Replaces the 3D cursor's advance step. A step counter is compared against a limit, and after the
 * first step three counters roll like an odometer. Each counter wraps at its own bound and carries
 * into the next.
 */
package evdatec.starl.mixins.net.minecraft.core;

import net.minecraft.core.Cursor3D;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Cursor3D.class)
public abstract class MixinCursor3D {

  /**
   * Advances the cursor by stepping its coordinate counters incrementally.
   */
  @Overwrite
  public boolean m_122304_() {
    // Once the counter reaches the limit, every call returns false and changes no counter.
    if (this.f_122293_ == this.f_122292_) {
      return false;
    } else {
      // The first call only bumps the step counter, so the counters' starting values form the
      // first position.
      if (this.f_122293_ > 0) {
        this.f_122294_++;
        // With a bound of 3, the first counter goes 0, 1, 2, then wraps to 0 and carries into the
        // second.
        if (this.f_122294_ == this.f_122289_) {
          this.f_122294_ = 0;
          this.f_122295_++;
          if (this.f_122295_ == this.f_122290_) {
            this.f_122295_ = 0;
            this.f_122296_++;
          }
        }
      }

      this.f_122293_++;

      return true;
    }
  }

  @Shadow private int f_122293_;
  @Shadow private int f_122292_;
  @Shadow private int f_122294_;
  @Shadow private int f_122295_;
  @Shadow private int f_122296_;
  @Shadow private int f_122289_;
  @Shadow private int f_122290_;
}
