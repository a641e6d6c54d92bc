/*
 * Both methods build an ACTION_SEND intent and wrap it in a system chooser.
 */
package com.bravevel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravevel.base.BaseActivity;

/**
 * Hands an image or a link to the system share sheet.
 */
public class ShareHelper {

    public static void shareImage(Context context, Bitmap bitmap) {
        // The bitmap is first saved into the shared image store, because the share intent carries
        // a content URI rather than pixels; insertImage returns that URI as a string.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(intent, "Chia sẻ").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareLink(BaseActivity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
