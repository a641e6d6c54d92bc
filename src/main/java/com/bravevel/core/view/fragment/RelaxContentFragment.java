/*
 * Shows one relax category as a feed. It builds a pool of item ids from bundled asset JSON and the
 * category's extra list, and drops ids already shown unless the category is real time. It then
 * pulls ids from the pool in batches on a background AsyncTask and turns them into YoutubeObj
 * items: Facebook and YouTube API calls for "video_" categories, HTML scraping with Jsoup for
 * three image categories. Each batch goes to NewsAdapter as it arrives. The fragment is the
 * TextCallback for pull-to-refresh, and the adapter's load button passes its own callback.
 * pickNextIds owns the shared state: it consumes itemIds, records picked ids in AppDataStore, and
 * may put a cached pending id in front and set pendingId, which loadMixedItems then moves to the
 * top.
 */
package com.bravevel.core.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.bravevel.base.ABC;
import com.bravevel.core.config.ConfigRelax;
import com.bravevel.core.model.CategoryRelax;
import com.bravevel.core.view.adapter.NewsAdapter;
import com.bravevel.http.ApiFacebook;
import com.bravevel.http.ApiYoutube;
import com.bravevel.http.BaseRetrofit;
import com.bravevel.http.response.facebook.FacebookResponse;
import com.bravevel.http.response.youtube.VideoResponse;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.FileUtils;
import com.bravevel.utils.Logger;
import com.bravevel.view.activity.PlayerFullscreenActivity;
import com.bravevel.view.activity.YouTubePlayerActivity;
import com.bravevel.widget.exo.Quality;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundFragment;
import com.google.gson.reflect.TypeToken;
import unnamed.SubjectApp;
import unnamed.TextCallback;

public class RelaxContentFragment extends BackgroundFragment implements SwipeRefreshLayout.OnRefreshListener, TextCallback {

    /**
     * Argument keys written by newInstance and read back under the same names in initViews.
     */
    private static final String KEY_BUNDLE_CATEGORY = "KEY_BUNDLE_CATEGORY";
    private static final String KEY_BUNDLE_CONFIG_RELAX = "KEY_BUNDLE_CONFIG_RELAX";

    @BindView(R.id.rcv_data)
    RecyclerView rcvData;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_progress)
    CircularProgressBar layoutProgress;
    @BindView(R.id.layout_message)
    GodTextView layoutMessage;
    @BindView(R.id.btn_reload)
    GodTextView btnReload;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * The one background load in flight. loadMore checks it to drop overlapping calls, and
     * onRefresh and onDestroyView cancel it.
     */
    private AsyncTask<Void, ArrayList<YoutubeObj>, ArrayList<YoutubeObj>> dataTask;
    private NewsAdapter adapter;
    private CategoryRelax category;
    private ConfigRelax config;
    /**
     * Pool of ids not yet shown. loadLocalData fills it on the main thread, and pickNextIds
     * removes ids from it inside doInBackground.
     */
    private ArrayList<String> itemIds = new ArrayList<>();
    /**
     * Set by pickNextIds when a cached id is put in front of a batch. Only loadMixedItems reads
     * it, comparing item ids case-insensitively.
     */
    private String pendingId;

    /**
     * Both objects travel as Parcelables in the arguments bundle.
     */
    public static RelaxContentFragment newInstance(CategoryRelax category, ConfigRelax config) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_BUNDLE_CATEGORY, category);
        args.putParcelable(KEY_BUNDLE_CONFIG_RELAX, config);
        RelaxContentFragment fragment = new RelaxContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relax_content;
    }

    @Override
    protected void initViews(View v, Bundle b) {
        // category is dereferenced right below and in every load path, so it must be present in
        // the bundle.
        category = b.getParcelable(KEY_BUNDLE_CATEGORY);
        config = b.getParcelable(KEY_BUNDLE_CONFIG_RELAX);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.red,
                R.color.green,
                R.color.blue,
                R.color.yellow
        );
        swipeRefreshLayout.setOnRefreshListener(this);

        // The "video_" prefix passed here is the same test that picks the API path in
        // doInBackground and the YouTube/Facebook pending-id handling in pickNextIds.
        adapter = new NewsAdapter(activity, category.getId().startsWith("video_"), new NewsAdapter.AdapterListener() {
            @Override
            public void onItemClick(YoutubeObj item) {
                try {
                    // Only view type 3 reacts to a click. loadMixedItems sets 3 on every video
                    // item, while the image scrapers set 2, so image taps do nothing here.
                    if (item.getViewType() == 3) {
                        AnalyticsLogger.logPlayVideo(item);
                        // The dedicated YouTube player is used only when the item is YouTube, an
                        // app config is stored and config enables it. Every other case hands the
                        // whole item to the fullscreen player.
                        if (item.isYoutube() && AppDataStore.getConfigApp(activity) != null && config.isOpenYou()) {
                            Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_BUNDLE_ID_YOUTUBE", item.getId());
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            if (activity instanceof Activity) {
                                activity.overridePendingTransition(R.anim.slide_in_left_second, R.anim.slide_out_left_second);
                            }
                        } else {
                            PlayerFullscreenActivity.start(activity, item);
                        }
                    }
                } catch (Exception ignored) {
                    // A failure while opening a player is only logged, so the tap has no visible
                    // effect.
                    Logger.log(ignored);
                }
            }

            @Override
            public void onLoadClick(View hideView, View showView) {
                // Logs the tab, bumps its active counter and clears the shared apiManager before
                // loading.
                AnalyticsLogger.logTabsRelax(category);

                AppDataStore.incrementTabActive(activity, category);
                SubjectApp.getApp().apiManager.clear();

                // hideView and showView stay swapped until loadMore's callback swaps them back. On
                // error, a dialog with the message is also shown.
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                loadMore(new TextCallback() {
                    @Override
                    public void onComplete() {
                        hideView.setVisibility(View.VISIBLE);
                        showView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        hideView.setVisibility(View.VISIBLE);
                        showView.setVisibility(View.GONE);
                        showDialog(message);
                    }
                });
            }
        });

        rcvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcvData.setAdapter(adapter);
    }

    @Override
    protected void loadData() throws Exception {
        loadLocalData();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    protected void loadLocalData() throws Exception {
        // Read id lists bundled in assets
        ArrayList<String> assets = category.getDataAsset();
        // Each listed asset is parsed as a JSON array of strings and appended in order. Empty
        // files are skipped, and duplicate ids across files are kept.
        if (assets != null && !assets.isEmpty()) {
            for (int i = 0; i < assets.size(); i++) {
                String dataAsset = FileUtils.readAsset(activity, category.getDataAsset().get(i));
                if (!dataAsset.isEmpty()) {
                    Gson gson = new Gson();
                    ArrayList<String> listAsset = gson.fromJson(dataAsset, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    itemIds.addAll(listAsset);
                }
            }
        }

        ArrayList<String> dataMore = category.getDataMore();
        if (dataMore != null && !dataMore.isEmpty()) {
            Logger.log("dataMore : " + category.getId() + " - " + dataMore.size());
            // dataMore goes to the front, so with a non-random category these ids are picked
            // first, because pickNextIds takes index 0.
            itemIds.addAll(0, dataMore);
        }

        // Init UI
        swipeRefreshLayout.setRefreshing(true);
        Logger.log("listRoot : " + category.getId() + " - " + itemIds.size());

        // Skip ids that were already shown
        if (!category.isRealTime()) {
            // removeAll drops every occurrence of each stored id. For example, a pool of 120 ids
            // with 30 stored leaves 90 or fewer.
            ArrayList<String> localIds = AppDataStore.getYoutubeIds(activity, category.getId());
            itemIds.removeAll(localIds);
            Logger.log("listRoot remove : " + category.getId() + " - " + itemIds.size());
        }

        // Starts the first load with the fragment itself as the callback.
        onRefresh();
    }

    /**
     * Empties the cached "id" so later pickNextIds calls stop inserting that pending item. It is
     * static, so the delayed post holds no fragment reference.
     */
    private static void clearPendingId() {
        //Ghi dữ liệu vào cache
        SubjectApp.getApp().cache.put("id", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) interrupts the worker thread. A cancelled AsyncTask skips onPostExecute, so
        // no callback runs after the view is gone.
        if (dataTask != null) {
            dataTask.cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    protected void loadMore(TextCallback callback) {
        // Only one load runs at a time; a second call while one runs uncancelled is dropped without
        // calling its callback.
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING && !dataTask.isCancelled()) {
            Logger.log("return getDataMore");
            return;
        }

        // The full loading state is shown only for an empty list, so appending keeps existing
        // items visible.
        if (adapter.getItemCount() == 0) {
            showLoading();
        }

        dataTask = new AsyncTask<Void, ArrayList<YoutubeObj>, ArrayList<YoutubeObj>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<YoutubeObj> doInBackground(Void... args) {
                try {
                    // Waits 500 ms before the first request.
                    SystemClock.sleep(500L);
                    // The id checks are independent, but no "video_" id can equal the image ids,
                    // so exactly one source runs, or none for an unknown id. Video loads take two
                    // batches of 5 ids, and image loads take batches of 2, 3 and 5, each possibly
                    // plus one pending id.
                    if (category.getId().startsWith("video_")) {
                        ArrayList<YoutubeObj> items1 = loadMixedItems(5);
                        publishProgress(items1);
                        ArrayList<YoutubeObj> items2 = loadMixedItems(5);
                        publishProgress(items2);
                    }
                    if (category.getId().equalsIgnoreCase("img_xemvn")) {
                        ArrayList<YoutubeObj> items1 = scrapeXemVnItems(2, false);
                        publishProgress(items1);
                        ArrayList<YoutubeObj> items2 = scrapeXemVnItems(3, false);
                        publishProgress(items2);
                        ArrayList<YoutubeObj> items3 = scrapeXemVnItems(5, false);
                        publishProgress(items3);
                    }
                    if (category.getId().equalsIgnoreCase("img_truyentranhnhamnhi")) {
                        ArrayList<YoutubeObj> items1 = scrapeOgItems(2);
                        publishProgress(items1);
                        ArrayList<YoutubeObj> items2 = scrapeOgItems(3);
                        publishProgress(items2);
                        ArrayList<YoutubeObj> items3 = scrapeOgItems(5);
                        publishProgress(items3);
                    }
                    if (category.getId().equalsIgnoreCase("img_truyentranhhai")) {
                        ArrayList<YoutubeObj> items1 = scrapeBlogItems(2);
                        publishProgress(items1);
                        ArrayList<YoutubeObj> items2 = scrapeBlogItems(3);
                        publishProgress(items2);
                        ArrayList<YoutubeObj> items3 = scrapeBlogItems(5);
                        publishProgress(items3);
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
                // The result is always null. onPostExecute judges success from the adapter's item
                // count instead.
                return null;
            }

            @Override
            protected void onProgressUpdate(ArrayList<YoutubeObj>[] values) {
                super.onProgressUpdate(values);
                try {
                    // Each non-empty batch reports success and each empty or null batch reports an
                    // error. One load can therefore call the callback several times with both
                    // outcomes.
                    if (values[0] != null && !values[0].isEmpty()) {
                        callback.onComplete();
                        adapter.addItems(values[0], true);
                    } else {
                        callback.onError("Lỗi kết nối thử lại sau");
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            @Override
            protected void onPostExecute(ArrayList<YoutubeObj> arrayList) {
                super.onPostExecute(arrayList);
                // The verdict covers the whole list, not this load. For example, if a load adds 2
                // items to an empty list, onError fires even though onProgressUpdate already
                // called onComplete.
                if (adapter.getItemCount() < 3) {
                    callback.onError("Lỗi kết nối thử lại sau");
                } else callback.onComplete();
                System.gc();
                Runtime.getRuntime().gc();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Ids are path suffixes appended to the server base from ABC's config, with "/video" inserted
     * when isVideo is true. The full URL becomes the item id. Pages that fail to load or parse are
     * skipped one by one.
     */
    public ArrayList<YoutubeObj> scrapeXemVnItems(int limit, boolean isVideo) throws Exception {
        ArrayList<String> pickedIds = pickNextIds(limit);
        ArrayList<YoutubeObj> items = new ArrayList<>();
        for (int i = 0; i < pickedIds.size(); i++) {
            try {
                String url = isVideo ? ABC.getConfig(null, ABC.severXemvn) + "/video" + pickedIds.get(i) : ABC.getConfig(null, ABC.severXemvn) + pickedIds.get(i);
                Document doc = Jsoup.connect(url).get();
                String src = doc.select("div.photoImg img").attr("src");
                String title = doc.select("div.photoImg img").attr("alt");
                // The image alt text is the title when present; otherwise the first meta tag named
                // description supplies it.
                if (title == null || title.isEmpty()) {
                    Elements elements = doc.select("meta");
                    for (int j = 0; j < elements.size(); j++) {
                        String property = elements.get(j).attr("name");
                        if (property.equalsIgnoreCase("description")) {
                            title = elements.get(j).attr("content");
                            break;
                        }
                    }
                }
                String viewCount = doc.select("div.stats span.views span.number").html();
                String likeCount = doc.select("div.stats span.comments span.number").html();
                String channelAvatar = doc.select("div.fb-like").attr("data-href");
                YoutubeObj item = new YoutubeObj();
                item.setId(url);
                item.setTitle(title);
                item.setAvatar(src);
                // Dots are removed from counts, for example "1.234" becomes "1234". The comment
                // count keeps the raw like text.
                item.setViewCount(viewCount.replace(".", ""));
                item.setLikeCount(likeCount.replace(".", ""));
                item.setCommentCount(likeCount);
                item.setViewType(isVideo ? 3 : 2);
                item.setChannelTitle("");
                item.setChannelAvatar(channelAvatar);

                // On video pages, meta itemprop values give an embed URL and a thumbnail that
                // replaces the image. A YouTube embed replaces the id with the text after "v=".
                // Any other embed becomes a single 720 quality source.
                if (isVideo) {
                    String embedURL = null;
                    Elements elements = doc.select("div.video meta");
                    for (int j = 0; j < elements.size(); j++) {
                        String property = elements.get(j).attr("itemprop");
                        if (property.equalsIgnoreCase("embedURL")) {
                            embedURL = elements.get(j).attr("content");
                        }
                        if (property.equalsIgnoreCase("thumbnailUrl")) {
                            String content = elements.get(j).attr("content");
                            item.setAvatar(content);
                        }
                    }
                    if (embedURL != null && !embedURL.isEmpty()) {
                        if (embedURL.contains("youtube.com")) {
                            // If a YouTube URL has no "v=", index 1 does not exist. The per-item
                            // catch then drops that item.
                            String youtubeId = embedURL.split("v=")[1];
                            item.setId(youtubeId);
                        } else {
                            ArrayList<Quality> videoSources = new ArrayList<>();
                            videoSources.add(new Quality(720, embedURL));
                            item.setQuality(videoSources);
                        }
                    }
                }

                // Items without both an image and a title are dropped, so a batch can be shorter
                // than limit or empty.
                if (item.getAvatar() != null && !item.getAvatar().isEmpty()
                        && item.getTitle() != null && !item.getTitle().isEmpty()) {
                    items.add(item);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return items;
    }

    private ArrayList<YoutubeObj> loadMixedItems(int limit) {
        try {
            ArrayList<YoutubeObj> items = new ArrayList<>();
            // This local list shadows the itemIds field and holds only this batch.
            ArrayList<String> itemIds = pickNextIds(limit);

            // Ids longer than 13 characters are Facebook video ids, the rest YouTube ids
            ArrayList<String> facebookIds = new ArrayList<>();
            ArrayList<String> youtubeIds = new ArrayList<>();
            for (int i = 0; i < itemIds.size(); i++) {
                String id = itemIds.get(i);
                // For example, an 11-character id goes to YouTube and a 15-character id goes to
                // Facebook.
                if (id.length() > 13) {
                    facebookIds.add(id);
                } else {
                    youtubeIds.add(id);
                }
            }
            ArrayList<YoutubeObj> facebookItems = fetchFacebookVideos(facebookIds);
            ArrayList<YoutubeObj> youtubeItems = fetchYoutubeVideos(youtubeIds);

            // A source that returned null, meaning its fetch failed as a whole, adds nothing. The
            // other source still counts.
            if (facebookItems != null) items.addAll(facebookItems);
            if (youtubeItems != null) items.addAll(youtubeItems);

            // The shuffle mixes both sources, and the pending item is swapped to index 0
            // afterwards, so it stays first.
            Collections.shuffle(items);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setViewType(3);
            }
            // Move the pending item to the top
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equalsIgnoreCase(pendingId)) {
                    Collections.swap(items, i, 0);

                    //Lấy title
                    String title = SubjectApp.getApp().cache.get("title");
                    if (title != null && !title.isEmpty()) {
                        items.get(0).setTitle(title);
                        SubjectApp.getApp().cache.put("title", "");
                    }
                }
            }
            return items;
        } catch (Exception e) {
            // Any failure here makes the whole batch null, which onProgressUpdate reports as an
            // error.
            Logger.log(e);
        }
        return null;
    }

    /**
     * Sends one request per id with the config access token. A failed id is skipped without
     * failing the others, and each item is built with the category regex.
     */
    private ArrayList<YoutubeObj> fetchFacebookVideos(ArrayList<String> facebookIds) {
        try {
            ArrayList<YoutubeObj> items = new ArrayList<>();
            String accessToken = config.getAccessToken();
            for (int i = 0; i < facebookIds.size(); i++) {
                try {
                    Response<FacebookResponse.Data> response = BaseRetrofit.severFacebook(ApiFacebook.class)
                            .getVideo(facebookIds.get(i), accessToken).execute();
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        FacebookResponse.Data video = response.body();
                        items.add(new YoutubeObj(video, category.getRegex()));
                    }
                } catch (Exception ignored) {
                    Logger.log(ignored);
                }
            }
            return items;
        } catch (Exception e) {
            Logger.log(e);
        }
        return null;
    }

    /**
     * All ids go in one request as a comma-joined string. For example, ["a","b","c"] becomes
     * "a,b,c", and an empty list sends "".
     */
    private ArrayList<YoutubeObj> fetchYoutubeVideos(ArrayList<String> youtubeIds) {
        try {
            ArrayList<YoutubeObj> items = new ArrayList<>();
            String token = SubjectApp.getApp().googleApiKey;
            String ids = "";
            for (int i = 0; i < youtubeIds.size(); i++) {
                String videoId = youtubeIds.get(i);
                ids += videoId + (i == youtubeIds.size() - 1 ? "" : ",");
            }

            ApiYoutube api = BaseRetrofit.severYoutube(ApiYoutube.class);
            Response<VideoResponse> response = api.getVideo(token, ids).execute();
            if (response != null && response.body() != null && response.isSuccessful()) {
                List<VideoResponse.Items> videos = response.body().getItems();
                for (int i = 0; i < videos.size(); i++) {
                    YoutubeObj item = new YoutubeObj(videos.get(i), category.getRegex());
                    // Like counts under 300 are replaced with a random value from 500 to 1999
                    // (nextInt(1500) gives 0 to 1499). A non-numeric count throws and makes the
                    // whole batch null.
                    if (Integer.valueOf(item.getLikeCount()) < 300)
                        item.setLikeCount("" + (new Random().nextInt(1500) + 500));
                    items.add(item);
                }
                // Items are returned only for a successful response with a body; every other
                // outcome returns null.
                return items;
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return null;
    }

    /**
     * Ids here are full page URLs. og:image values containing "thumb" are skipped, and when
     * several tags match, the last one wins.
     */
    private ArrayList<YoutubeObj> scrapeOgItems(int limit) throws Exception {
        ArrayList<String> pickedIds = pickNextIds(limit);
        ArrayList<YoutubeObj> items = new ArrayList<>();
        for (int i = 0; i < pickedIds.size(); i++) {
            try {
                Document doc = Jsoup.connect(pickedIds.get(i)).get();
                Elements elements = doc.select("meta");
                String image = "";
                String title = "";
                for (int j = 0; j < elements.size(); j++) {
                    Element element = elements.get(j);
                    String property = element.attr("property");
                    if (property.equalsIgnoreCase("og:image") && !element.attr("content").contains("thumb")) {
                        image = elements.get(j).attr("content");
                    }
                    if (property.equalsIgnoreCase("og:title")) {
                        title = elements.get(j).attr("content");
                    }
                }
                if (title != null && !title.isEmpty() && image != null && !image.isEmpty()) {
                    YoutubeObj item = new YoutubeObj();
                    item.setId(pickedIds.get(i));
                    // A fixed marker text is removed from the title.
                    item.setTitle(title.replace("(bộ mới)", ""));
                    item.setAvatar(image);
                    // Counts are random: views from 1000 to 20999 and likes from 500 to 1999.
                    item.setViewCount("" + (new Random().nextInt(20000) + 1000));
                    item.setLikeCount("" + (new Random().nextInt(1500) + 500));
                    item.setCommentCount("");
                    item.setViewType(2);
                    item.setChannelTitle("");
                    // The channel avatar field carries the page URL itself.
                    item.setChannelAvatar(pickedIds.get(i));
                    items.add(item);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return items;
    }

    /**
     * Ids are stored page URLs. The image comes from the entry content and the title from the
     * entry heading, using the first match of each.
     */
    private ArrayList<YoutubeObj> scrapeBlogItems(int limit) throws Exception {
        ArrayList<String> pickedIds = pickNextIds(limit);
        ArrayList<YoutubeObj> items = new ArrayList<>();
        for (int i = 0; i < pickedIds.size(); i++) {
            try {
                String url = pickedIds.get(i);
                // Stored urls are wrapped in one character on each side
                Document doc = Jsoup.connect(url.substring(1, url.length() - 1)).get();
                String src = doc.select("div.entry-content p img").attr("src");
                String title = doc.select("h1.entry-title").html();
                if (title != null && !title.isEmpty() && src != null && !src.isEmpty()) {
                    YoutubeObj item = new YoutubeObj();
                    // The id keeps its wrapped form, so it matches the pool and the stored shown
                    // list.
                    item.setId(pickedIds.get(i));
                    item.setTitle(title);
                    item.setAvatar(src);
                    item.setViewCount("" + (new Random().nextInt(20000) + 1000));
                    item.setLikeCount("" + (new Random().nextInt(1500) + 500));
                    item.setCommentCount("");
                    item.setViewType(2);
                    item.setChannelTitle("");
                    item.setChannelAvatar(pickedIds.get(i));
                    items.add(item);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return items;
    }

    @Override
    public void onRefresh() {
        try {
            swipeRefreshLayout.setRefreshing(true);
            // The list is cleared before the new load, so the adapter-count checks in loadMore,
            // onPostExecute and pickNextIds start from zero.
            adapter.clearItems();
            // A load-more still running would fill the cleared list and call its own callback.
            if (dataTask != null) dataTask.cancel(true);
            // The cancelled task no longer blocks the guard in loadMore, so this call always
            // starts a new task.
            loadMore(this);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void onComplete() {
        try {
            swipeRefreshLayout.setRefreshing(false);
            // Success hides the reload button and shows the list.
            btnReload.setVisibility(View.GONE);
            showContent();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void onError(String message) {
        // The message is not shown here. Only the reload button and the error layout appear.
        try {
            swipeRefreshLayout.setRefreshing(false);
            btnReload.setVisibility(View.VISIBLE);
            showError();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private ArrayList<String> pickNextIds(int limit) throws Exception {
        // Take up to limit ids out of the pool and remember them as shown
        ArrayList<String> pickedIds = new ArrayList<>();
        int pickedCount = 0;
        for (int i = 0; i < limit; i++) {
            if (!itemIds.isEmpty()) {
                // Random categories take any index; the others take the head of the pool. An empty
                // pool just yields fewer ids.
                int index = category.isRandom() ? new Random().nextInt(itemIds.size()) : 0;
                pickedIds.add(itemIds.get(index));
                itemIds.remove(index);
                pickedCount++;
                if (pickedCount == limit) {
                    break;
                }
            }
        }

        // Picked ids are stored as shown before any fetch, so ids whose fetch fails are still
        // skipped on the next start.
        AppDataStore.addYoutubeIds(activity, pickedIds, category.getId());
        // Once fewer than 100 ids remain, the stored shown list is cleared so the next
        // loadLocalData keeps every id. For example, a pool of 104 minus 5 picks leaves 99, which
        // triggers the clear.
        if (itemIds.size() < 100) {
            AppDataStore.clearYoutubeIds(activity, category.getId());
        }

        // Put a pending item from the cache in front while the list is still short
        String itemId = SubjectApp.getApp().cache.get("id");
        // A pending id is inserted only while the adapter holds fewer than 5 items, which in
        // practice means near the start of a load. It is checked per category and host.
        if (adapter.getItemCount() < 5 && itemId != null && !itemId.isEmpty()) {
            if (category.getId().equalsIgnoreCase("img_xemvn")
                    && itemId.contains("xem.vn")) {
                // The host is stripped so the id matches the path-suffix form that
                // scrapeXemVnItems appends to its base.
                pickedIds.add(0, itemId.replace("https://xem.vn", ""));
                pendingId = pickedIds.get(0);
                // The cached id is cleared 5 seconds later. Until then, batches that see fewer
                // than 5 items insert it again.
                scheduleClearPendingId();
            }
            if (category.getId().startsWith("video_")) {
                if (itemId.contains("youtube.com")) {
                    pickedIds.add(0, itemId.split("v=")[1]);
                    pendingId = pickedIds.get(0);
                    scheduleClearPendingId();
                }
            }
            if (category.getId().startsWith("video_")) {
                if (itemId.contains("facebook.com")) {
                    // For Facebook, the last path segment is the id; for example, ".../videos/123"
                    // gives "123".
                    pickedIds.add(0, itemId.split("/")[itemId.split("/").length - 1]);
                    pendingId = pickedIds.get(0);
                    scheduleClearPendingId();
                }
            }
            if (category.getId().equalsIgnoreCase("img_truyentranhnhamnhi")
                    && itemId.contains("truyentranhnhamnhi.com")) {
                pickedIds.add(0, itemId);
                pendingId = pickedIds.get(0);
                scheduleClearPendingId();
            }
            if (category.getId().equalsIgnoreCase("img_truyentranhhai")
                    && itemId.contains("truyentranhhai.com")) {
                pickedIds.add(0, itemId);
                pendingId = pickedIds.get(0);
                scheduleClearPendingId();
            }
        }
        return pickedIds;
    }

    private void scheduleClearPendingId() {
        // Posts to the main looper so the cache write runs on the UI thread after 5000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(RelaxContentFragment::clearPendingId, 5000L);
    }

}
