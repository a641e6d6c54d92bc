package com.bravevel.widget.exo;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * PlayerCustom's track selection helper. PlayerCustom only makes one with each new player and
 * never opens a track dialog, so the helper has nothing more to do.
 */
public class TrackSelectionHelper {

    public TrackSelectionHelper(MappingTrackSelector selector, AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
