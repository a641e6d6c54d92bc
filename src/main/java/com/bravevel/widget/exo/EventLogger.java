/*
 * Player listener that writes a short line to the log for each Player.EventListener callback it
 * overrides: debug level for state changes, error level with the exception for a player failure.
 * It also declares the audio, video, metadata, adaptive and extractor listener interfaces, so one
 * object can be registered with the player and with the media sources.
 */
package com.bravevel.widget.exo;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * PlayerCustom's debug listener: PlayerCustom hands it to the player and to every media source,
 * and it writes each player event to the log.
 */
public class EventLogger implements Player.EventListener, AudioRendererEventListener, VideoRendererEventListener,
        MetadataRenderer.Output, AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {

    private static final String TAG = "EventLogger";

    public EventLogger(MappingTrackSelector trackSelector) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // Only the fact of the change is logged; the timeline and manifest contents are not
        // written out.
        Log.d(TAG, "timelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracksChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playbackState is written as its raw integer, one of Player's STATE_ constants.
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // repeatMode is likewise the raw Player.REPEAT_MODE_ integer.
        Log.d(TAG, "repeatMode [" + repeatMode + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Passing the exception as the third argument makes the log show its stack trace.
        Log.e(TAG, "playerFailed", e);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters");
    }
}
