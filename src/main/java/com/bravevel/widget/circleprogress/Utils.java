/*
 * Converts dp or sp values to pixels using the display metrics' density factors.
 */
package com.bravevel.widget.circleprogress;

import android.content.res.Resources;

public final class Utils {
  private Utils() {
  }

  public static float dp2px(Resources resources, float dp) {
    final float scale = resources.getDisplayMetrics().density;
    // The 0.5 is added for rounding when truncated, e.g. 10dp at density 2 gives 20.5.
    return dp * scale + 0.5f;
  }

  public static float sp2px(Resources resources, float sp) {
    final float scale = resources.getDisplayMetrics().scaledDensity;
    return sp * scale;
  }
}
