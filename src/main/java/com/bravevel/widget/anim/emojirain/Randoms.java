/*
 * Random helpers that share one static Random, so a setSeed call makes every later value from
 * these methods repeatable.
 */
package com.bravevel.widget.anim.emojirain;

import java.util.Random;

public class Randoms {
  private static Random random;

  static {
    Randoms.random = new Random();
  }

  public static void setSeed(long seed) {
    Randoms.random.setSeed(seed);
  }

  public static float floatStandard() {
    return Randoms.random.nextFloat();
  }

  public static float floatAround(float center, float range) {
    return floatInRange(center - range, center + range);
  }

  public static float floatInRange(float startInclusive, float endExclusive) {
    // Maps nextFloat's [0,1) range linearly, e.g. floatInRange(2, 6) with a draw of 0.25 gives 2 +
    // 4 × 0.25 = 3.
    return startInclusive + (endExclusive - startInclusive) * Randoms.random.nextFloat();
  }

  public static double positiveGaussian() {
    // Folds the standard normal onto its non-negative half.
    return Math.abs(Randoms.random.nextGaussian());
  }
}
