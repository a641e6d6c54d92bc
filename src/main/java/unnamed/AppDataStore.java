/*
 * Stores app state in shared preferences through PrefsHelper: favorite lessons, cached video id
 * lists, per-tab open counts, font size, download flags, reading positions and quiz results. Lists
 * and objects are saved as Gson JSON, and every list change reads, edits and rewrites the whole
 * JSON string. Keys are a fixed prefix joined with an id or title, and an empty stored string
 * means nothing was saved yet.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravevel.core.config.ConfigApp;
import com.bravevel.core.model.CategoryRelax;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Quiz;
import com.bravevel.core.model.QuizResult;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.fragment.LessonFragment;

import java.util.ArrayList;

public class AppDataStore extends BasePreferences {

    /**
     * PrefsHelper returns an empty string for a missing key, and that case yields a new empty list
     * instead of being parsed.
     */
    public static ArrayList<Lesson> getFavoriteLessons(Context context) {
        String json = PrefsHelper.getString(context, KEY_LESSON_FAVORITE);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Lesson>>() {

        }.getType());
    }

    public static boolean isFavoriteLesson(Context context, Lesson lesson) {
        ArrayList<Lesson> data = getFavoriteLessons(context);
        for (int i = 0; i < data.size(); i++) {
            Lesson item = data.get(i);
            // Two lessons match when link folder plus title are equal ignoring case, the same rule
            // removeFavoriteLesson uses.
            if ((item.getLinkFolder() + item.getTitle()).equalsIgnoreCase(lesson.getLinkFolder() + lesson.getTitle())) {
                return true;
            }
        }
        return false;
    }

    public static void addFavoriteLesson(Context context, Lesson lesson) {
        ArrayList<Lesson> lessons = getFavoriteLessons(context);
        // New favorites go to the front, so the list is newest first. No check for an existing
        // entry is made, so adding a lesson twice stores it twice.
        lessons.add(0, lesson);
        PrefsHelper.putString(context, KEY_LESSON_FAVORITE, new Gson().toJson(lessons));

        // Favorite screens are told to refresh after every add, while removal refreshes them only
        // when reload is true.
        LessonFragment.postRefreshFavorites();
    }

    public static void removeFavoriteLesson(Context context, Lesson lesson, boolean reload) {
        ArrayList<Lesson> lessons = getFavoriteLessons(context);
        for (int i = 0; i < lessons.size(); i++) {
            Lesson tmp = lessons.get(i);
            if ((tmp.getLinkFolder() + tmp.getTitle()).equalsIgnoreCase(lesson.getLinkFolder() + lesson.getTitle())) {
                // Only the first match is removed, and the list is written back even when nothing
                // matched.
                lessons.remove(i);
                break;
            }
        }

        PrefsHelper.putString(context, KEY_LESSON_FAVORITE, new Gson().toJson(lessons));

        if (reload) {
            LessonFragment.postRefreshFavorites();
        }
    }

    public static ArrayList<String> getYoutubeIds(Context context, String id) {
        String content = PrefsHelper.getString(context, KEY_YOUTUBE_GET + id);
        return content.isEmpty() ? new ArrayList<String>() : new Gson().fromJson(content, new TypeToken<ArrayList<String>>() {

        }.getType());
    }

    public static void addYoutubeIds(Context context, ArrayList<String> ids, String id) {
        ArrayList<String> currentIds = getYoutubeIds(context, id);
        // New ids are appended after the stored ones, and duplicates are kept.
        currentIds.addAll(ids);
        PrefsHelper.putString(context, KEY_YOUTUBE_GET + id, new Gson().toJson(currentIds));
    }

    public static void clearYoutubeIds(Context context, String id) {
        // Clearing stores an empty JSON array instead of removing the key; both read back as an
        // empty list.
        PrefsHelper.putString(context, KEY_YOUTUBE_GET + id, new Gson().toJson(new ArrayList<String>()));
    }

    public static void incrementTabActive(Context context, CategoryRelax categoryRelax) {
        // Reads the current count, which defaults to 0, and stores it plus one, so the first call
        // for a tab stores 1.
        PrefsHelper.putInt(context, TABS_ACTIVE + categoryRelax.getId(), getTabActive(context, categoryRelax) + 1);
    }

    public static int getTabActive(Context context, CategoryRelax categoryRelax) {
        return PrefsHelper.getInt(context, TABS_ACTIVE + categoryRelax.getId(), 0);
    }

    private static final String KEY_LESSON_FAVORITE = "KEY_LESSON_FAVORITE";
    private static final String TABS_ACTIVE = "TABS_ACTIVE";
    public static final String KEY_YOUTUBE_GET = "KEY_YOUTUBE_GET";

    public static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";

    public static int getFontSize(Context context) {
        return PrefsHelper.getInt(context, KEY_FONT_SIZE, 6);
    }

    public static void setFontSize(Context context, int size) {
        PrefsHelper.putInt(context, KEY_FONT_SIZE, size);
    }

    public static boolean isDownloaded(Context context, String id) {
        return PrefsHelper.getBoolean(context, KEY_DOWNLOADED + id, false);
    }

    public static void setDownloaded(Context context, String id) {
        PrefsHelper.putBoolean(context, KEY_DOWNLOADED + id, true);
    }

    private static final String KEY_DOWNLOADED = "KEY_DOWNLOADED";

    public static ConfigApp getConfigApp(Context context) {
        // Reads the same stored JSON as BasePreferences.getBaseConfig, parsed here as ConfigApp,
        // and returns null until saveConfig has stored something.
        String json = PrefsHelper.getString(context, "KEY_CONFIG392");
        return json.isEmpty() ? null : new Gson().fromJson(json, ConfigApp.class);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        PrefsHelper.putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return PrefsHelper.getBoolean(context, key, false);
    }

    //-----------------Reader
    public static void setLastReadLesson(Context context, SubjectMini subject, int line) {
        // The position key joins the subject's link file and title, so subjects that differ in
        // either keep separate positions; -1 is read back when none was saved.
        PrefsHelper.putInt(context, "LastReadLesson" + subject.getLinkFile() + subject.getTitle(), line);
    }

    public static int getLastReadLesson(Context context, SubjectMini subject) {
        return PrefsHelper.getInt(context, "LastReadLesson" + subject.getLinkFile() + subject.getTitle(), -1);
    }

    public static void setLastReadExercise(Context context, Lesson subject, int line) {
        // Keyed by title alone, so exercises of lessons with the same title share one saved
        // position.
        PrefsHelper.putInt(context, "LastReadExercise" + subject.getTitle(), line);
    }

    public static int getLastReadExercise(Context context, Lesson subject) {
        return PrefsHelper.getInt(context, "LastReadExercise" + subject.getTitle(), -1);
    }

    public static QuizResult getQuizResult(Context context, Subject subject, Lesson lesson, Quiz quiz) {
        // The key joins subject id, lesson title and quiz id with underscores: subject 3, lesson
        // "Intro" and quiz 7 give "QuizResult_3_Intro_7".
        String json = PrefsHelper.getString(context, "QuizResult_" +
                subject.getId() + "_" + lesson.getTitle() + "_" + quiz.getId());

        if (json.isEmpty()){
            return new QuizResult();
        }
        QuizResult quizResult = new Gson().fromJson(json, QuizResult.class);
        // A stored result is passed through clear() before it is returned, so the caller gets what
        // clear() leaves, not the object exactly as saved.
        quizResult.clear();
        return quizResult;
    }

    public static void saveQuizResult(Context context, Subject subject, Lesson lesson,
                                      Quiz quiz, QuizResult quizResult) {
        PrefsHelper.putString(context, "QuizResult_" +
                subject.getId() + "_" + lesson.getTitle() + "_" + quiz.getId(), new Gson().toJson(quizResult));
    }

    //-------end reader
}
