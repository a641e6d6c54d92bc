/*
 * Shows one lesson's exercises in a vertical list and opens the chosen one in
 * ExerciseDetailsActivity. onReadArguments takes the lesson from the arguments, sets the toolbar
 * title and wires the adapter to the RecyclerView. setupViews then fills the adapter half a second
 * later, so it relies on the lesson and adapter set in onReadArguments. Tapping an exercise
 * records its position as the last one read, both in AppDataStore and in the adapter.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.core.model.Exercise;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.view.adapter.ExerciseAdapter;
import com.bravevel.utils.Logger;
import com.bravevel.utils.RecyclerUtils;
import com.bravevel.widget.text.GodTextView;

import unnamed.AppDataStore;
import unnamed.BackgroundActivity;
import unnamed.R;

public class ExerciseActivity extends BackgroundActivity {

    //region otherVariable
    private ExerciseAdapter adapter;
    private Lesson lesson;
    //endregion

    //region bindView
    @BindView(R.id.imv_background)
    ImageView imvBackground;

    @BindView(R.id.imv_back)
    ImageView imvBack;

    @BindView(R.id.tv_toolbar)
    GodTextView tvToolbar;

    @BindView(R.id.imv_more)
    ImageView imvMore;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.rcv_data)
    RecyclerView rcvData;

    @BindView(R.id.v_ads)
    LinearLayout vAds;
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_details_list;
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        // This key must match the one ExerciseDetailsActivity reads. If no lesson is stored under
        // it, the title line below throws.
        lesson = arguments.getParcelable("KEY_BUNDLE_LESSON");
        tvToolbar.setText(lesson.getTitle());

        adapter = new ExerciseAdapter(context, (item, position) ->
                openExercise(item, position));

        RecyclerUtils.setup(rcvData);
        rcvData.setHasFixedSize(true);
        rcvData.setLayoutManager(new LinearLayoutManager(context));
        rcvData.setAdapter(adapter);
    }

    private void openExercise(Exercise item, int position) {
        Bundle b = new Bundle();
        // The lesson and the tapped exercise go under the same two keys that
        // ExerciseDetailsActivity reads in its onReadArguments.
        b.putParcelable("KEY_BUNDLE_LESSON", lesson);
        b.putParcelable("KEY_BUNDLE_EXERSICE", item);
        openActivity(ExerciseDetailsActivity.class, b);
        // The position is the adapter index of the tapped row. For example, tapping the third row
        // stores 2 for this lesson.
        AppDataStore.setLastReadExercise(context, lesson, position);
        adapter.scheduleLastRead(position);
    }

    @Override
    protected void setupViews() {
        // The list is filled on the main thread 500 ms after setup rather than at once.
        new Handler().postDelayed(() -> loadExercises(), 500);
    }

    private void loadExercises() {
        try {
            // The last-read position is set before the exercises so rows are bound with it already
            // known. Any exception here, such as a null lesson, is only logged.
            adapter.setLastReadPosition(AppDataStore.getLastReadExercise(context, lesson));
            adapter.setExercises(lesson.getList());
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @OnClick
    @SuppressLint("InvalidR2Usage")
    public void onClick(View v) {
        // Only the back icon acts; a tap on the more icon reaches this method but does nothing.
        if (v.getId() == R.id.imv_back) {
            onBackPressed();
        } else
            if (v.getId() == R.id.imv_more) {
        }
    }

}
