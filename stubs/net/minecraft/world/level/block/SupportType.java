/*
 * Stand-in for Minecraft's SupportType: how much of a face must be solid, as the cells kept in
 * from each edge on a 16-cell face.
 */
package net.minecraft.world.level.block;

public enum SupportType {
  FULL(0), CENTER(7), RIGID(2);

  public final int inset;

  SupportType(int inset) {
    this.inset = inset;
  }
}
