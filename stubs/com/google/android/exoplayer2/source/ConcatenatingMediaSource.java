package com.google.android.exoplayer2.source;

/** Stands in for ExoPlayer 2.5's ConcatenatingMediaSource. */
public final class ConcatenatingMediaSource implements MediaSource {
    public ConcatenatingMediaSource(MediaSource... mediaSources) {
    }
}
