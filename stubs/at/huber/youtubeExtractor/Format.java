package at.huber.youtubeExtractor;

/** Stands in for android-youtubeExtractor's Format: a stream's height and audio bitrate (-1 without audio). */
public class Format {
    private int height;
    private int audioBitrate;

    Format(int height, int audioBitrate) {
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
