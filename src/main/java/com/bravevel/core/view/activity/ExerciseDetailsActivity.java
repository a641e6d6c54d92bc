/*
 * Shows one exercise of a lesson as HTML in a WebView, with toolbar actions for favourites, font
 * size, sharing a snapshot, a floating window and an upgrade prompt. onReadArguments reads the
 * lesson and exercise and the favourite state, then setupViews renders the page and loads ads.
 * renderExercise is static and public: it builds the page from the exercise and the optional app
 * config, sets up the WebView, and loads the result. The font size is a stored offset plus 10,
 * shared by renderExercise and the font dialog.
 */
package com.bravevel.core.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.BaseDialogV2;
import com.bravevel.core.config.ConfigApp;
import com.bravevel.core.model.Exercise;
import com.bravevel.core.model.Lesson;
import com.bravevel.core.window.WindowLesson;
import com.bravevel.utils.CryptoUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;
import com.bravevel.utils.ShareHelper;
import com.bravevel.widget.text.GodTextView;

import unnamed.AnalyticsLogger;
import unnamed.AppDataStore;
import unnamed.BackgroundActivity;
import unnamed.BasePreferences;
import unnamed.MoreAdHelper;
import unnamed.R;
import unnamed.SubjectApp;

public class ExerciseDetailsActivity extends BackgroundActivity {

  //region bindView
  @BindView(R.id.imv_back)
  ImageView imvBack;

  @BindView(R.id.toolbar)
  RelativeLayout toolbar;

  @BindView(R.id.tv_toolbar)
  GodTextView tvToolbar;

  @BindView(R.id.imv_setting_font)
  ImageView imvSettingFont;

  @BindView(R.id.imv_more)
  ImageView imvMore;

  @BindView(R.id.v_ads)
  LinearLayout vAds;

  @BindView(R.id.v_linear)
  LinearLayout vLinear;

  @BindView(R.id.imv_copy)
  ImageView imvCopy;

  @BindView(R.id.imv_share)
  ImageView imvShare;

  @BindView(R.id.imv_favorite)
  ImageView imvFavorite;

  @BindView(R.id.webview)
  WebView webview;

  @BindView(R.id.v_scroll)
  ScrollView vScroll;
  //endregion

  //region otherVariable
  private Lesson lesson;
  private Exercise exercise;
  /**
   * Mirrors AppDataStore's favourite state for the lesson. It is read once in onReadArguments and
   * flipped on each favourite tap, which decides both the icon and whether the next tap adds or
   * removes.
   */
  private boolean isFavorite;
  //endregion

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lesson_details;
  }

  @Override
  protected void onReadArguments(Bundle arguments) {
    // The copy icon is hidden here, although its click branch is still wired.
    imvCopy.setVisibility(View.GONE);
    lesson = arguments.getParcelable("KEY_BUNDLE_LESSON");
    exercise = arguments.getParcelable("KEY_BUNDLE_EXERSICE");
    tvToolbar.setVisibility(View.INVISIBLE);

    isFavorite = AppDataStore.isFavoriteLesson(context, lesson);
    if (isFavorite) {
      imvFavorite.setImageResource(R.drawable.ic_favorite_2);
    } else {
      imvFavorite.setImageResource(R.drawable.ic_favorite_border);
    }
  }


  @Override
  protected void setupViews() throws Exception {
    // shorten is false here, so no leading line breaks are added before the config start block.
    renderExercise(context, webview, lesson, exercise, false);
    MoreAdHelper.loadAndShow(context, vAds, false, false);
  }

  public static void renderExercise(Context context, WebView webview, Lesson lesson, Exercise exercise, boolean shorten) {

    applyFontSize(context, webview);
    ConfigApp appConfig = AppDataStore.getConfigApp(context);

    // The style rule keeps images inline and no wider than the page. With a config, the exercise
    // sits between its start and end blocks. Without one, nothing comes before it and a fixed
    // right-aligned footer comes after it.
    String content = "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
        + (shorten ? "</br></br>" : "")
        + (appConfig != null ? appConfig.getExeStart() : "")
        + ""
        + exercise.content
        + ""
        + (appConfig != null ? appConfig.getExeEnd() : "</br><p style=\"text-align: right;\"><strong>Bright Study</strong></p></br>");

    content = content.replace("file:///android_asset/", lesson.getLinkFolder());

    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // The cache is cleared and then disabled, so each render fetches images and scripts again.
    webview.clearCache(true);
    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webview.getSettings().setBuiltInZoomControls(false);
    webview.setHorizontalScrollBarEnabled(false);
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.log(url);
        // A link is opened outside the WebView only if its URL occurs in the config's start or end
        // block. With no config, no link is opened.
        if (appConfig != null && (appConfig.getExeStart().contains(url) || appConfig.getExeEnd().contains(url))) {
          LinkOpener.openUrl(context, url);
        }
        // Returning true means the WebView never navigates itself, so a tap never leaves the
        // exercise page.
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The scroll is posted, not run directly, so it happens after the current layout pass has
        // finished.
        final Handler handler = new Handler();
        handler.post(() -> scrollToTop(webview));
      }

      private void scrollToTop(WebView webView) {
        webView.scrollTo(0, 0);
      }
    });

    Logger.log(content);

    // With the app's showAds flag set, the content is wrapped with a MathJax config that reads
    // $...$ and \(...\) as inline TeX, plus the MathJax script from assets. Otherwise the content
    // is loaded as it is.
    if (SubjectApp.getApp().showAds) {
      webview.loadDataWithBaseURL("http://bar",
          "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({extensions: [\"tex2jax.js\"],"
              + "messageStyle:\"none\","
              + "jax: [\"input/TeX\",\"output/HTML-CSS\"],"
              + "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}"
              + "});"
              + "</script>"
              + "<script type=\"text/javascript\" async "
              + "src=\"file:///android_asset/MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">"
              + "</script>"
              + "</head>"
              + "<body>" + content + "</body></html>",
          "text/html",
          "utf-8",
          "");
    } else {
      webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "");
    }
  }

  private static void applyFontSize(Context context, WebView... webViews) {
    // The stored value is an offset. For example, a stored 6 gives a default font size of 16.
    int defFontSize = 10 + AppDataStore.getFontSize(context);
    //refresh view
    for (int i = 0; i < webViews.length; i++) {
      webViews[i].getSettings().setDefaultFontSize(defFontSize);
    }
  }

  @OnClick
  @SuppressLint("InvalidR2Usage")
  public void onClick(View v) {
    // Every action's exception, including from the share capture and the font dialog, is caught
    // and only logged.
    try {
      if (v.getId() == R.id.imv_back) {
        onBackPressed();
      } else if (v.getId() == R.id.imv_window) {
        showFloatingWindow();
      } else if (v.getId() == R.id.imv_more) {
      } else if (v.getId() == R.id.imv_copy) {
        TextView tv = new TextView(context);
        // The text that CryptoUtils.setText puts in a throwaway TextView is copied, not the raw
        // content field.
        CryptoUtils.setText(tv, exercise.content);

        copyToClipboard(tv.getText().toString());
      } else if (v.getId() == R.id.imv_share) {
        // The snapshot is taken of the WebView only, at its full measured size.
        Bitmap bm = captureView(webview);
        ShareHelper.shareImage(context, bm);
      } else if (v.getId() == R.id.tv_pro) {
        showUpgradeDialog();
      } else if (v.getId() == R.id.imv_setting_font) {
        showFontSettingDialog();
      } else if (v.getId() == R.id.imv_favorite) {
        // Storage, icon and notice are updated first. The flag is flipped afterwards, so the
        // analytics call receives the new state: true after an add, false after a removal.
        if (isFavorite) {
          AppDataStore.removeFavoriteLesson(context, lesson, true);
          imvFavorite.setImageResource(R.drawable.ic_favorite_border);
          showNotice("Đã xóa yêu thích");
        } else {
          AppDataStore.addFavoriteLesson(context, lesson);
          imvFavorite.setImageResource(R.drawable.ic_favorite_2);
          showNotice("Đã thêm vào yêu thích");
        }
        isFavorite = !isFavorite;
        AnalyticsLogger.logFavorite(isFavorite);
      }
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  /**
   * Both buttons only dismiss the dialog.
   */
  private void showUpgradeDialog() {
    new AlertDialog.Builder(context)
        .setCancelable(true)
        .setTitle("Nâng cấp VIP")
        .setIcon(R.mipmap.ic_launcher)
        .setMessage(" - Không hiện quảng cáo \n"
            + " - Ủng hộ nhà phát triển")
        .setNegativeButton("Đóng", (dialogInterface, i) -> dialogInterface.dismiss())
        .setPositiveButton("Nâng Cấp", (dialogInterface, i) -> dialogInterface.dismiss())
        .create().show();
  }

  private void showFloatingWindow() {

    // The guide dialog appears until its OK is pressed. Cancelling it leaves the guide set, so it
    // shows again on the next tap.
    if (BasePreferences.isShowGuide(context, "WINDOW_MINI")) {
      new AlertDialog.Builder(context)
          .setCancelable(true)
          .setIcon(R.mipmap.ic_launcher)
          .setTitle("Cửa sổ nhỏ")
          .setMessage("Tính năng cho phép bạn có thể vừa chép bài vừa chơi game, facebook...")
          .setPositiveButton("OK", (dialog, which) -> {
            BasePreferences.hideGuide(context, "WINDOW_MINI");
            dialog.dismiss();
            openWindowLesson();
          })
          .show();
    } else {
      openWindowLesson();
    }
  }

  private void openWindowLesson() {
    // On API 23 and up the floating window needs the draw-over-other-apps permission. Without it,
    // the user is sent to this package's overlay settings screen, and the window is not started on
    // this tap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
      new AlertDialog.Builder(context)
          .setCancelable(true)
          .setIcon(R.mipmap.ic_launcher)
          .setTitle("Cửa sổ nhỏ")
          .setMessage("Vui lòng bật quyền màn hình để sử dụng")
          .setPositiveButton("OK", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);

            dialog.dismiss();
          })
          .show();

    } else {
      // The window receives the same lesson and exercise that this screen shows.
      WindowLesson.startWindow(context, lesson, exercise);
    }
  }

  public static Bitmap captureView(View view) throws Exception {
    // UNSPECIFIED specs let the view take its full content size instead of the size of its
    // container.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    // The view is laid out at the measured size, so the bitmap below matches what is drawn into
    // it.
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();

    Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas bmpCanvas = new Canvas(bmp);
    bmpCanvas.drawBitmap(bmp, 0, bmp.getHeight(), new Paint());

    // The view draws itself into the bitmap through this canvas. The bitmap is then returned to
    // the caller.
    view.draw(bmpCanvas);

    return bmp;
  }

  /**
   * BaseDialogV2 supplies tvTitle and the two dialog buttons used in initContent.
   */
  private void showFontSettingDialog() throws Exception {
    new BaseDialogV2(context) {

      @Override
      protected int getLayoutResId() {
        return R.layout.dialog_setting_font;
      }

      @Override
      protected void initContent(View contentView) {
        tvTitle.setText("Cài đặt");

        SeekBar sbFontSize = contentView.findViewById(R.id.sb_font_size);
        TextView tvFontSize = contentView.findViewById(R.id.tv_font_size);

        // The label shows the effective size and the seek bar holds the stored offset. A stored 4
        // shows 14 with the bar at 4.
        tvFontSize.setText("Cỡ chữ: " + (10 + AppDataStore.getFontSize(ExerciseDetailsActivity.this.context)));
        sbFontSize.setProgress(AppDataStore.getFontSize(ExerciseDetailsActivity.this.context));

        sbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each change is saved at once and applied to the WebView straight away, so there is
            // no separate confirm step.
            AppDataStore.setFontSize(ExerciseDetailsActivity.this.context, progress);
            tvFontSize.setText("Cỡ chữ: " + (progress + 10));

            applyFontSize(ExerciseDetailsActivity.this.context, webview);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {

          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {

          }
        });

        // Only one button stays visible, and it simply closes the dialog.
        btnDialogCancel.setVisibility(View.GONE);
        btnDialogOk.setText("Đóng".toUpperCase());
        btnDialogOk.setOnClickListener(this::onOkClicked);
      }

      private void onOkClicked(View v) {
        dismiss();
      }
    }.show();
  }

  public void copyToClipboard(String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText(getString(R.string.app_name), text);
    clipboard.setPrimaryClip(clip);

    showToast("Đã sao chép");

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    try {
      // The WebView is cleared and destroyed after super.onDestroy. Any failure, such as the field
      // already being null, is only logged.
      webview.loadUrl("about:blank");
      webview.destroy();
      webview = null;
    } catch (Exception e) {
      Logger.log(e);
    }
  }
}
