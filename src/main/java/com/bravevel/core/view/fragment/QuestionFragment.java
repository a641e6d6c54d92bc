/*
 * Displays one single- or multi-choice quiz question in WebViews and handles picking answers,
 * checking them and unlocking the worked solution. All state lives in the Question read at
 * start-up: selectAnswer flips each Answer's check flag, checkAnswer grades those flags, colours
 * the answer circles and marks the question answered, and the hint callback marks the solution as
 * shown. initViews replays that state, so a question already answered or unlocked is redrawn
 * without being recorded again. Every HTML fragment goes through loadHtml, which points image
 * links at the quiz image server and adds a MathJax setup. Unlocking a solution posts a string on
 * the default EventBus so that every subscribed fragment refreshes its solution button.
 */
package com.bravevel.core.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.BaseDialogV2;
import com.bravevel.core.http.DataManager;
import com.bravevel.core.model.Answer;
import com.bravevel.core.model.Question;
import com.bravevel.core.view.activity.QuestionActivity;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.CircleTextView;
import com.bravevel.widget.text.GodTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ConfigManager;
import unnamed.BackgroundFragment;
import unnamed.R;

public class QuestionFragment extends BackgroundFragment {

    /**
     * QuestionFragment_ViewBinding fills in these view fields, and its unbind sets each one back
     * to null.
     */
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_solution_suggestion)
    GodTextView btnSolutionSuggestion;
    @BindView(R.id.btn_check_answer)
    View btnCheckAnswer;
    @BindView(R.id.tv_check_answer)
    TextView tvCheckAnswer;
    @BindView(R.id.btn_solution)
    GodTextView btnSolution;
    @BindView(R.id.web_view_solution)
    WebView webViewSolution;
    @BindView(R.id.v_solution)
    CardView vSolution;
    @BindView(R.id.btn_answer1)
    CircleTextView btnAnswer1;
    @BindView(R.id.btn_answer2)
    CircleTextView btnAnswer2;
    @BindView(R.id.btn_answer3)
    CircleTextView btnAnswer3;
    @BindView(R.id.btn_answer4)
    CircleTextView btnAnswer4;
    @BindView(R.id.btn_answer5)
    CircleTextView btnAnswer5;
    @BindView(R.id.btn_answer6)
    CircleTextView btnAnswer6;
    @BindView(R.id.imv_check)
    ImageView imvCheck;
    @BindView(R.id.tv_check)
    GodTextView tvCheck;
    @BindView(R.id.v_check)
    LinearLayout vCheck;
    @BindView(R.id.tv_check_correct)
    GodTextView tvCheckCorrect;
    @BindView(R.id.tv_multi_choice)
    View tvMultiChoice;

    /**
     * selectAnswer, checkAnswer and the hint callback change the check, answered, status and
     * solution flags on this object in place.
     */
    private Question currentQuestion;
    /**
     * Six circles, indexed like getArrAnswer(). A question with more than six answers would
     * overrun this array in initViews.
     */
    private CircleTextView[] answerViews;
    /**
     * These colours are resolved once in initViews and are used whenever the circles are painted.
     */
    private int textColorPrimary;
    private int colorBlue;
    private int colorGreen;
    private int colorRed;
    private int colorWhite;
    /**
     * Indexed by answer position in buildQuestionHtml and checkAnswer. It has eight entries, so
     * any position past seven would throw.
     */
    private String[] answerLabels = {"", "", "", "", "", "", "", ""};

    /**
     * Stores the question under KEY_BUNDLE_QUESTION. initViews reads it back using the same key.
     */
    public static QuestionFragment newInstance(Question question) {
        Bundle args = new Bundle();
        args.putParcelable("KEY_BUNDLE_QUESTION", question);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        // The colours must be set before selectAnswer or checkAnswer paint anything below.
        textColorPrimary = activity.getThemeColor(R.attr.myTextColorPrimary);
        colorBlue = activity.getColorRes(R.color.blue);
        colorGreen = activity.getColorRes(R.color.green);
        colorRed = activity.getColorRes(R.color.red);
        colorWhite = activity.getColorRes(R.color.white);

        // Reads the question from the bundle handed to initViews. Everything after this line
        // dereferences it, so it must be non-null.
        currentQuestion = savedInstanceState.getParcelable("KEY_BUNDLE_QUESTION");
        // The question HTML needs only the title and the answer texts, so it can be rendered
        // before the circles are set up.
        loadHtml(webView, buildQuestionHtml());
        answerViews = new CircleTextView[]{btnAnswer1, btnAnswer2, btnAnswer3, btnAnswer4, btnAnswer5, btnAnswer6};
        // Shows one circle per answer and repaints any saved check with tapEvent false, which
        // redraws the flag without toggling it.
        for (int i = 0; i < currentQuestion.getArrAnswer().size(); i++) {
            answerViews[i].setVisibility(View.VISIBLE);
            if (currentQuestion.getArrAnswer().get(i).isCheck()) selectAnswer(i, false);
        }
        // For a question already answered, checkAnswer only repaints: isAnswered makes it skip the
        // empty-selection toast and recordAnswer.
        if (currentQuestion.isAnswered()) checkAnswer();
        if (currentQuestion.isMultiChoice()) tvMultiChoice.setVisibility(View.VISIBLE);
        if (currentQuestion.getArrAnswer().isEmpty()) tvCheckAnswer.setText("");
        updateSolutionButton();
    }

    /**
     * Collects each distinct src attribute value in order of first appearance. The pattern matches
     * src=, one or more quotes, the value and a closing quote. start+5 skips src=" and end-1 drops
     * the closing quote, so src="a/b.png" yields a/b.png. Duplicates are skipped because
     * String.replace in loadHtml already rewrites every occurrence.
     */
    private ArrayList<String> getImgUrls(String html) {
        Pattern ptn = Pattern.compile("src=\"+[^\"]+\"");
        Matcher matcher = ptn.matcher(html);
        ArrayList<String> list = new ArrayList<>();
        while (matcher.find()) {
            String tmp = html.substring(matcher.start() + 5, matcher.end() - 1);
            if (!list.contains(tmp)) {
                list.add(tmp);
            }
        }
        return list;
    }

    private void loadHtml(WebView webView, String html) {
        // The style keeps images within the WebView width. It has no src attribute, so it does not
        // change the image list built next.
        html = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + html;
        String server = DataManager.getQuizServerImage();
        ArrayList<String> urlImg = getImgUrls(html);
        for (int i = 0; i < urlImg.size(); i++) {
            String url = urlImg.get(i);
            // The extension case is lowered only in the new link. The replace below still searches
            // for the original text held in urlImg.
            url = url.replace(".GIF", ".gif");
            url = url.replace(".PNG", ".png");
            url = url.replace(".JPG", ".jpg");
            String urlText = server + "quiz%2F" + url.replace("https://", "").replace("http://", "").replace("/", "_%23_") + "?alt=media";
            Logger.log("");
            Logger.log(url);
            Logger.log(urlText);
            html = html.replace(urlImg.get(i), urlText);
        }
        webView.getSettings().setJavaScriptEnabled(true);//support js
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Clearing the cache and setting no-cache mode makes each load fetch its images again.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Returning true stops any tapped link from taking the WebView away from the question.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // Wraps the markup in a MathJax setup that reads TeX between $...$ or \(...\) and loads
        // the library from the app's assets. This only runs because JavaScript is enabled above.
        String str = "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\",\"output/HTML-CSS\"],tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});</script><script type=\"text/javascript\" async src=\"file:///android_asset/MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script></head><body>"
                + html + "</body></html>";
        webView.loadDataWithBaseURL("http://bar", str, "text/html", "utf-8", "");
    }

    /**
     * Appends to the question title one 20px span per answer, each prefixed by the answerLabels
     * entry at its index.
     */
    private String buildQuestionHtml() {
        String questionHtml = currentQuestion.getTitle();
        ArrayList<Answer> answers = currentQuestion.getArrAnswer();
        for (int i = 0; i < answers.size(); i++) {
            String line = "<span style=\"font-size:20px\">" + answerLabels[i]
                    + "" + answers.get(i).getTitle();
            questionHtml += (i == 0 ? "" : "") + "" + line + "";
        }
        return questionHtml;
    }

    /**
     * Receives every click wired by QuestionFragment_ViewBinding and dispatches on the view id.
     * The six answer buttons map to positions 0 to 5 as user taps.
     */
    @OnClick
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_answer1) {
            selectAnswer(0, true);
        } else if (id == R.id.btn_answer2) {
            selectAnswer(1, true);
        } else if (id == R.id.btn_answer3) {
            selectAnswer(2, true);
        } else if (id == R.id.btn_answer4) {
            selectAnswer(3, true);
        } else if (id == R.id.btn_answer5) {
            selectAnswer(4, true);
        } else if (id == R.id.btn_answer6) {
            selectAnswer(5, true);
        } else if (id == R.id.btn_solution_suggestion) {
            showSolutionSuggestion();
        } else if (id == R.id.btn_check_answer) {
            // Checking happens once: after the question is answered, further taps do nothing.
            if (currentQuestion.isAnswered()) return;
            checkAnswer();
        } else if (id == R.id.btn_solution) {
            // Once unlocked, the solution is loaded by showSolutionPanel, so no further hint is
            // requested.
            if (currentQuestion.isShowSolution()) return;
            // The callback performs the unlock. It stores the new hint count, shows a positive
            // count in a toast, marks the solution shown, tells subscribed fragments to refresh
            // their buttons and loads the solution. Any exception is only logged, which leaves the
            // steps before the failure applied.
            String msg = ConfigManager.getInstance().requestHint(activity, new ConfigManager.HintCallback() {
                @Override
                public void onHintUsed(String action, int newHintCount) {
                    try {
                        ConfigManager.applyHint(activity, newHintCount);
                        if (newHintCount > 0) {
                            Toast.makeText(activity, "Thêm " + newHintCount + "", Toast.LENGTH_LONG).show();
                        }
                        currentQuestion.setShowSolution(true);
                        postRefreshFavorite();
                        loadHtml(webViewSolution, currentQuestion.getSolution());
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
            });
            // isEmpty requires requestHint to return a non-null string. A non-empty message is
            // shown as a long toast.
            if (!msg.isEmpty()) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Serves both the user's check and the redraw from initViews. Because of that, marking the
     * question answered and calling recordAnswer are guarded by isAnswered.
     */
    private void checkAnswer() {
        // A question without choices counts as correct the first time it is checked and goes
        // straight to the solution panel.
        if (currentQuestion.getArrAnswer().isEmpty()) {
            if (!currentQuestion.isAnswered()) {
                currentQuestion.setAnswered(true);
                currentQuestion.setStatus(Question.ANSWER_CORRECT);
                ((QuestionActivity) activity).recordAnswer(true);
            }
            btnCheckAnswer.setVisibility(View.GONE);
            showSolutionPanel();
            return;
        }

        // A multi-choice question starts true, and any mismatch clears it. A single-choice
        // question starts false, and a checked correct answer sets it. Example: with correct
        // answers {0,2} and only 0 checked, multi-choice is wrong, because answer 2 has isCorrect
        // true and isCheck false.
        boolean correct = currentQuestion.isMultiChoice();
        boolean anyCheck = false;
        // The nothing-selected toast applies only to a first check. An answered question is
        // redrawn even with no checks.
        if (!currentQuestion.isAnswered()) {
            for (int i = 0; i < currentQuestion.getArrAnswer().size(); i++) {
                if (currentQuestion.getArrAnswer().get(i).isCheck()) {
                    anyCheck = true;
                    break;
                }
            }
            if (!anyCheck) {
                showToast("");
                return;
            }
        }
        String checkedAnswers = "";
        for (int i = 0; i < currentQuestion.getArrAnswer().size(); i++) {
            Answer answer = currentQuestion.getArrAnswer().get(i);
            if (currentQuestion.isMultiChoice()) {
                if (answer.isCorrect() != answer.isCheck()) {
                    correct = false;
                }
            } else {
                if (answer.isCorrect() && answer.isCheck()) {
                    correct = true;
                }
            }
            // Collects the label of every correct answer, each preceded by a space, for
            // tvCheckCorrect.
            if (answer.isCorrect()) checkedAnswers = checkedAnswers + " " + answerLabels[i];
            // An unchecked wrong answer is painted white and a checked wrong one red. Every
            // correct answer turns green, whether checked or not.
            if (!answer.isCheck() && !answer.isCorrect()) {
                answerViews[i].setSolidColor(colorWhite);
                answerViews[i].setTextColor(textColorPrimary);
            }
            if (answer.isCheck() && !answer.isCorrect()) {
                answerViews[i].setSolidColor(colorRed);
                answerViews[i].setTextColor(colorWhite);
            }
            if (!answer.isCheck() && answer.isCorrect()) {
                answerViews[i].setSolidColor(colorGreen);
                answerViews[i].setTextColor(colorWhite);
            }
            if (answer.isCheck() && answer.isCorrect()) {
                answerViews[i].setSolidColor(colorGreen);
                answerViews[i].setTextColor(colorWhite);
            }
        }
        vCheck.setVisibility(View.VISIBLE);
        btnCheckAnswer.setVisibility(View.GONE);
        // recordAnswer runs once per question, so the redraw from initViews does not count the
        // answer twice. The cast requires the host activity to be a QuestionActivity.
        if (!currentQuestion.isAnswered()) {
            currentQuestion.setAnswered(true);
            ((QuestionActivity) activity).recordAnswer(correct);
        }
        if (correct) {
            currentQuestion.setStatus(Question.ANSWER_CORRECT);
            imvCheck.setImageResource(R.drawable.ic_answer_correct);
            imvCheck.setColorFilter(colorGreen);
            tvCheck.setText("");
            tvCheck.setTextColor(colorGreen);
        } else {
            currentQuestion.setStatus(Question.ANSWER_ERROR);
            imvCheck.setImageResource(R.drawable.ic_answer_error);
            imvCheck.setColorFilter(colorRed);
            tvCheck.setText("");
            tvCheck.setTextColor(colorRed);
        }
        tvCheckCorrect.setText("" + checkedAnswers.toUpperCase());
        showSolutionPanel();
    }

    /**
     * The solution WebView is filled only when the solution is already unlocked. Otherwise the
     * hint callback loads it later.
     */
    private void showSolutionPanel() {
        vSolution.setVisibility(View.VISIBLE);
        if (currentQuestion.isShowSolution()) {
            loadHtml(webViewSolution, currentQuestion.getSolution());
        }
    }

    /**
     * Opens a dialog whose only button dismisses it. The suggestion goes through the same loadHtml
     * path, so its images and formulas are handled like the question's.
     */
    private void showSolutionSuggestion() {
        new BaseDialogV2(activity) {

            @Override
            protected int getLayoutResId() {
                return R.layout.dialog_solution_suggestion;
            }

            @Override
            protected void initContent(View view) {
                tvTitle.setText("");
                btnDialogCancel.setVisibility(View.GONE);
                btnDialogOk.setText("".toUpperCase());
                btnDialogOk.setOnClickListener(v -> onOkClick(v));
                WebView webViewSolutionSuggestion = view.findViewById(R.id.web_view);
                loadHtml(webViewSolutionSuggestion, currentQuestion.getSolutionSuggestion());
            }

            private void onOkClick(View view) {
                dismiss();
            }
        }.show();
    }

    /**
     * tapEvent is true for user taps and false when initViews replays saved checks. Taps are
     * ignored once the question is answered.
     */
    private void selectAnswer(int position, boolean tapEvent) {
        if (tapEvent && currentQuestion.isAnswered()) return;
        Answer answer = currentQuestion.getArrAnswer().get(position);
        CircleTextView answerView = answerViews[position];
        // Multi-choice: tapping a checked answer paints it white and unchecks it, and any other
        // tap paints it green and checks it. A replay paints it green without touching the flag.
        if (currentQuestion.isMultiChoice()) {
            if (answer.isCheck() && tapEvent) {
                answerView.setSolidColor(colorWhite);
                answerView.setTextColor(textColorPrimary);
            } else {
                answerView.setSolidColor(colorGreen);
                answerView.setTextColor(colorWhite);
            }
            if (tapEvent && !currentQuestion.isAnswered()) answer.setCheck(!answer.isCheck());
        } else {
            // Single-choice: every circle is reset and every flag cleared before the chosen answer
            // is checked, so at most one answer stays checked.
            for (int i = 0; i < currentQuestion.getArrAnswer().size(); i++) {
                answerViews[i].setSolidColor(colorWhite);
                answerViews[i].setTextColor(textColorPrimary);
                currentQuestion.getArrAnswer().get(i).setCheck(false);
            }
            answer.setCheck(true);
            answerView.setSolidColor(colorGreen);
            answerView.setTextColor(colorWhite);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both question WebViews are blanked, destroyed and dropped. Failures are logged so that
        // teardown continues.
        try {
            if (webView != null) {
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
            if (webViewSolution != null) {
                webViewSolution.loadUrl("about:blank");
                webViewSolution.destroy();
                webViewSolution = null;
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Every fragment registered on the default bus gets this string, including the sender if it is
     * registered, and refreshes its solution button.
     */
    public static void postRefreshFavorite() {
        EventBus.getDefault().post("REFRESH_FAVORITE");
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe
    public void onMessageEvent(String event) {
        // The match ignores case, and any other String event on the bus is ignored.
        if (event.equalsIgnoreCase("REFRESH_FAVORITE")) {
            updateSolutionButton();
        }
    }

    /**
     * Picks the label from three cases: solution already shown, no hints left, or a positive hint
     * count written into the label.
     */
    private void updateSolutionButton() {
        if (currentQuestion.isShowSolution()) {
            btnSolution.setText("");
        } else {
            final int hintCount = ConfigManager.getHintCount(activity);
            if (hintCount == 0) {
                btnSolution.setText("");
            } else {
                btnSolution.setText("" + hintCount + "]");
            }
        }
    }
}
