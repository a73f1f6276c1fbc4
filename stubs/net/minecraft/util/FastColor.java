/*
 * Stand-in for Minecraft's FastColor and its ARGB32 helpers, the target of the empty MixinARGB.
 */
package net.minecraft.util;

public class FastColor {
  public static class ARGB32 {
  }
}
