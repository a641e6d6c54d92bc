package com.bravevel.utils;

import android.view.View;

import com.bravevel.base.BaseActivity;

/**
 * Shows and hides views with a short animation.
 */
public class AnimationHelper {

    public static void showAnimated(BaseActivity activity, View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300);
    }

    public static void hideAnimated(BaseActivity activity, View view) {
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * Grows the view from nothing to its full size.
     */
    public static void showView(BaseActivity activity, View view) {
        view.setVisibility(View.VISIBLE);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300);
    }
}
