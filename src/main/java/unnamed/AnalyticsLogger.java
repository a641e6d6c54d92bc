/*
 * Sends Firebase Analytics events for user actions: opening a "more" entry, toggling a favorite,
 * switching a relax tab, playing, liking and searching. Each method builds a Bundle with a single
 * "name" string and logs it under an event name starting with "aa_". Each method also catches any
 * exception, including a NullPointerException from a null argument, so analytics never breaks the
 * caller; failures go to Logger.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravevel.base.BaseApplication;
import com.bravevel.core.model.CategoryRelax;
import com.bravevel.model.More;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.Logger;

public class AnalyticsLogger {


    public static void logMore(More more) {
        try {
            Bundle bundle = new Bundle();
            // Concatenating with "" turns a null title into the text "null" instead of throwing.
            bundle.putString("name", "" + more.getTitle());
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_more", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void logFavorite(boolean add) {
        try {
            Bundle bundle = new Bundle();
            // The values carry a leading space, so reports see " add" and " remove".
            bundle.putString("name", add ? " add" : " remove");
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_favorite", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void logTabsRelax(CategoryRelax categoryRelax) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", categoryRelax.getId());
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_tabs_relax", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void logPlayVideo(YoutubeObj video) {
        try {
            Bundle bundle = new Bundle();
            // The title is cut to at most 20 characters: a 35-character title keeps its first 20,
            // and an 8-character one stays whole. A null title throws, and the error is only
            // logged.
            bundle.putString("name", video.getId() +
                    " - " + video.getTitle().substring(0, Math.min(20, video.getTitle().length())));
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_play_video", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void logLike(YoutubeObj video, boolean like) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", video.getId()
                    + (like ? " - like - " : " - unLike - ") + video.getTitle().substring(0, Math.min(20, video.getTitle().length())));
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_like", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void logSearch(String key) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", "" + key);
            FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent("aa_search", bundle);
        } catch (Exception e) {
            Logger.log(e);
        }
    }


}
