package at.huber.youtubeExtractor;

/** Stands in for android-youtubeExtractor's VideoMeta (a type the callback names; the stand-in extractor gives none). */
public class VideoMeta {
}
