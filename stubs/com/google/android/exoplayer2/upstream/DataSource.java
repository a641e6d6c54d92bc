package com.google.android.exoplayer2.upstream;

/** Stands in for ExoPlayer 2.5's DataSource: only its Factory type is used. Nothing is read. */
public interface DataSource {
    interface Factory {
    }
}
