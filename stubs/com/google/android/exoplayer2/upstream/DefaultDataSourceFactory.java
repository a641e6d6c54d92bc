package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stands in for ExoPlayer 2.5's DefaultDataSourceFactory. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Ignores arguments; ExoPlayer's keeps them.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {
    }
}
