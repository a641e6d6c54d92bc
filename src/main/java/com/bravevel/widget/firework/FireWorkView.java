/*
 * Shows a picture rising from the bottom of the screen and then bursting into particles made of
 * the same picture. initView reads the display size from the Activity's window manager and adds a
 * hidden image view aligned to the bottom. playAnim decodes the bitmap chosen by an index string,
 * which getContent produces at random, and places the image at a random left margin in the middle
 * third of the display width. It then animates the bottom margin over one second to a random
 * height in the middle third of the display height. When the rise ends, a particle system is built
 * from that bitmap and fired from the image, which is hidden; release clears the shared flag and
 * cancels any particle system already built.
 */
package com.bravevel.widget.firework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravevel.base.R;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class FireWorkView extends RelativeLayout {
    public ImageView fireImageView;
    private Random random = new Random();
    private RelativeLayout.LayoutParams fireLayoutParams;
    private ParticleSystem particleSystem;
    private Context context;
    private int displayWidth;
    private int displayHeight;
    boolean fireWorkFlag = true;

    private Bitmap fireBitmap;

    public FireWorkView(Context context) {
        super(context);
        initView(context);
    }

    public FireWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FireWorkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        try {
            this.context = context;
            // The context must be an Activity; otherwise the cast throws, the catch prints it, and
            // fireImageView stays null.
            WindowManager wm = ((Activity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            // Pixel size of the default display, read once; playAnim derives both margins from
            // these values.
            displayWidth = display.getWidth();
            displayHeight = display.getHeight();

            fireImageView = new ImageView(context);
            fireImageView.setVisibility(GONE);
            fireLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Aligning to the parent bottom makes bottomMargin in playAnim the image's height
            // above the bottom edge.
            fireLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fireImageView.setLayoutParams(fireLayoutParams);

            addView(fireImageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initParticleSystem() throws Exception {
        // Built anew for each burst, so it uses the bitmap decoded by the latest playAnim: up to
        // 100 particles, each living 2000 ms.
        particleSystem = new ParticleSystem((Activity) context, 100, fireBitmap, 2000);
        particleSystem.setScaleRange(0.5f, 1f);
        particleSystem.setSpeedRange(0.1f, 0.5f);
        particleSystem.setRotationSpeedRange(90f, 180f);
        particleSystem.setFadeOut(200L, new AccelerateInterpolator());
    }

    public final static int[] IMAGE = {
            R.drawable.ic_flower1,
            R.drawable.ic_flower2,
            R.drawable.ic_flower3,
            R.drawable.ic_heart_red,
            R.drawable.ic_heart_fly,
            R.drawable.ic_heart_fly2,
            R.drawable.ic_heart_fly3,
            R.drawable.ic_heart_fly4,
            R.drawable.ic_heart_pink,
            R.drawable.ic_heart_pink2};

    /**
     * Returns a random index into IMAGE as a decimal string, for example "3" for ic_heart_red;
     * playAnim parses it back.
     */
    public static String getContent()  {
        int index = new Random(). nextInt(IMAGE.length);
        return String.valueOf(index);
    }
    public void playAnim(String imageID) throws Exception {
        // imageID must be a decimal index from 0 to 9; other text or an index out of range throws,
        // and the exception reaches the caller.
        fireBitmap = BitmapFactory.decodeResource(getResources(), IMAGE[Integer.parseInt(imageID)]);
        fireWorkFlag = true;
        fireImageView.setImageBitmap(fireBitmap);
        fireImageView.setVisibility(VISIBLE);
        // Example: displayWidth 1080 gives nextInt(360) + 360, a left margin from 360 to 719. A
        // width under 3 makes the bound zero, and nextInt throws.
        fireLayoutParams.leftMargin = random.nextInt(displayWidth / 3) + displayWidth / 3;
        fireImageView.setLayoutParams(fireLayoutParams);
        // Target bottom margin: displayHeight 1920 gives 640 + nextInt(640), from 640 to 1279 px
        // above the bottom.
        ValueAnimator t = ValueAnimator.ofInt(0, random.nextInt(displayHeight / 3) + displayHeight / 3);
        // Each frame writes the animated value into the shared params and reapplies them, so the
        // next layout moves the image up.
        t.addUpdateListener((anim) -> {
            try {
                int margin = (int) anim.getAnimatedValue();
                fireLayoutParams.bottomMargin = margin;
                fireImageView.setLayoutParams(fireLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // After release clears the flag, a rise still running ends without a burst.
                    // The next playAnim sets it back to true.
                    if (!fireWorkFlag) {
                        return;
                    }
                    initParticleSystem();
                    // Fires 30 to 49 particles from the image's position, then hides the image so
                    // only the particles remain.
                    particleSystem.oneShot(fireImageView, new Random().nextInt(20) + 30);
                    fireImageView.setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        t.setDuration(1000);
        t.start();
    }

    public void release() {
        try {
            // The flag is cleared even before any burst, so a rise still running ends without one.
            fireWorkFlag = false;
            // particleSystem is null until the first burst; before then release only clears the
            // flag and leaves the image as it is.
            if (particleSystem != null) {
                particleSystem.cancel();
                fireImageView.clearAnimation();
                fireImageView.setVisibility(GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
