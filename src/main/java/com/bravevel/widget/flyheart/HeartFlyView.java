/*
 * Floats hearts up from the bottom of this layout along random curved paths. addHeart picks a
 * random heart drawable, tints most of them with a color from a resource array, adds an ImageView
 * aligned to the bottom and starts an animator set. The set combines a fade-and-scale animator
 * with a path animator driven by BezierEvaluator. The path animator's update listener moves the
 * view and fades it over the last 30 percent of the run. When the set ends, the view removes
 * itself. Positions use the size stored by onMeasure, so hearts need a measured width and height
 * above 100 px.
 */
package com.bravevel.widget.flyheart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravevel.base.R;

import java.util.Random;

public class HeartFlyView extends RelativeLayout {

	/**
	 * init overwrites this with color values from R.array.arrColorHeart; the initial entry is a
	 * resource id, not a color.
	 */
	public int[] heartColors =  {R.color.pink} ;
	public final static int[] IMAGE = {
			R.drawable.ic_heart_black,
			R.drawable.ic_heart_fly,
			R.drawable.ic_heart_red,
			R.drawable.ic_heart_pink,
			R.drawable.ic_heart_pink2,
			R.drawable.ic_heart_boder,
			R.drawable.ic_heart_boder2};
	/**
	 * One of these is picked at random for each heart's animator set.
	 */
	private final static Interpolator[] interpolators = {
			new LinearInterpolator(),
			new AccelerateInterpolator(),
			new DecelerateInterpolator(),
			new AccelerateDecelerateInterpolator()
	};
	private int mWidth;
	private int mHeight;
	private int mHeartHeight;
	private int mHeartWidth;
	private Random random = new Random();

	public HeartFlyView(Context context) {
		super(context);
		init();
	}

	public HeartFlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeartFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		heartColors = getResources().getIntArray(R.array.arrColorHeart);
	}

	private LayoutParams createLayoutParams() throws Exception{
		RelativeLayout.LayoutParams lp = new LayoutParams (LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.setMargins(0, 0, 0, 0);
		return lp;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for the random start, end and control points; both are zero until the first
		// measure.
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();

	}

	/**
	 * Add heart to this View
	 */
	public void addHeart() throws Exception{
		ImageView imageView = new ImageView(getContext());
		int imageID = IMAGE[random.nextInt(IMAGE.length)];
		Drawable drawable = getResources().getDrawable(imageID);
		// mHeartHeight sets the path start so the heart begins one heart height above the bottom
		// edge.
		mHeartHeight = drawable.getIntrinsicHeight();
		mHeartWidth = drawable.getIntrinsicWidth();
		imageView.setImageDrawable(drawable);
		// Rotation ranges from -34 to 35 degrees, since nextInt(70) gives 0 to 69.
		imageView.setRotation(35-new Random().nextInt(70));
		// The two pink drawables keep their own colors. Every other heart is tinted from heartColors.
		if (imageID!=R.drawable.ic_heart_pink&&imageID!=R.drawable.ic_heart_pink2)
		{
			imageView.setColorFilter(heartColors[random.nextInt(heartColors.length)]);
		}

		LayoutParams params = createLayoutParams();
		imageView.setLayoutParams(params);

		addView(imageView);
		Animator set = getAnimator(imageView);
		// Removes the heart when its set ends, so finished hearts do not pile up in the layout.
		set.addListener(new RemoveViewListener(imageView));
		set.start();

	}

	private Animator getAnimator(View target) throws Exception{
		// The duration is 3000 to 4999 ms and is shared by the enter and path animators.
		int duration = random.nextInt(2000)+3000;
		AnimatorSet enter = getEnterAnimator(duration,target);


		ValueAnimator bezierValueAnimator = getBezierValueAnimator(duration,target);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playSequentially(enter);
		finalSet.playSequentially(bezierValueAnimator);
		// The set applies this interpolator to its children, which replaces the linear one set in
		// getEnterAnimator.
		finalSet.setInterpolator(interpolators[random.nextInt(4)]);
		finalSet.setTarget(target);
		return finalSet;
	}

	private AnimatorSet getEnterAnimator(int duration,View target) throws Exception{
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, ALPHA, 0.3f, 0.8f);
		// startScale ranges from 0.30 to 0.49 and endScale from 0.80 to 1.19.
		float startScale = random.nextInt(20)/100f + 0.3f;
		float endScale = random.nextInt(40)/100f + 0.8f;
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, startScale, endScale);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, startScale, endScale);
		AnimatorSet set = new AnimatorSet();
		set.setDuration(duration);
		set.setInterpolator(new LinearInterpolator());
		set.playTogether(alpha,scaleX,scaleY);
		set.setTarget(target);
		return set;
	}


	private ValueAnimator getBezierValueAnimator(int duration,View targetView) throws Exception	{
		//贝塞尔曲线中间过程的两个点  随机生成
		PointF pointF1 = getPointF(2);
		// Dividing by 2 keeps the first control point higher on screen; for example, mHeight 1000
		// gives y from 0 to 449 for pointF1 and 0 to 899 for pointF2.
		PointF pointF2 = getPointF(1);
		BezierEvaluator evaluator = new BezierEvaluator(pointF1,pointF2);
		// The path starts at a random x near the bottom and ends at a random x with y from -199 to
		// 200, near or past the top edge.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, new PointF( new Random().nextInt(mWidth),mHeight-mHeartHeight),
				new PointF( random.nextInt(mWidth),200-random.nextInt(400)));

		valueAnimator.addUpdateListener(new BezierUpdateListener(targetView));
		valueAnimator.setTarget(targetView);
		valueAnimator.setDuration(duration);
		return valueAnimator;
	}

	private PointF getPointF(int scale)  throws Exception{
		PointF pointF = new PointF();
		// mWidth and mHeight must exceed 100; otherwise the bound is zero or negative, and nextInt
		// throws.
		pointF.x = random.nextInt((mWidth-100));
		pointF.y = random.nextInt(( mHeight-100))/scale;
		return pointF;
	}

	private class BezierUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		private View target ;
		public BezierUpdateListener(View target) {
			this.target = target;
		}
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			try {
				PointF pointF = (PointF) animation.getAnimatedValue();
				// setX and setY put the view's top-left corner on the curve point, overriding its
				// position in the layout.
				target.setX(pointF.x);
				target.setY(pointF.y);
				// Alpha stays 1 until the fraction reaches 0.7, then falls linearly to 0; for
				// example, fraction 0.85 gives 0.15 / 0.3 = 0.5.
				float alpha = 1 - animation.getAnimatedFraction();
				if (alpha>0.3f)
				{
					alpha = 1;
				}else{
					alpha = alpha/0.3f;
				}
				target.setAlpha(alpha);
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}
	private class RemoveViewListener extends AnimatorListenerAdapter {
		private View target ;
		public RemoveViewListener(View target) {
			this.target = target;
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			try {
				removeView(target);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	public void release() {
		removeAllViews();
	}
}
