package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stands in for Leonids' ParticleSystem with plain views: a one-shot puts its particles (the
 * bitmap, each an ImageView) over the activity's content at the emitter's centre, flies each in
 * a random direction at a speed (dp per ms), scale and spin (degrees per s) from the ranges, fades
 * them out over the last part of their life and then removes them.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final List<ValueAnimator> shots = new ArrayList<>();
    private final Random random = new Random();
    private float speedMin;
    private float speedMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutMillis = millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] parentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        parent.getLocationInWindow(parentAt);
        float x = emitterAt[0] - parentAt[0] + (emitter.getWidth() - bitmap.getWidth()) / 2f;
        float y = emitterAt[1] - parentAt[1] + (emitter.getHeight() - bitmap.getHeight()) / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        List<ImageView> particles = new ArrayList<>();
        List<float[]> motions = new ArrayList<>();
        // Only this shot is capped at maxParticles; overlapping shots can together show more,
        // whereas Leonids keeps a single pool of maxParticles for the whole system.
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageBitmap(bitmap);
            float scale = between(scaleMin, scaleMax);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = between(speedMin, speedMax) * density;
            particles.add(particle);
            motions.add(new float[]{(float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                    between(rotationSpeedMin, rotationSpeedMax) / 1000f});
        }
        ValueAnimator shot = ValueAnimator.ofFloat(0f, timeToLive);
        shot.setDuration(timeToLive);
        shot.setInterpolator(new LinearInterpolator());
        shot.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float fade = fadeOutMillis > 0 && t > timeToLive - fadeOutMillis ? (t - (timeToLive - fadeOutMillis)) / fadeOutMillis : 0f;
            for (int i = 0; i < particles.size(); i++) {
                float[] motion = motions.get(i);
                ImageView particle = particles.get(i);
                particle.setTranslationX(x + motion[0] * t);
                particle.setTranslationY(y + motion[1] * t);
                particle.setRotation(motion[2] * t);
                particle.setAlpha(1f - fadeOutInterpolator.getInterpolation(fade));
            }
        });
        shot.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (ImageView particle : particles) {
                    parent.removeView(particle);
                }
                shots.remove(shot);
            }
        });
        shots.add(shot);
        shot.start();
    }

    /** Stops every shot at once; its particles are removed. */
    public void cancel() {
        for (ValueAnimator shot : new ArrayList<>(shots)) {
            shot.cancel();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
