package com.google.android.exoplayer2.mediacodec;

/** Stands in for ExoPlayer 2.5's MediaCodecUtil: only its DecoderQueryException is used, and nothing here makes one. */
public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
        private DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }
}
