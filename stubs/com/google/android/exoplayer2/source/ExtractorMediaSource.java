package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stands in for ExoPlayer 2.5's ExtractorMediaSource (a plain media file). */
public final class ExtractorMediaSource implements MediaSource {
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
    }

    /** Stands in for ExtractorMediaSource.EventListener. Nothing is loaded, so it is never called. */
    public interface EventListener {
    }
}
