package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Stands in for ExoPlayer 2.5's BehindLiveWindowException (a type the app tests for; nothing here throws it). */
public final class BehindLiveWindowException extends IOException {
}
