/*
 * Shows one self-promotion ad card inside a given container. loadAndShow reads the ad list once
 * from the Firebase Realtime Database node and keeps it on the application instance, so later
 * calls render straight from that copy. renderAd asks selectAd for an ad, inflates the card, fills
 * it and wires the click to open the ad's link. selectAd groups ads by level, shuffles each group
 * and tries level 3, then 2, then the rest, skipping ads whose linked package is installed and
 * those isEligible rejects. Per-ad show counts and last-show times live in preferences keyed by
 * the ad's link and are updated each time a card is rendered.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bravevel.base.BaseActivity;
import com.bravevel.base.BaseApplication;
import com.bravevel.model.LoadMoreApp;
import com.bravevel.model.More;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MoreAdHelper {

    /**
     * The network read happens only while moreItems is still null; once it is set, every call
     * renders synchronously from it.
     */
    public static void loadAndShow(BaseActivity activity, ViewGroup parent, boolean clearAll, boolean setColor) throws Exception {

        if (BaseApplication.getInstance().moreItems != null) {
            renderAd(activity, parent, clearAll, setColor);
            return;
        }

        Logger.log("ADS_MY", "loading...");
        // The single-value listener fires once; rendering happens inside the callback, and
        // onCancelled does nothing, so a failed read shows no ad.
        FirebaseDatabase.getInstance().getReference().child("MORE-V2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    Logger.log("ADS_MY", "load succes");
                    LoadMoreApp loadMoreApp = dataSnapshot.getValue(LoadMoreApp.class);
                    BaseApplication.getInstance().moreItems = loadMoreApp.getMoreApp();
                    renderAd(activity, parent, clearAll, setColor);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @SuppressLint("InflateParams")
    private static void renderAd(final BaseActivity activity, ViewGroup parent, boolean clearAll, boolean setColor) {
        try {
            Logger.log("ADS_MY", "init");
            // A null result means no ad qualified, and the method returns before touching the
            // parent.
            More ad = selectAd(activity);
            if (ad == null) {
                Logger.log("ADS_MY", "obj null");
                return;
            }
            // The clearAll preparation runs only after an ad has been chosen, so a parent with
            // nothing to show is left as it was.
            if (clearAll) AdViewHelper.prepare(activity, parent);
            // The card is inflated with no root and added explicitly on the next line, which is
            // why the inflate lint warning is suppressed.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_ads_my, null, false);
            parent.addView(itemView);

            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);

            if (setColor) {
                int color = activity.getThemeColor(R.attr.myTextColorPrimaryUn);
                tvTitle.setTextColor(color);
                tvDesc.setTextColor(color);
            }

            CryptoUtils.setText(tvTitle, ad.getTitle());
            CryptoUtils.setText(tvDesc, ad.getDesc());
            Glide.with(activity).load(ad.getImage()).into((ImageView) itemView.findViewById(R.id.imv_avatar));

            itemView.setOnClickListener(view -> onAdClick(activity, ad, view));

            // Time and count are recorded when the card is shown, not when it is clicked, so each
            // rendering uses up one of maxShow and restarts the delay window.
            saveLastShowTime(activity, ad);
            incrementShowCount(activity, ad);
        } catch (Exception e) {
            Logger.log(e);
        }

    }

    private static void onAdClick(BaseActivity activity, More ad, View view) {
        LinkOpener.openUrl(activity, ad.getLink());
    }

    // Picks a random ad whose app is not installed yet, preferring higher levels
    private static More selectAd(Context context) {

        List<More> more = BaseApplication.getInstance().moreItems;

        List<More> levelOne = new ArrayList<>();
        List<More> levelTwo = new ArrayList<>();
        List<More> levelThree = new ArrayList<>();

        // Any level other than 3 or 2, including 0 or negative values, falls into levelOne.
        for (int i = 0; i < more.size(); i++) {
            More current = more.get(i);
            if (current.getLevel() == 3) {
                levelThree.add(current);
            } else if (current.getLevel() == 2) {
                levelTwo.add(current);
            } else {
                levelOne.add(current);
            }
        }

        // Shuffling makes the choice random within a level; the first eligible ad in shuffled
        // order wins.
        Collections.shuffle(levelOne);
        Collections.shuffle(levelTwo);
        Collections.shuffle(levelThree);

        for (int i = 0; i < levelThree.size(); i++) {
            More myAd = levelThree.get(i);
            // The package name is the text after the first "id=" in the link, so
            // "...details?id=com.example.app" gives "com.example.app"; a link without "id=" throws
            // an index exception, which renderAd's catch logs, and no ad is shown.
            String packageName = myAd.getLink().split("id=")[1];
            if (DeviceUtils.isPackageInstalled(context, packageName)) continue;
            if (isEligible(context, myAd)) return myAd;
        }


        for (int i = 0; i < levelTwo.size(); i++) {
            More myAd = levelTwo.get(i);
            String packageName = myAd.getLink().split("id=")[1];
            if (DeviceUtils.isPackageInstalled(context, packageName)) continue;
            if (isEligible(context, myAd)) return myAd;
        }


        for (int i = 0; i < levelOne.size(); i++) {
            More myAd = levelOne.get(i);
            String packageName = myAd.getLink().split("id=")[1];
            if (DeviceUtils.isPackageInstalled(context, packageName)) continue;
            if (isEligible(context, myAd)) return myAd;
        }


        return null;
    }

    private static boolean isEligible(Context context, More ad) {
        int showCount = getShowCount(context, ad);
        // An ad stays eligible while its stored count is below maxShow; with maxShow 3,
        // counts 0 through 2 pass.
        if (ad.getMaxShow() <= showCount) return false;

        Calendar calendar = Calendar.getInstance();
        long lastShowTime = getLastShowTime(context, ad);
        // Times are milliseconds: with delayTimeShow 3600000 and a last show 1800000 ms ago, the
        // difference is below the delay and the ad is skipped; a never-shown ad has lastShowTime
        // 0, so the difference is the whole current epoch time.
        return calendar.getTimeInMillis() - lastShowTime >= ad.getDelayTimeShow();
    }

    private static int getShowCount(Context context, More ad) {
        // The key uses the full link, so ads that share a link also share one count.
        return PrefsHelper.getInt(context, "MY_ADS_SHOW" + ad.getLink(), 0);
    }

    /**
     * Read-then-write: the stored value goes from n to n + 1 as two separate preference
     * operations.
     */
    private static void incrementShowCount(Context context, More ad) {
        int showCount = getShowCount(context, ad);
        PrefsHelper.putInt(context, "MY_ADS_SHOW" + ad.getLink(), showCount + 1);
    }

    private static long getLastShowTime(Context context, More ad) {
        return PrefsHelper.getLong(context, "MY_ADS_LAST_TIME_SHOW" + ad.getLink(), 0L);
    }

    private static void saveLastShowTime(Context context, More ad) {
        PrefsHelper.putLong(context, "MY_ADS_LAST_TIME_SHOW" + ad.getLink(), Calendar.getInstance().getTimeInMillis());
    }
}
