package at.huber.youtubeExtractor;

/** Stands in for android-youtubeExtractor's YtFile: one stream, its format and URL. */
public class YtFile {
    private Format format;
    private String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
