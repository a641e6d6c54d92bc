/*
 * Loads quiz lists and quiz contents from one of three configured server pairs, picked at random
 * when first needed. getArrQuiz and getQuizContent each run a request on the AsyncTask thread
 * pool, build the path from the subject id and an id cut from the lesson link, hold successful
 * results until 888 ms have passed, and report to the listener on the main thread. getQuizContent
 * relies on the index ids that getArrQuiz assigns.
 */
package com.bravevel.core.http;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.bravevel.base.ABC;
import com.bravevel.base.BaseActivity;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.model.Question;
import com.bravevel.core.model.Quiz;
import com.bravevel.core.model.Subject;
import com.bravevel.http.BaseRetrofit;
import com.bravevel.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import retrofit2.Response;

import unnamed.AppDataStore;

public class DataManager {
    /**
     * An empty string means no server has been picked yet; the getters treat null or empty as a
     * reason to pick.
     */
    private static String quizServer = "";
    private static String quizServerImage = "";

    /**
     * Sets the first server pair directly; being non-empty, these values are then kept by the
     * getters instead of a random pick.
     */
    public static void initQuizServerTest() {
        Logger.log("==================== SERVER TEST ====================");
        quizServer = ABC.getConfig(null, ABC.severBigdata);
        quizServerImage = ABC.getConfig(null, ABC.severBigdataImage);
    }

    public static synchronized void initQuizServer() {
        // nextInt(3) yields 0, 1 or 2, each with its own case, so both fields are set on every
        // call; x = 1 picks the second pair.
        int x = new Random().nextInt(3);
        switch (x) {
            case 0:
                quizServer = ABC.getConfig(null, ABC.severBigdata);
                quizServerImage = ABC.getConfig(null, ABC.severBigdataImage);
                break;
            case 1:
                quizServer = ABC.getConfig(null, ABC.severBigdata2);
                quizServerImage = ABC.getConfig(null, ABC.severBigdataImage2);
                break;
            case 2:
                quizServer = ABC.getConfig(null, ABC.severBigdata3);
                quizServerImage = ABC.getConfig(null, ABC.severBigdataImage3);
                break;
        }
        Logger.log("==================== SERVER ====================");
        Logger.log("SERVER: " + x);
        Logger.log(quizServer);
        Logger.log(quizServerImage);
        Logger.log("=================================================");
    }

    /**
     * The getters and initQuizServer share the class lock, so a getter cannot read between the two
     * assignments of a random pick.
     */
    public static synchronized String getQuizServer() {
        if (quizServer == null || quizServer.isEmpty()) {
            initQuizServer();
        }
        return quizServer;
    }

    public static synchronized String getQuizServerImage() {
        // An empty image server triggers a fresh pick of both fields, which can also change what
        // getQuizServer returns next.
        if (quizServerImage == null || quizServerImage.isEmpty()) {
            initQuizServer();
        }
        return quizServerImage;
    }

    // cancels the task when the activity goes away
    private static void release(BaseActivity baseActivity, AsyncTask asyncTask) {
        // Without an activity nothing cancels the task, and it runs to its end.
        if (baseActivity == null) {
            return;
        }
        baseActivity.addLifecycleListener(new BaseActivity.LifecycleListener() {
            @Override
            public void onDestroy2() {
                super.onDestroy2();
                try {
                    if (asyncTask != null) {
                        // cancel(true) also interrupts the worker thread; once cancelled,
                        // AsyncTask skips onPostExecute, so the listener gets neither success nor
                        // error.
                        asyncTask.cancel(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getArrQuiz(BaseActivity activity, Subject subject, Lesson lesson, IOnApiRequest<ArrayList<Quiz>> listener) {
        AsyncTask asyncTask = new AsyncTask<Void, Void, ArrayList<Quiz>>() {
            @Override
            protected ArrayList<Quiz> doInBackground(Void... voids) {
                try {
                    // init delay
                    long start = Calendar.getInstance().getTimeInMillis();

                    String idLesson = getIdLesson(lesson);
                    // For example subject id 5 and lesson id ham-so give
                    // QUIZ-V2/5/ham-so/arrQuiz.json, resolved against the chosen quiz server.
                    String url = "QUIZ-V2/" + subject.getId() + "/" + idLesson + "/" + "arrQuiz.json";
                    Response<ArrayList<Quiz>> response = BaseRetrofit.severURL(getQuizServer(), ApiQuiz.class).getArrQuiz(url).execute();

                    if (response != null && response.body() != null && response.isSuccessful()) {
                        ArrayList<Quiz> quizList = response.body();
                        for (int i = 0; i < quizList.size(); i++) {
                            Quiz quiz = quizList.get(i);
                            // Each quiz gets its list index as id, 0, 1, 2 and so on, which
                            // getQuizContent later uses as the content file name.
                            quiz.setId(i + "");
                            quiz.setQuizResult(AppDataStore.getQuizResult(activity, subject, lesson, quiz));
                        }

                        // handle delay
                        handleDelay(start);
                        return quizList;
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
                // A thrown error, a failed status or an empty body all end here with null; only
                // the success path waits out the delay.
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Quiz> arrayList) {
                super.onPostExecute(arrayList);
                try {
                    if (arrayList != null) {
                        // A null list becomes onApiError with an empty message, so the listener
                        // learns no cause.
                        listener.onApiSuccess(arrayList);
                    } else {
                        listener.onApiError("");
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        release(activity, asyncTask);
    }

    /**
     * Takes the last path segment of the lesson link and strips known prefixes plus its last
     * dash-separated piece: for a segment luyen-bai-tap-muc-ham-so-12.html, temp is 12.html and
     * the result is ham-so. The longer prefix must be replaced before luyen-bai-tap-muc-, or
     * bai-tap- would be left behind. Each replace hits every occurrence, not only the start; dots
     * become commas and #, $, [ and ] are dropped. A null link throws, which the caller turns into
     * an error.
     */
    private static String getIdLesson(Lesson lesson) {
        // init id lesson
        String[] arr = lesson.getLink().split("/");
        String last = arr[arr.length - 1];
        String temp = last.split("-")[last.split("-").length - 1];
        return last
                .replace("chi-tiet-ly-thuyet-", "")
                .replace("luyen-bai-tap-muc-bai-tap-", "")
                .replace("luyen-bai-tap-muc-", "")
                .replace("-" + temp, "")
                .replace(".html", "")
                .replace(".", ",")
                .replace("#", "")
                .replace("$", "")
                .replace("[", "")
                .replace("]", "")
                .trim();
    }

    /**
     * Pads a request to at least 888 ms from start: a 300 ms request sleeps 588 ms more, while one
     * of 1000 ms returns at once. It blocks the calling thread.
     */
    public static void handleDelay(long start) {
        long now = Calendar.getInstance().getTimeInMillis();
        long delay = now - start;
        long max = 888;

        if (delay < max) {
            // chua du 888 => them cho du
            delay = max - delay;
            Logger.log("api sleep: " + delay + "ms");
            SystemClock.sleep(delay);
        }
    }

    public static void getQuizContent(BaseActivity activity, Subject subject, Lesson lesson, Quiz quiz, IOnApiRequest<ArrayList<Question>> listener) {
        AsyncTask asyncTask = new AsyncTask<Void, Void, ArrayList<Question>>() {
            @Override
            protected ArrayList<Question> doInBackground(Void... voids) {
                try {
                    // init delay
                    long start = Calendar.getInstance().getTimeInMillis();

                    String idLesson = getIdLesson(lesson);
                    // For example quiz 0 of the lesson above gives
                    // QUIZ-V2/5/ham-so/arrQuizContent/0.json.
                    String url = "QUIZ-V2/" + subject.getId() + "/" + idLesson + "/" + "arrQuizContent" + "/" + quiz.getId() + ".json";
                    Response<ArrayList<Question>> response = BaseRetrofit.severURL(getQuizServer(), ApiQuiz.class).getQuizContent(url).execute();

                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // handle delay
                        handleDelay(start);
                        return response.body();
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<Question> arrayList) {
                super.onPostExecute(arrayList);
                try {
                    if (arrayList != null) {
                        listener.onApiSuccess(arrayList);
                    } else {
                        listener.onApiError("");
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        release(activity, asyncTask);
    }

}
