package com.google.android.exoplayer2.trackselection;

/** Stands in for ExoPlayer 2.5's TrackSelectionArray (a type the listener names; nothing here makes one). */
public final class TrackSelectionArray {
    private TrackSelectionArray() {
    }
}
