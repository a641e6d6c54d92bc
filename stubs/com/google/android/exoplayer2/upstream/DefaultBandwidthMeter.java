package com.google.android.exoplayer2.upstream;

/** Stands in for ExoPlayer 2.5's DefaultBandwidthMeter. Nothing is loaded, so nothing is measured. */
public final class DefaultBandwidthMeter {
}
