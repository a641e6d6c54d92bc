/*
 * Flies views supplied by the caller across this layout in a straight line at constant speed.
 * addFlyView adds the view invisible with a random top margin and posts a task, so the view's size
 * and position come from after layout. The task builds a translation for the chosen GRAVITY
 * lasting 6 to 9 seconds. The listener shows the view when the flight starts and removes it when
 * the flight ends. Horizontal flights use the width stored by onMeasure.
 */
package com.bravevel.widget.flyview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

public class FlyView extends RelativeLayout {
	private int mWidth;
	private Random random = new Random();

	public FlyView(Context context) {
		super(context);
		init();
	}

	public FlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init() {
	}


	public enum GRAVITY {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();

	}

	/**
	 * Add fly view.
	 *
	 * @param view    the view
	 * @param gravity the gravity
	 */
	public void addFlyView(View view,GRAVITY gravity) throws Exception
	{

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The top margin is 0 to 299 px, so horizontal flights cross at varying heights.
		params.setMargins(0,random.nextInt(300),0,0);
		// INVISIBLE rather than GONE keeps the view measured and laid out before the posted task
		// reads its size.
		view.setVisibility(INVISIBLE);
		addView(view,params);
		// Handler() binds to the calling thread's Looper, so this must run on a Looper thread; the
		// task runs after the current message.
		new Handler().post(()->{
			int width =  view.getWidth();
			// Each flight lasts 6000 to 8999 ms.
			int duration = random.nextInt(3000)+6000;
			ObjectAnimator translation = null;
			// The four GRAVITY values each match one branch by name; a null gravity throws inside
			// the posted task.
			if (gravity.toString().equals(GRAVITY.LEFT_TO_RIGHT.toString()))
			{
				// Example: width 100 and mWidth 1080 move the view from -100, just off the left
				// edge, to 1080, just past the right edge.
				translation = ObjectAnimator.ofFloat(view, TRANSLATION_X, -width, mWidth);
			}
			if ( gravity.toString().equals(GRAVITY.RIGHT_TO_LEFT.toString()))
			{
				translation = ObjectAnimator.ofFloat(view, TRANSLATION_X, mWidth, -width);
			}
			// Vertical flights start and end fully past the top or bottom edge, whatever the top margin.
			if (gravity.toString().equals(GRAVITY.TOP_TO_BOTTOM.toString()))
			{
				// Example: top 150, bottom 250 and height 1000 give -250, with the bottom at the
				// top edge, to 850, with the top at the bottom edge.
				translation = ObjectAnimator.ofFloat(view, TRANSLATION_Y, -view.getBottom(), getHeight() - view.getTop());
			}
			if (gravity.toString().equals(GRAVITY.BOTTOM_TO_TOP.toString()))
			{
				translation = ObjectAnimator.ofFloat(view, TRANSLATION_Y, getHeight() - view.getTop(), -view.getBottom());
			}
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(duration);
			animatorSet.setInterpolator(new LinearInterpolator());
			animatorSet.play(translation);
			animatorSet.addListener(new FlyAnimatorListener(view));
			animatorSet.start();
		});
	}

	private class FlyAnimatorListener extends AnimatorListenerAdapter {
		private View view;
		public FlyAnimatorListener(View view) {
			this.view = view;
		}
		@Override
		public void onAnimationStart(Animator animation) {
			super.onAnimationStart(animation);
			try {
				// The view is shown only when the flight starts, so it never appears at its
				// resting layout position.
				view.setVisibility(VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			try {
				// Removes the view once its flight ends, so finished views do not pile up.
				removeView(view);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}
	public void release() {
		removeAllViews();
	}
}
