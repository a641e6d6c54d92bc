/*
 * Static, stateless helpers that query the package manager, display metrics, system settings,
 * build fields and network interfaces; each method stands alone.
 */
package com.bravevel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bravevel.base.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and screen facts.
 */
public class DeviceUtils {

    /**
     * Any lookup failure, including a package that is not installed, is reported as false rather
     * than thrown.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the secure ANDROID_ID through the application instance, so the application must
     * already exist.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        // Maker and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The Wi-Fi hardware address as "aa:bb:…", or "" when there is none.
     */
    public static String getMacAddress() {
        try {
            // Only an interface named wlan0 that has a hardware address is used, and the first
            // match returns at once.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte is printed as two lowercase hex digits, so a byte of -1 gives
                        // "ff"; a colon goes before every byte but the first.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return "";
    }
}
