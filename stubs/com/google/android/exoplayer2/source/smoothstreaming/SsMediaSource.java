package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stands in for ExoPlayer 2.5's SsMediaSource (SmoothStreaming). */
public final class SsMediaSource implements MediaSource {
    /**
     * Ignores its arguments; ExoPlayer loads the SmoothStreaming manifest with them.
     */
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory, DefaultSsChunkSource.Factory chunkSourceFactory,
            Handler eventHandler, AdaptiveMediaSourceEventListener eventListener) {
    }
}
