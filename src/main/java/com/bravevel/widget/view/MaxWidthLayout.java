/*
 * A linear layout that caps its width at mwl_maxWidth by shrinking the incoming width spec before
 * normal measuring.
 */
package com.bravevel.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravevel.base.R;

public class MaxWidthLayout extends LinearLayout {

    private int mMaxWidth = 0;

    public MaxWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLayout);
        // Without the attribute the cap is Integer.MAX_VALUE, which is never below the parent
        // size, so no cap applies.
        mMaxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthLayout_mwl_maxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Check if we exceed the maximum width

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (mMaxWidth > 0 && mMaxWidth < parentWidth) {
            int parentMode = MeasureSpec.getMode(widthMeasureSpec);
            // The parent's mode is kept, so EXACTLY 1080 with a 600 cap becomes EXACTLY 600, and
            // AT_MOST stays a ceiling. A spec size of 0 never triggers the cap.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, parentMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
