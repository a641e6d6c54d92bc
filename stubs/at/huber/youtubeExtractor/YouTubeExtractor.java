package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.bravevel.base.ABC;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for android-youtubeExtractor's YouTubeExtractor. It asks the YouTube server of the
 * settings (the local replacement) for the video of the link's "v" id and gives the streams listed
 * under its "streams" (itag, height, audioBitrate, url), keyed by itag: an empty list for a video
 * with none, null when the server cannot be read. onExtractionComplete runs on the main thread,
 * with no meta data, unless the task was cancelled.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    private final String server;

    public YouTubeExtractor(Context context) {
        server = ABC.getConfig(context, ABC.severYoutube);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        execute(youtubeLink);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... links) {
        SparseArray<YtFile> ytFiles = new SparseArray<>();
        try {
            URL url = new URL(server + "videos?id=" + URLEncoder.encode(Uri.parse(links[0]).getQueryParameter("v"), "UTF-8"));
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement video : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("items")) {
                    if (!video.getAsJsonObject().has("streams")) continue;
                    for (JsonElement stream : video.getAsJsonObject().getAsJsonArray("streams")) {
                        JsonObject s = stream.getAsJsonObject();
                        ytFiles.put(s.get("itag").getAsInt(), new YtFile(
                                new Format(s.get("height").getAsInt(), s.get("audioBitrate").getAsInt()), s.get("url").getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return ytFiles;
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, null);
    }
}
