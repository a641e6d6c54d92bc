/*
 * Hosts the app's main screen. onReadArguments reads the stored ConfigApp, decides whether the
 * relax and chat pages exist, and schedules a timed notice banner. It then builds the pages, a
 * matching tab bar and a three-button pop-out menu, in that order, because the flags and tab
 * indices must be set before the pages and bar are built. Page changes and onResume keep the
 * favorites button and the secondary tab strip in step with the current page. The back key either
 * closes the open menu or asks the user to rate or exit.
 */
package com.bravevel.core.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bravevel.base.BaseDialogV2;
import com.bravevel.chat.ChatFragment;
import com.bravevel.core.config.ConfigApp;
import com.bravevel.core.view.fragment.MoreFragment;
import com.bravevel.core.view.fragment.RelaxFragment;
import com.bravevel.core.view.fragment.SubjectFragment;
import com.bravevel.utils.AnimationHelper;
import com.bravevel.utils.DeviceUtils;
import com.bravevel.utils.KeyboardUtils;
import com.bravevel.utils.LinkOpener;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodFonts;
import com.bravevel.widget.text.GodTextView;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;

import devlight.io.library.ntb.NavigationTabBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundActivity;
import androidx.core.content.ContextCompat;
import unnamed.RateDialog;
import unnamed.ReportSender;
import unnamed.SubjectApp;

public class MainTabsActivity extends BackgroundActivity {

  @BindView(R.id.imv_background) ImageView imvBackground;
  @BindView(R.id.toolbar) RelativeLayout toolbar;
  @BindView(R.id.imv_more) ImageView imvMore;
  @BindView(R.id.imv_back) ImageView imvBack;
  @BindView(R.id.tv_toolbar) GodTextView tvToolbar;
  @BindView(R.id.imv_event) RelativeLayout imvEvent;
  @BindView(R.id.tv_notify) GodTextView tvNotify;
  @BindView(R.id.btn_reload) GodTextView btnReload;
  @BindView(R.id.layout_message) GodTextView layoutMessage;
  @BindView(R.id.layout_progress) CircularProgressBar layoutProgress;
  @BindView(R.id.layout_error) LinearLayout layoutError;
  @BindView(R.id.bmb3) BoomMenuButton bmb3;
  @BindView(R.id.btn_favorite) LinearLayout btnFavorite;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.ntb) NavigationTabBar ntb;
  @BindView(R.id.tabs) TabLayout tabs;

  /**
   * Both default to false, so with no stored config only the more and subject pages exist.
   */
  private boolean relaxActive, chatActive;
  /**
   * Public page indices. The initial values are overwritten in onReadArguments before any setup
   * reads them.
   */
  public int tabMore = 0, tabSubject = 1, tabRelax = 3, tabChat = 4;

  /**
   * Set in onResume from whether any favorite lessons are stored.
   */
  private boolean favoriteActive = false;
  /**
   * Created on the activity's thread, so the banner steps it posts run there.
   */
  private final Handler notifyHandler = new Handler();

  public TabLayout getTabs() {
    return tabs;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main_tabs;
  }

  @Override
  protected void setupViews() {
  }

  @Override
  protected void onReadArguments(Bundle arguments) {
    final ConfigApp configApp = AppDataStore.getConfigApp(activity);

    if (configApp != null) {

      relaxActive = configApp.isRelaxActive();
      // Chat is on only when the config enables it and this device's id is absent from the
      // config's spam list.
      if (configApp.isChatActive()) {
        if (!configApp.getChatSpam().contains(DeviceUtils.getDeviceId())) {
          chatActive = true;
        }
      }

      if (configApp.getVersionMessage() != null && !configApp.getVersionMessage().isEmpty()) {
        tvNotify.setText(configApp.getVersionMessage());
        // Banner timeline: shown at 3 s, text starts scrolling at 8 s, hidden at 15 s. All three
        // delays count from this same moment, not from one another.
        notifyHandler.postDelayed(() -> showNotify(), 3000);
        notifyHandler.postDelayed(() -> startMarquee(), 8000);
        notifyHandler.postDelayed(() -> hideNotify(), 15000);
      }
    }

    imvBack.setVisibility(View.INVISIBLE);

    // Indices follow the page order built in setupFragments: more 0, subject 1, then relax 2 and
    // chat 3 when both are on.
    tabMore = 0;
    tabSubject = 1;
    tabRelax = 2;
    tabChat = 3;
    // Without the relax page the chat page moves up to index 2.
    if (!relaxActive) tabChat = 2;

    // Order matters here, because the pages must exist before setupTabBar attaches the bar to the
    // pager.
    setupFragments();
    setupTabBar();
    setupBoomMenu();
    RateDialog.showIfDue(activity);
  }

  private void showNotify() {
    tvNotify.setVisibility(View.VISIBLE);
    AnimationHelper.showAnimated(activity, tvNotify);
  }

  private void startMarquee() {
    // Selecting the view is what lets a TextView's marquee scroll run.
    tvNotify.setSelected(true);
  }

  private void hideNotify() {
    AnimationHelper.hideAnimated(activity, tvNotify);
  }



  /**
   * The secondary tab strip shows only while the relax page is current. Elsewhere the hide
   * animation runs only if the strip is still visible, so moving between other pages does not
   * replay it.
   */
  private void updateTabsVisibility() throws Exception {
    int currentTab = viewPager.getCurrentItem();

    if (relaxActive && currentTab == tabRelax) {
      AnimationHelper.showAnimated(activity, tabs);
    } else {
      if (tabs.getVisibility() == View.VISIBLE) {
        AnimationHelper.hideAnimated(activity, tabs);
      }
    }
  }

  /**
   * The button shows only on the subject page and only when favorites exist. For example, with
   * favorites stored but the user on page 0, it is GONE.
   */
  private void updateFavoriteButton() throws Exception {
    if (favoriteActive && viewPager.getCurrentItem() == tabSubject) {
      btnFavorite.setVisibility(View.VISIBLE);
    } else {
      btnFavorite.setVisibility(View.GONE);
    }
  }

  private boolean hasFavorites() {
    // Read from the store on every call, not cached.
    return !AppDataStore.getFavoriteLessons(activity).isEmpty();
  }

  @Override
  public void onBackPressed() {
    // An open pop-out menu takes the back press first and is closed without showing the exit
    // dialog.
    if (bmb3.isBoomed()) {
      bmb3.reboom();
      return;
    }

    new BaseDialogV2(activity) {
      @Override protected void initContent(View root) {
        tvTitle.setText(MainTabsActivity.this.getString(R.string.app_name));
        tvMessage.setText("Đừng quên để lại đánh giá và cho chúng tôi 5✩ để tiếp tục phát triển sản phẩm.");

        btnDialogCancel.setText("ĐÁNH GIÁ 5✩");
        // The cancel slot holds the rate action and the OK slot holds the exit action; both also
        // dismiss the dialog.
        btnDialogCancel.setOnClickListener(this::onRateClick);

        btnDialogOk.setText("THOÁT");
        btnDialogOk.setOnClickListener(this::onExitClick);
      }

      private void onRateClick(View v) {
        openStoreListing();
        dismiss();
      }

      private void onExitClick(View v) {
        MainTabsActivity.this.finish();
        dismiss();
      }
    }.show();
  }

  /**
   * As setupTabBar adds tabs, the relax page is added only when relaxActive is set and the chat
   * page only when chatActive is set, giving 2, 3
   * or 4 pages.
   */
  private void setupFragments() {
    final ArrayList<Fragment> fragments = new ArrayList<>();

    fragments.add(MoreFragment.newInstance());
    fragments.add(SubjectFragment.newInstance());

    if (relaxActive)
      fragments.add(RelaxFragment.newInstance());

    if (chatActive) {
      final ConfigApp configApp = AppDataStore.getConfigApp(activity);
      fragments.add(ChatFragment.newInstance(
          configApp.getChatSever(),
          configApp.getChatFunny()));
    }

    // A limit equal to the page count keeps every page alive once created, so switching tabs does
    // not recreate them.
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // The adapter hands out the fragment instances built above instead of creating new ones
        // per position.
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        // An exception from either update is logged instead of escaping the listener.
        try {
          updateFavoriteButton();
          updateTabsVisibility();
        } catch (Exception e) {
          Logger.log(e);
        }
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void setupTabBar() {
    final ConfigApp configApp = AppDataStore.getConfigApp(activity);
    final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

    // The first two tabs always exist, titled by whether the app is multi-grade. The relax and
    // chat tabs are appended under the same flags as their pages, so tab i matches page i.
    models.add(new NavigationTabBar.Model.Builder(
        ContextCompat.getDrawable(activity, R.drawable.ic_photo),
        getThemeColor(R.attr.colorPrimary)).title(SubjectApp.getApp().multiGrade ? "Chọn Lớp" : "Chọn Môn").badgeTitle(
        SubjectApp.getApp().multiGrade ? "Chọn Lớp" : "Chọn Môn").build());

    models.add(new NavigationTabBar.Model.Builder(
        ContextCompat.getDrawable(activity, R.drawable.ic_write),
        getThemeColor(R.attr.colorPrimary)).title(
        SubjectApp.getApp().multiGrade ? "Môn Học"
            : SubjectApp.getApp().subjectTitle).badgeTitle(
        SubjectApp.getApp().multiGrade ? "Môn Học"
            : SubjectApp.getApp().subjectTitle).build());

    if (relaxActive) {
      models.add(new NavigationTabBar.Model.Builder(
          ContextCompat.getDrawable(activity,
              R.drawable.ic_relax),
          getThemeColor(R.attr.colorPrimary)).title(
          "Thư Giãn").badgeTitle(
          "Thư Giãn").build());
    }

    if (chatActive) {
      models.add(new NavigationTabBar.Model.Builder(
          ContextCompat.getDrawable(activity,
              R.drawable.ic_cemment_2),
          getThemeColor(R.attr.colorPrimary)).title(
          "Trò Chuyện").badgeTitle(
          "Trò Chuyện").build());
    }

    ntb.setModels(models);
    ntb.setTypeface(GodFonts.getFontsRegular(activity));

    // Start on the configured tab, or the subject tab when there is no config;
    // an "id" extra opens the relax tab instead
    int activeTab = tabSubject;
    if (configApp != null) {
      activeTab = configApp.getTabActive();
    }

    final String extraId = SubjectApp.getApp().cache.get("id");
    // Requiring relaxActive keeps this jump off the relax index when no relax page was built.
    if (relaxActive && extraId != null && !extraId.isEmpty()) {
       activeTab = tabRelax;
    }
    // Links the bar to the pager and selects activeTab as the starting page.
    ntb.setViewPager(viewPager, activeTab);
  }

  private void setupBoomMenu() {
    final Typeface fontsRegular = GodFonts.getFontsRegular(activity);

    // Three buttons in fixed order: rate, feedback and privacy policy. Each listener receives the
    // button index, which the handlers ignore.
    bmb3.addBuilder(new TextOutsideCircleButton.Builder()
        .normalImageRes(R.drawable.ic_boom_star)
        .normalText("Đánh Giá")
        .highlightedColorRes(R.color.black_40)
        .normalColorRes(R.color.red)
        .typeface(fontsRegular)
        .textSize(14)
        .listener(this::onRateMenuClick));

    bmb3.addBuilder(new TextOutsideCircleButton.Builder()
        .normalImageRes(R.drawable.ic_boom_feedback)
        .normalText("Phản hồi")
        .highlightedColorRes(R.color.black_40)
        .normalColorRes(R.color.orange)
        .typeface(fontsRegular)
        .textSize(14)
        .listener(this::onFeedbackClick));

    bmb3.addBuilder(new TextOutsideCircleButton.Builder()
        .normalImageRes(R.drawable.ic_boom_privacy_policy)
        .normalText("Privacy Policy")
        .highlightedColorRes(R.color.black_40)
        .normalColorRes(R.color.green)
        .typeface(fontsRegular)
        .textSize(14)
        .listener(this::onPrivacyClick));
  }

  private void onRateMenuClick(int index) {
    openStoreListing();
  }

  private void onFeedbackClick(int index) {
    showFeedbackDialog();
  }

  private void onPrivacyClick(int index) {
    LinkOpener.openPrivacyPolicy(activity);
  }

  /**
   * The feedback dialog opens with the keyboard on the content field and shows only a send button.
   */
  private void showFeedbackDialog() {
    new BaseDialogV2(activity) {
      @Override protected int getLayoutResId() {
        return R.layout.dialog_feedback;
      }

      @Override protected void initContent(View root) {
        tvTitle.setText("Phản hồi");

        final EditText edtContent = root.findViewById(R.id.edt_content);
        KeyboardUtils.showKeyboard(MainTabsActivity.this.activity, edtContent);
        final View tvError = root.findViewById(R.id.tv_error);

        btnDialogCancel.setVisibility(View.GONE);

        btnDialogOk.setText("GỬI");
        btnDialogOk.setOnClickListener(v -> onSendClick(edtContent, tvError, v));
      }

      private void onSendClick(EditText edt, View tvError, View button) {
        String content = edt.getText().toString().trim();
        tvError.setVisibility(View.GONE);

        // Text is trimmed first, so "   short   " counts as 5 characters and shows the error. At
        // least 10 characters are needed before sending.
        if (content.length() < 10) {
          tvError.setVisibility(View.VISIBLE);
          return;
        }

        // After sending, a thanks toast is shown and the dialog closes. A failed length check
        // leaves the dialog open with the error visible.
        ReportSender.sendFeedback(MainTabsActivity.this.activity, content);
        MainTabsActivity.this.showToast("Cảm ơn bạn đã phản hồi.");
        dismiss();
      }
    }.show();
  }

  /**
   * Opens the store page for this app's package name through whatever app handles the view intent.
   */
  private void openStoreListing() {
    startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
  }

  @OnClick public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.imv_back) {

    } else if (id == R.id.btn_favorite) {
      openActivity(FavoriteActivity.class);
    } else if (id == R.id.imv_more) {

    } else if (id == R.id.imv_event) {
      // The event icon opens the pop-out menu built in setupBoomMenu.
      bmb3.boom();
    }
  }

  @Override protected void onResume() {
    super.onResume();

    try {
      // Re-reading here means any change to stored favorites made while away shows up on return.
      favoriteActive = hasFavorites();
      updateFavoriteButton();
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  /** The banner's pending steps end with the screen. */
  @Override protected void onDestroy() {
    super.onDestroy();
    // Passing null removes every pending callback and message on this handler.
    notifyHandler.removeCallbacksAndMessages(null);
  }
}
