package com.bravevel.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image from a URL or a "drawable://" URI through universal-image-loader.
 */
public class ImageLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
