/*
 * Maps named settings to string resource ids and reads their text through a Context, falling back
 * to the application object when no context is given.
 */
package com.bravevel.base;

import android.content.Context;

/**
 * Settings lookup: each key is a string resource of res/values/settings.xml.
 */
public final class ABC {

    /**
     * Each constant is only a resource id; the setting's text is read when the id is passed to
     * getConfig.
     */
    public static final int severBigdata = R.string.severBigdata;
    public static final int severBigdata2 = R.string.severBigdata2;
    public static final int severBigdata3 = R.string.severBigdata3;
    public static final int severBigdataImage = R.string.severBigdataImage;
    public static final int severBigdataImage2 = R.string.severBigdataImage2;
    public static final int severBigdataImage3 = R.string.severBigdataImage3;
    public static final int severYoutube = R.string.severYoutube;
    public static final int severFacebook = R.string.severFacebook;
    public static final int severTime = R.string.severTime;
    public static final int severXemvn = R.string.severXemvn;
    public static final int keyZip = R.string.keyZip;
    public static final int keyEncrypt = R.string.keyEncrypt;

    /**
     * A null context reads through the application.
     */
    public static String getConfig(Context context, int key) {
        // A null context relies on BaseApplication.getInstance() being set; before the
        // application's onCreate runs, both are null and this throws a NullPointerException.
        return (context != null ? context : BaseApplication.getInstance()).getString(key);
    }
}
