/*
 * Floating overlay that renders one exercise into its web view. startWindow packs the lesson and
 * exercise into a service intent, and each onStartCommand reads them back and hands them, with the
 * window's web view, to the exercise renderer.
 */
package com.bravevel.core.window;

import android.content.Context;
import android.content.Intent;

import com.bravevel.base.OverlayService;
import com.bravevel.base.R;
import com.bravevel.core.model.Exercise;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.view.activity.ExerciseDetailsActivity;
import com.bravevel.utils.Logger;

/**
 * The floating window showing one exercise. A new start shows the new exercise in the open window.
 */
public class WindowLesson extends OverlayService {

    public static void startWindow(Context context, Lesson lesson, Exercise exercise) {
        Intent intent = new Intent(context, WindowLesson.class);
        // These two extra keys must match the ones read in onStartCommand exactly, spelling
        // included.
        intent.putExtra("KEY_BUNDLE_LESSON", lesson);
        intent.putExtra("KEY_BUNDLE_EXERSICE", exercise);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A failed render is only logged, not passed on.
        try {
            ExerciseDetailsActivity.renderExercise(this, rootView.findViewById(R.id.webview),
                    intent.getParcelableExtra("KEY_BUNDLE_LESSON"), intent.getParcelableExtra("KEY_BUNDLE_EXERSICE"), true);
        } catch (Exception ex) {
            Logger.log(ex);
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.window_lesson;
    }
}
