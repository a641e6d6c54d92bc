package com.google.android.exoplayer2.ui;

/** Stands in for ExoPlayer 2.5's PlaybackControlView: only its VisibilityListener is used (SimpleExoPlayerView calls it). */
public final class PlaybackControlView {
    private PlaybackControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
