/*
 * Makes the event loop's m_18689_ wrap a runnable in a CompletableFuture that the loop itself runs
 * as an Executor; the future completes when the task finishes, or exceptionally if it throws.
 */
package evdatec.starl.mixins.net.minecraft.util.thread;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.thread.BlockableEventLoop;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BlockableEventLoop.class)
public abstract class MixinBlockableEventLoop {

    @Shadow protected abstract boolean m_5660_();

    @Overwrite
    private CompletableFuture<Void> m_18689_(Runnable runnable) {
        return CompletableFuture.runAsync(runnable, (Executor)this);
    }
}
