/*
 * A horizontal scroller that snaps to whole pages, each as wide as the view itself. A fling that
 * passes the distance and speed limits moves one page, clamped to the fixed count. Any other
 * release or cancel settles on the nearest page. Both paths share mActiveFeature as the current
 * page and report a change through onPageSelected on the single stored listener.
 */
package com.bravevel.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.bravevel.utils.Logger;

import androidx.core.view.GestureDetectorCompat;

public class SnapHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only one listener is held; addOnPageChangeListener replaces it, and onPageSelected is the
     * only callback invoked on it.
     */
    private ViewPager.OnPageChangeListener listener;

    /**
     * Minimum leftward or rightward travel, in pixels, from the down event for a fling to count as
     * a page swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 5;
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;

    private GestureDetectorCompat mGestureDetector;

    /**
     * The start index: page 0, where the view starts at scroll 0.
     */
    private int mActiveFeature = 0;

    /**
     * A fixed page count that limits fling targets to pages 0 and 1.
     */
    public int getCount() {
        return 2;
    }

    public int getCurrentItem() {
        return 0;
    }

    public SnapHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SnapHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnapHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        // Gesture detection
        mGestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        try {
                            int view;
                            int scrollTo;
                            int featureWidth = getMeasuredWidth();

                            final int previousFeature = mActiveFeature;

                            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Swipe left (next)
                                view = mActiveFeature < (getCount() - 1) ? mActiveFeature + 1 : getCount() - 1;
                                // The target is clamped to the last page, so a forward fling on
                                // page 1 stays on page 1. The scroll offset is the page index
                                // times the view width.
                                scrollTo = view * featureWidth;

                                mActiveFeature = view;

                                smoothScrollTo(scrollTo, 0);

                                // Fires only when the page actually changed, so clamped flings
                                // stay silent.
                                if (listener != null && previousFeature != mActiveFeature) {
                                    listener.onPageSelected(mActiveFeature);
                                }

                                return true;
                            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                // Swipe right (previous)
                                view = mActiveFeature > 0 ? mActiveFeature - 1 : 0;
                                scrollTo = view * featureWidth;

                                mActiveFeature = view;

                                smoothScrollTo(scrollTo, 0);

                                if (listener != null && previousFeature != mActiveFeature) {
                                    listener.onPageSelected(mActiveFeature);
                                }

                                return true;
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            Log.e("Fling", "There was an error processing the Fling event:"
                                    + e.getMessage());
                        }

                        // A fling that is too short or too slow, or one that threw, returns false.
                        // The touch listener then handles the release with its nearest-page snap.
                        return false;
                    }
                });

        setOnTouchListener((v, event) -> {
            // The detector sees every event first. A consumed fling ends handling here, so the
            // snap below cannot override its target.
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                int scrollX = getScrollX();
                int featureWidth = v.getMeasuredWidth();

                final int previousFeature = mActiveFeature;

                // Rounds to the nearest page: with width 1000, scrollX 620 gives (620 + 500) /
                // 1000 = 1, and scrollX 480 gives 0.
                mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);
                int scrollTo = mActiveFeature * featureWidth;

                smoothScrollTo(scrollTo, 0);

                if (listener != null && previousFeature != mActiveFeature) {
                    listener.onPageSelected(mActiveFeature);
                }

                // Consuming the release stops HorizontalScrollView's own onTouchEvent from
                // starting its fling, so the snap alone decides where scrolling ends.
                return true;
            } else {
                // Other events pass through to HorizontalScrollView, which does the drag scrolling
                // itself.
                return false;
            }
        });
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

}
