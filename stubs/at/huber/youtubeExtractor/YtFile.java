package at.huber.youtubeExtractor;

/** Stands in for android-youtubeExtractor's YtFile: one stream, its format and URL. The stand-in extractor finds none. */
public class YtFile {
    private Format format;
    private String url;

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
