package com.google.android.exoplayer2.source;

/** Stands in for ExoPlayer 2.5's AdaptiveMediaSourceEventListener. Nothing is loaded, so it is never called. */
public interface AdaptiveMediaSourceEventListener {
}
