package com.bravevel.login;

import android.content.Context;

import com.google.gson.Gson;

import unnamed.PrefsHelper;

/**
 * The one stored user, as JSON in the preferences.
 */
public class UserSession {
    private static final String KEY_USER = "KEY_USER";

    /**
     * Null when nobody is signed in.
     */
    public static User getUser(Context context) {
        String json = PrefsHelper.getString(context, KEY_USER);
        return json.isEmpty() ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Null clears the stored user.
     */
    public static void setUser(Context context, User user) {
        PrefsHelper.putString(context, KEY_USER, user == null ? "" : new Gson().toJson(user));
    }
}
