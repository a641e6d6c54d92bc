package at.huber.youtubeExtractor;

/** Stands in for android-youtubeExtractor's Format: a stream's height and audio bitrate (-1 without audio). */
public class Format {
    private int height;
    private int audioBitrate = -1;

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
