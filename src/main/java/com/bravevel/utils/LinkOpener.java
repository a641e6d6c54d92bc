/*
 * Starts activities for URLs and installed apps, logging instead of throwing when the start fails.
 */
package com.bravevel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravevel.base.BaseActivity;
import com.bravevel.base.R;

/**
 * Opens links and other apps.
 */
public class LinkOpener {

    public static void openUrl(Context context, String url) {
        try {
            // NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void openApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage gives null for an app with no launcher entry; the failure
            // that follows is caught and logged like any other.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void openPrivacyPolicy(BaseActivity activity) {
        // The URL comes from string resources, so it can differ by locale.
        openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }
}
