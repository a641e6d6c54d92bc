/*
 * A relative layout that can hold a fixed aspect ratio. It measures normally, then, when both
 * grl_height and grl_width are positive, keeps the measured width and sets the height to width
 * times grl_height over grl_width.
 */
package com.bravevel.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravevel.base.R;

public class GodRelativeLayout extends RelativeLayout {


    private int perHeight;
    private int perWidth;

    public GodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public GodRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GodRelativeLayout);
        // A zero default for either attribute turns the ratio off.
        perHeight = ta.getInteger(R.styleable.GodRelativeLayout_grl_height, 0);
        perWidth = ta.getInteger(R.styleable.GodRelativeLayout_grl_width, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (perHeight > 0 && perWidth > 0) {
            int width = getMeasuredWidth();
            // Integer division happens before Math.round, so the height is truncated: width 1080
            // with 9:16 gives 9720 / 16 = 607. Only this view's own size changes here.
            setMeasuredDimension(width, Math.round(width * perHeight / perWidth));
        }
    }
}
