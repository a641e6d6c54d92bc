package com.google.android.youtube.player;

import android.app.Activity;

/** Stands in for the YouTube Android Player API's YouTubeBaseActivity: a plain Activity. */
public class YouTubeBaseActivity extends Activity {
}
