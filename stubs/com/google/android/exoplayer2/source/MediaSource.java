package com.google.android.exoplayer2.source;

/** Stands in for ExoPlayer 2.5's MediaSource. Sources only name their media; nothing is loaded. */
public interface MediaSource {
}
