package com.google.android.exoplayer2.source;

/** Stands in for ExoPlayer 2.5's TrackGroupArray (a type the listener names; nothing here makes one). */
public final class TrackGroupArray {
    private TrackGroupArray() {
    }
}
