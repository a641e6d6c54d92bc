/*
 * Adds nothing to AppCompatImageView: its three constructors pass straight through, so it can be
 * built in code or inflated from layout XML.
 */
package com.bravevel.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GodImageView extends AppCompatImageView {

    public GodImageView(Context context) {
        super(context);
    }

    public GodImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GodImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
