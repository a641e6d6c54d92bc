package com.google.android.exoplayer2.trackselection;

/** Stands in for ExoPlayer 2.5's MappingTrackSelector. There are no renderers, so no tracks are ever mapped. */
public abstract class MappingTrackSelector {
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    /** Stands in for MappingTrackSelector.MappedTrackInfo. */
    public abstract static class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        public abstract int getTrackTypeRendererSupport(int trackType);
    }
}
