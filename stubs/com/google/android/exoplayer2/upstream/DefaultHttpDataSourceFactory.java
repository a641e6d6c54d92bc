package com.google.android.exoplayer2.upstream;

/** Stands in for ExoPlayer 2.5's DefaultHttpDataSourceFactory. */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
    }
}
