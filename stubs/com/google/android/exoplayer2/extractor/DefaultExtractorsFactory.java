package com.google.android.exoplayer2.extractor;

/** Stands in for ExoPlayer 2.5's DefaultExtractorsFactory. Nothing is extracted. */
public final class DefaultExtractorsFactory {
}
