package com.google.android.youtube.player;

/**
 * Stands in for the YouTube Android Player API's YouTubePlayer: it takes the calls and tells the
 * fullscreen listener when fullscreen changes. Nothing plays, so video, style and flags go nowhere.
 */
public class YouTubePlayer {
    private OnFullscreenListener fullscreenListener;
    private boolean fullscreen;

    YouTubePlayer() {
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void setFullscreenControlFlags(int controlFlags) {
    }

    public void setPlayerStyle(PlayerStyle style) {
    }

    public void loadVideo(String videoId) {
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }
    }

    public enum PlayerStyle {
        DEFAULT
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
