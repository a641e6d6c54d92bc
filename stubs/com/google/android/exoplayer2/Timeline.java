package com.google.android.exoplayer2;

/** Stands in for ExoPlayer 2.5's Timeline (a type the listener names; nothing here makes one). */
public abstract class Timeline {
}
