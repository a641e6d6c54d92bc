package com.google.android.exoplayer2.trackselection;

/** Stands in for ExoPlayer 2.5's DefaultTrackSelector. */
public class DefaultTrackSelector extends MappingTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
