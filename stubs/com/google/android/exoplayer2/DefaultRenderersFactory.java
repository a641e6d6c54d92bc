package com.google.android.exoplayer2;

import android.content.Context;

/** Stands in for ExoPlayer 2.5's DefaultRenderersFactory. No renderer is built: nothing is decoded or drawn. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
