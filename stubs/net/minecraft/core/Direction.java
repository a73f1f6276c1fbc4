/*
 * Stand-in for Minecraft's Direction and Direction.Axis, in the game's constant order.
 */
package net.minecraft.core;

public enum Direction {
  DOWN(Axis.Y, -1), UP(Axis.Y, 1), NORTH(Axis.Z, -1), SOUTH(Axis.Z, 1), WEST(Axis.X, -1), EAST(Axis.X, 1);

  public final Axis axis;
  public final int step;

  Direction(Axis axis, int step) {
    this.axis = axis;
    this.step = step;
  }

  public enum Axis {
    X, Y, Z
  }
}
