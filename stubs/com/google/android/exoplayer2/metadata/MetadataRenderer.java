package com.google.android.exoplayer2.metadata;

/** Stands in for ExoPlayer 2.5's MetadataRenderer: only its Output type is used, and there are no renderers to call it. */
public final class MetadataRenderer {
    private MetadataRenderer() {
    }

    public interface Output {
    }
}
