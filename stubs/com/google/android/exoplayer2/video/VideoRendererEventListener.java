package com.google.android.exoplayer2.video;

/** Stands in for ExoPlayer 2.5's VideoRendererEventListener. There are no renderers, so it is never called. */
public interface VideoRendererEventListener {
}
