/*
 * Lists subjects in a vertical RecyclerView, with thumbnails sized to the screen width. initViews
 * builds the adapter and its click handling. loadData shows the loading state, waits 1.2 seconds,
 * then fills the adapter from the application-wide subject list and shows the content. Taps on two
 * specific subject ids open an external app, or its store page if it is not installed. Taps on a
 * sub-item start the lesson screen.
 */
package com.bravevel.core.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.activity.LessonActivity;
import com.bravevel.core.view.adapter.SubjectAdapter;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import unnamed.BackgroundFragment;
import unnamed.SubjectApp;

public class SubjectFragment extends BackgroundFragment {
    @BindView(R.id.rcv_data)
    RecyclerView rcvData;
    @BindView(R.id.layout_progress)
    CircularProgressBar layoutProgress;
    @BindView(R.id.layout_message)
    GodTextView layoutMessage;
    @BindView(R.id.btn_reload)
    GodTextView btnReload;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Created in initViews and filled in loadSubjects, so initViews must run before loadData's
     * delayed callback fires.
     */
    private SubjectAdapter adapter;

    public static SubjectFragment newInstance() {
        Bundle args = new Bundle();
        SubjectFragment fragment = new SubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Makes a 16:9 thumbnail as wide as the screen; a width of 1080 gives 9720 / 16 = 607
        // after integer division.
        int thumbHeight = (DeviceUtils.getScreenWidth(activity) * 9) / 16;
        adapter = new SubjectAdapter(activity, thumbHeight, new SubjectAdapter.SubjectClickListener() {
            @Override
            public void onSubjectClick(Subject subject) {
                // The ids are matched without regard to case; any other subject id does nothing on
                // tap.
                if (subject.getId().equalsIgnoreCase("vanmau")) {
                    String pckName = "com.example.vanmau";
                    if (DeviceUtils.isPackageInstalled(activity, pckName)) {
                        LinkOpener.openApp(activity, pckName);
                    } else {
                        String url = "https://play.google.com/store/apps/details?id=" + pckName;
                        LinkOpener.openUrl(activity, url);
                    }
                }
                if (subject.getId().equalsIgnoreCase("mythuat")) {
                    String pckName = "com.example.mythuat";
                    if (DeviceUtils.isPackageInstalled(activity, pckName)) {
                        LinkOpener.openApp(activity, pckName);
                    } else {
                        String url = "https://play.google.com/store/apps/details?id=" + pckName;
                        LinkOpener.openUrl(activity, url);
                    }
                }
            }

            @Override
            public void onSubMiniClick(Subject subject, SubjectMini mini) {
                LessonActivity.start(activity, subject, mini);
            }
        });
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rcvData.setHasFixedSize(true);
        rcvData.setNestedScrollingEnabled(true);
        rcvData.setLayoutManager(new LinearLayoutManager(activity));
        rcvData.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        showLoading();
        // Handler() binds to the calling thread's looper, so the delayed load runs back on the
        // main thread.
        new Handler().postDelayed(() -> loadSubjects(), 1200);
    }

    private void loadSubjects() {
        try {
            // If addSubjects throws, showContent is skipped and the loading state stays on screen;
            // the exception is only logged.
            adapter.addSubjects(SubjectApp.getApp().subjectList);
            showContent();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }
}
