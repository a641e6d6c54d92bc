/*
 * Shows either the lessons of one subject section or the user's favorite lessons, and opens the
 * matching screen when one is tapped. initViews picks the mode from the arguments, and loadData
 * then fills the adapter in that mode. In section mode an AsyncTask gets the lesson JSON from a
 * one-time downloaded and unpacked file, a zip, or an asset. It may decrypt that text, parses it
 * into lessons and hands a start/end slice of them to the adapter. Favorites come straight from
 * AppDataStore and reload when the string "REFRESH_FAVORITE" arrives on the EventBus. Opening a
 * section lesson stores its position as the section's last-read lesson.
 */
package com.bravevel.core.view.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bravevel.base.ABC;
import com.bravevel.base.BaseDialogV2;
import com.bravevel.core.model.BaiTap123;
import com.bravevel.core.model.Exercise;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.activity.ExerciseActivity;
import com.bravevel.core.view.activity.ExerciseDetailsActivity;
import com.bravevel.core.view.activity.QuizActivity;
import com.bravevel.core.view.activity.TheoryActivity;
import com.bravevel.core.view.adapter.LessonAdapter;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.FileUtils;
import com.bravevel.utils.Logger;
import com.bravevel.utils.RecyclerUtils;
import com.bravevel.utils.ZipUtils;
import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundFragment;
import unnamed.DelayedActions;
import unnamed.ReportSender;
import unnamed.SubjectApp;
import com.google.gson.reflect.TypeToken;

public class LessonFragment extends BackgroundFragment {
    @BindView(R.id.rcv_data) RecyclerView rcvData;
    @BindView(R.id.layout_progress) CircularProgressBar layoutProgress;
    @BindView(R.id.layout_message) GodTextView layoutMessage;
    @BindView(R.id.btn_reload) GodTextView btnReload;
    @BindView(R.id.layout_error) LinearLayout layoutError;
    private LessonAdapter adapter;
    /**
     * Set only in initViews; when true, subject and subjectMini stay null, and openLesson skips
     * the folder link and last-read steps.
     */
    private boolean favoriteMode = false;
    /**
     * Slice bounds for the loaded lessons, -1 when the arguments lack them; onPostExecute turns
     * each pair into a range.
     */
    private int start;
    private int end;
    private Subject subject;
    private SubjectMini subjectMini;
    /**
     * Kept so onDestroyView can cancel a load still running when the view goes away.
     */
    AsyncTask<Void, String, ArrayList<Lesson>> loadTask;
    
    public static LessonFragment newInstance(Subject subject, SubjectMini subjectMini, int start, int end) {
        Bundle args = new Bundle();
        // The presence of the KEY_BUNDLE_SUBJECT_MINI key, not its value, is what puts initViews
        // into section mode.
        args.putParcelable("KEY_BUNDLE_SUBJECT", subject);
        args.putParcelable("KEY_BUNDLE_SUBJECT_MINI", subjectMini);
        args.putInt("KEY_BUNDLE_START", start);
        args.putInt("KEY_BUNDLE_END", end);
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    public static LessonFragment newFavoritesInstance() {
        // An empty bundle has no subject-mini key, so initViews selects favorites mode and start
        // and end fall back to -1.
        Bundle args = new Bundle();
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }
    
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void initViews(View root, Bundle arguments) {
        // Bundle.containsKey is true even for a key mapped to null, so only a bundle without the
        // key gives favorites mode.
        if (arguments.containsKey("KEY_BUNDLE_SUBJECT_MINI")) {
            subject = arguments.getParcelable("KEY_BUNDLE_SUBJECT");
            subjectMini = arguments.getParcelable("KEY_BUNDLE_SUBJECT_MINI");
            favoriteMode = false;
        } else {
            favoriteMode = true;
        }
        start = arguments.getInt("KEY_BUNDLE_START", -1);
        end = arguments.getInt("KEY_BUNDLE_END", -1);
        // Each tap reaches openLesson with the adapter position, which updateLessonState later
        // stores as last read.
        adapter = new LessonAdapter(activity, (lesson, position) -> openLesson(lesson, position));
        RecyclerUtils.setup(rcvData);
        rcvData.setHasFixedSize(true);
        rcvData.setLayoutManager(new LinearLayoutManager(activity));
        rcvData.setAdapter(adapter);
    }
    
    private void openLesson(Lesson lesson, int position) {
        if (!favoriteMode) {
            String linkFolder = subjectMini.getLinkFolder();
            linkFolder = linkFolder.startsWith("FilesDir") ? linkFolder.replace("FilesDir", "file://" + activity.getFilesDir()) : linkFolder;
            lesson.setLinkFolder(linkFolder);
        }
        // The "/lt/" test uses the section's raw folder link, not the expanded one; matching
        // sections offer a choice between theory and quiz, others go straight to exercises.
        if (subjectMini != null && subjectMini.getLinkFolder().contains("/lt/")) {
            new BaseDialogV2(activity) {
                @Override
                protected int getLayoutResId() {
                    return R.layout.dialog_select_theory_or_quiz;
                }
                
                @Override
                protected void initContent(View content) {
                    tvTitle.setText(lesson.getTitle());
                    vButton.setVisibility(View.GONE);
                    content.findViewById(R.id.btn_theory).setOnClickListener(view -> openTheory(lesson, position, view));
                    content.findViewById(R.id.btn_quiz).setOnClickListener(view -> openQuiz(lesson, position, view));
                    DelayedActions.autoClick(content.findViewById(R.id.btn_theory));
                }
                
                private void openTheory(Lesson lesson, int position, View view) {
                    TheoryActivity.start(activity, subject, lesson);
                    // Both buttons record the last-read position before closing the dialog.
                    updateLessonState(position);
                    dismiss();
                }
                
                private void openQuiz(Lesson lesson, int position, View view) {
                    QuizActivity.start(activity, subject, lesson);
                    updateLessonState(position);
                    dismiss();
                }
            }.show();
        } else {
            // Exactly one exercise opens that exercise directly; any other count, zero included,
            // opens the exercise list.
            if (lesson.getList().size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_BUNDLE_LESSON", lesson);
                bundle.putParcelable("KEY_BUNDLE_EXERSICE", lesson.getList().get(0));
                navigateTo(ExerciseDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_BUNDLE_LESSON", lesson);
                navigateTo(ExerciseActivity.class, bundle);
            }
            // Favorites belong to no section, so their position is never stored as last read.
            if (!favoriteMode) updateLessonState(position);
        }
    }
    
    private void updateLessonState(int position) {
        // The stored position is read back through getLastReadLesson in onPostExecute on the next
        // load; scheduleLastRead marks it in the current list right away.
        AppDataStore.setLastReadLesson(activity, subjectMini, position);
        adapter.scheduleLastRead(position);
    }
    
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void loadData() {
        if (favoriteMode) {
            // Favorites load on the calling thread with no task; an empty list shows the message
            // and is still passed to the adapter, which is cleared first so nothing from an
            // earlier load remains.
            ArrayList<Lesson> favoriteLessons = AppDataStore.getFavoriteLessons(activity);
            if (favoriteLessons.isEmpty()) showMessage("Bạn chưa yêu thích bài nào.");
            adapter.clearLessons();
            adapter.setLessons(favoriteLessons);
        } else {
            // THREAD_POOL_EXECUTOR runs this task in parallel with other AsyncTasks instead of
            // queuing it on the default serial executor.
            loadTask = new AsyncTask<Void, String, ArrayList<Lesson>>() {
                
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showLoading();
                }
                
                @Override
                protected ArrayList<Lesson> doInBackground(Void... params) {
                    try {
                        String json = "";
                        String linkFile = subjectMini.getLinkFile();
                        if (linkFile.startsWith("http")) {
                            // The link is marked downloaded only after download, decompression and
                            // memory release all succeed, so a failed step is retried on the next
                            // load.
                            if (!AppDataStore.isDownloaded(activity, linkFile)) {
                                publishProgress("Tải file bổ sung\nChỉ lần đầu tiên sử dụng");
                                String storagePath = FileUtils.downloadFile(activity, linkFile, text -> onDownloadProgress(text));
                                // Each failure returns an empty list, which onPostExecute turns
                                // into its empty-section message after the error text has been
                                // shown.
                                if (storagePath == null) {
                                    publishProgress("Lỗi tải file bổ sung,\nCần kết nối mạng internet");
                                    return new ArrayList<>();
                                }
                                SystemClock.sleep(100);
                                publishProgress("Giải nén file bổ sung");
                                if (FileUtils.decompress(activity, storagePath, text -> onDecompressProgress(text)) == null) {
                                    publishProgress("Lỗi giải nén file bổ sung");
                                    return new ArrayList<>();
                                }
                                SystemClock.sleep(100);
                                publishProgress("Giải phóng bộ nhớ");
                                FileUtils.releaseMemory(activity);
                                AppDataStore.setDownloaded(activity, linkFile);
                            }
                            SystemClock.sleep(100);
                            // The unpacked file is found by the section's file name under the
                            // storage path, not by the download link.
                            InputStream stream = new FileInputStream(new File(FileUtils.getStoragePath(activity) + subjectMini.getNameFile()));
                            int size = stream.available();
                            byte[] buffer = new byte[size];
                            stream.read(buffer);
                            stream.close();
                            SystemClock.sleep(100);
                            json = new String(buffer, "UTF-8");
                        } else if (SubjectApp.getApp().premium) {
                            json = ZipUtils.readJsonFromZip(activity, linkFile
                                    .replace("file:///android_asset/", "")
                                    .replace(".zip", ".json"));
                        } else if (linkFile.startsWith("file:///android_asset/")) {
                            json = FileUtils.readAsset(activity, linkFile.replace("file:///android_asset/", ""));
                        }
                        // In offline builds the text is decrypted with the configured key
                        // whichever source it came from.
                        if (SubjectApp.getApp().offline) {
                            String key = ABC.getConfig(activity, ABC.keyEncrypt);
                            json = CryptoUtils.decrypt(key, json);
                        }
                        // isConvert marks the topic format that convertLessons flattens; otherwise
                        // the JSON is a plain array, and the TypeToken gives Gson the generic
                        // ArrayList<Lesson> type.
                        if (subjectMini.isConvert()) {
                            return convertLessons(json);
                        } else {
                            return new Gson().fromJson(json, new TypeToken<ArrayList<Lesson>>() {
                            }.getType());
                        }
                    } catch (Exception e) {
                        // Any I/O, decrypt or parse exception is logged and ends as an empty list,
                        // the same result as a failed download.
                        Logger.log(e);
                        return new ArrayList<>();
                    }
                }
                
                private void onDownloadProgress(String text) {
                    // These callbacks run on the background thread; publishProgress hands each
                    // text to onProgressUpdate on the main thread.
                    publishProgress("Tải file bổ sung: " + text + "\nChỉ lần đầu tiên sử dụng");
                }
                
                private void onDecompressProgress(String text) {
                    publishProgress("Giải nén file bổ sung: " + text + "\nChỉ lần đầu tiên sử dụng");
                }
                
                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                    try {
                        // Only the first value of each publish is shown, and any exception from
                        // showing it is logged.
                        showLoadingText(values[0]);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                
                @Override
                protected void onPostExecute(ArrayList<Lesson> lessons) {
                    super.onPostExecute(lessons);
                    try {
                        showContent();
                        if (lessons == null || lessons.isEmpty()) {
                            //show thông báo null list hoặc list rỗng
                            showMessage("Phần này đang biên soạn\nSẽ cập nhật trong thời gian sớm nhất");
                            // An empty result also sends an app report, unless the subject id
                            // contains "english".
                            if (!subject.getId().contains("english")) ReportSender.sendAppInfo();
                        } else {
                            // With 10 lessons: start=2, end=-1 shows indexes 2..9. start=2, end=5
                            // shows indexes 2..4, since end is exclusive. start=0 with end=-1
                            // shows all ten. An out-of-range bound throws from subList, and the
                            // catch logs it.
                            adapter.setLastReadPosition(AppDataStore.getLastReadLesson(activity, subjectMini));
                            // Any other pair, such as end of 0 or a negative start with end set,
                            // matches no branch and leaves the adapter as it was.
                            if (start < 0 && end < 0) {
                                adapter.setLessons(lessons);
                            } else if (start >= 0 && end < 0) {
                                adapter.setLessons(lessons.subList(start, lessons.size()));
                            } else if (start >= 0 && end > 0) {
                                adapter.setLessons(lessons.subList(start, end));
                            }
                        }
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    // Flattens each topic into a header lesson followed by one lesson per theory entry
    private ArrayList<Lesson> convertLessons(String json) throws Exception {
        BaiTap123 model = new Gson().fromJson(json, BaiTap123.class);
        ArrayList<Lesson> listLesson = new ArrayList<>();
        // One topic "A" with entries x and y gives [header A, x, y]; the header is built with the
        // true flag and no exercises, and each entry lesson holds one Exercise with the entry's
        // name and content.
        for (int i = 0; i < model.getArrTopic().size(); i++) {
            BaiTap123.ArrTopic arrTopic = model.getArrTopic().get(i);
            String title = arrTopic.getName();
            listLesson.add(new Lesson(title, true));
            List<BaiTap123.ArrLyThuyet> arrLyThuyets = arrTopic.getArrLyThuyet();
            for (int j = 0; j < arrLyThuyets.size(); j++) {
                BaiTap123.ArrLyThuyet arrLyThuyet = arrLyThuyets.get(j);
                String name = arrLyThuyet.getName();
                ArrayList<Exercise> dataList = new ArrayList<>();
                dataList.add(new Exercise(name, arrLyThuyet.getContent()));
                listLesson.add(new Lesson(name, false, dataList));
            }
        }
        return listLesson;
    }
    
    /**
     * The view binding wires the reload button here, so a retry reruns loadData in whichever mode
     * the fragment is in.
     */
    @OnClick public void onClick() {
        loadData();
    }
    
    public static void postRefreshFavorites() {
        // Every subscribed LessonFragment receives this string, but only those in favorites mode
        // reload.
        EventBus.getDefault().post("REFRESH_FAVORITE");
    }
    
    @Subscribe
    public void onMessageEvent(String message) {
        // The match ignores case, and any other string posted on the bus is ignored.
        if (message.equalsIgnoreCase("REFRESH_FAVORITE")) {
            if (favoriteMode) {
                loadData();
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancelling makes AsyncTask skip onPostExecute, so a late result does not touch views
            // released with this view; interrupting also stops a sleeping background step.
            if (loadTask != null) loadTask.cancel(true);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
    
    public void setSelectionMode(boolean isSelectionMode) throws Exception {
        // Passes the flag straight to the adapter; it fails if called before initViews has created
        // the adapter.
        adapter.setDeleteMode(isSelectionMode);
    }
    
    @Override
    public boolean needsEventBus() {
        // Opting into the EventBus is what lets onMessageEvent receive refresh posts.
        return true;
    }
    
    @Override
    protected boolean isLazyLoad() {
        return true;
    }
    
    @Override
    protected boolean tintMessage() {
        return true;
    }
}
