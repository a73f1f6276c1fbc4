/*
 * Stand-in for Minecraft's Mth: the math helpers that MixinMth replaces, with bodies that only
 * compile.
 */
package net.minecraft.util;

import java.util.function.IntPredicate;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Each method here returns zero or false whatever its inputs, unlike Minecraft's.
 */
public class Mth {
  public static int m_14163_(int value) {
    return 0;
  }

  public static int m_14173_(int value) {
    return 0;
  }

  public static int m_14125_(int value) {
    return 0;
  }

  public static int m_14049_(int from, int to, IntPredicate predicate) {
    return 0;
  }

  public static float m_14091_(float input, float mod) {
    return 0.0F;
  }

  public static double m_14109_(double input, double mod) {
    return 0.0D;
  }

  public static float m_14179_(float delta, float start, float end) {
    return 0.0F;
  }

  public static double m_14139_(double delta, double start, double end) {
    return 0.0D;
  }

  public static boolean m_144888_(Vec3 origin, Vec3 direction, AABB box) {
    return false;
  }
}
