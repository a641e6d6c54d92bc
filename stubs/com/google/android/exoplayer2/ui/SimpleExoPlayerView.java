package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stands in for ExoPlayer 2.5's SimpleExoPlayerView, as a plain FrameLayout that draws no video.
 * A tap shows or hides its (invisible) controller, which hides itself again after the timeout;
 * each change is told to the visibility listener.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private final FrameLayout overlayFrameLayout;
    private final Runnable hideController = () -> setControllerVisible(false);
    private PlaybackControlView.VisibilityListener visibilityListener;
    private int controllerShowTimeoutMs = 5000;
    private boolean controllerVisible;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> setControllerVisible(!controllerVisible));
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setPlayer(SimpleExoPlayer player) {
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    private void setControllerVisible(boolean visible) {
        controllerVisible = visible;
        removeCallbacks(hideController);
        if (visible && controllerShowTimeoutMs > 0) {
            postDelayed(hideController, controllerShowTimeoutMs);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visible ? VISIBLE : GONE);
        }
    }
}
