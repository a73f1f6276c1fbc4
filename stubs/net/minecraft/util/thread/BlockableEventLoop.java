/*
 * Stand-in for Minecraft's BlockableEventLoop: an executor owned by one thread; tasks from other
 * threads wait in a queue until the owner runs them.
 */
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class BlockableEventLoop implements Executor {
  private final Thread owner = Thread.currentThread();
  private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

  protected boolean m_5660_() {
    return Thread.currentThread() == this.owner;
  }

  public CompletableFuture<Void> m_18707_(Runnable task) {
    if (this.m_5660_()) {
      task.run();
      return CompletableFuture.completedFuture(null);
    }
    return this.m_18689_(task);
  }

  private CompletableFuture<Void> m_18689_(Runnable task) {
    return null;
  }

  @Override
  public void execute(Runnable task) {
    if (this.m_5660_()) {
      task.run();
    } else {
      this.pending.add(task);
    }
  }

  public void runAllTasks() {
    for (Runnable task; (task = this.pending.poll()) != null; ) {
      task.run();
    }
  }
}
