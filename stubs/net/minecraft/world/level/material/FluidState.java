/*
 * Stand-in for Minecraft's FluidState: the fluid in a block, by amount.
 */
package net.minecraft.world.level.material;

public final class FluidState {
  public static final FluidState EMPTY = new FluidState(0);
  private final int amount;

  public FluidState(int amount) {
    this.amount = amount;
  }

  public boolean m_76178_() {
    return this.amount == 0;
  }
}
