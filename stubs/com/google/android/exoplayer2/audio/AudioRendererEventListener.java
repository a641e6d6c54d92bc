package com.google.android.exoplayer2.audio;

/** Stands in for ExoPlayer 2.5's AudioRendererEventListener. There are no renderers, so it is never called. */
public interface AudioRendererEventListener {
}
