/*
 * Shows the lessons of one subject item as swipeable pages. start packs a Subject and a
 * SubjectMini into a bundle, and onReadArguments reads them back. It then picks a toolbar label
 * from the item's file and folder links and builds one LessonFragment per Sub range, or a single
 * unranged page when there are no subs. A tab bar mirrors the pages only when subs exist.
 */
package com.bravevel.core.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevel.base.BaseActivity;
import com.bravevel.core.model.Sub;
import com.bravevel.core.model.Subject;
import com.bravevel.core.model.SubjectMini;
import com.bravevel.core.view.fragment.LessonFragment;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodFonts;
import com.bravevel.widget.text.GodTextView;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BackgroundActivity;
import androidx.core.content.ContextCompat;
import unnamed.SubjectApp;

public class LessonActivity extends BackgroundActivity {

  private Subject subject;

  @BindView(R.id.imv_back) ImageView imvBack;
  @BindView(R.id.tv_toolbar) GodTextView tvToolbar;
  @BindView(R.id.imv_more) ImageView imvMore;
  @BindView(R.id.edt_search) EditText edtSearch;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.ntb) NavigationTabBar ntb;

  /**
   * Any failure while building the bundle or opening the screen is logged instead of thrown, so
   * the caller carries on.
   */
  public static void start(BaseActivity activity, Subject subject, SubjectMini subjectMini) {
    try {
      Bundle bundle = new Bundle();
      bundle.putParcelable("KEY_BUNDLE_SUBJECT", subject);
      bundle.putParcelable("KEY_BUNDLE_SUBJECT_MINI", subjectMini);
      activity.openActivity(LessonActivity.class, bundle);
    } catch (Exception e) {
      Logger.log(e);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lesson;
  }

  @Override
  protected void setupViews() {
  }

  @Override
  protected void onReadArguments(Bundle arguments) {
    subject = arguments.getParcelable("KEY_BUNDLE_SUBJECT");
    final SubjectMini subjectMini = arguments.getParcelable("KEY_BUNDLE_SUBJECT_MINI");
    // A null sub list is handled separately by both the adapter and the tab bar below.
    final List<Sub> subs = subjectMini.getSub();

    String prefix = "";
    // The first matching test wins. A file link containing "TapBanDo" gives the app's atlas label
    // even if the folder also contains "/sgk/". With no match the toolbar text stays empty.
    if (subjectMini.getLinkFile().contains("TapBanDo")) {
      prefix = SubjectApp.getApp().atlasLabel;
    } else if (subjectMini.getLinkFolder().contains("/sgk/")) {
      prefix = "Sách Giáo Khoa";
    } else if (subjectMini.getLinkFolder().contains("/sbt/")) {
      prefix = "Sách Bài Tập";
    } else if (subjectMini.getLinkFolder().contains("/lt/")) {
      prefix = "Lý Thuyết & Trắc Nghiệm";
    }

    tvToolbar.setText(prefix);

    // Keeps up to two pages alive on each side of the current one.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        // Page i uses the start and end of subs[i]. With no sub list, the only page gets -1 and
        // -1.
        if (subs != null) {
          Sub sub = subs.get(position);
          return LessonFragment.newInstance(subject, subjectMini, sub.getStart(), sub.getEnd());
        } else {
          return LessonFragment.newInstance(subject, subjectMini, -1, -1);
        }
      }

      @Override
      public int getCount() {
        // Must agree with getItem(): one page when subs is null, otherwise one per sub. An empty list
        // gives zero pages.
        return (subs == null) ? 1 : subs.size();
      }
    });

    if (subs != null) {
      final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
      for (int i = 0; i < subs.size(); i++) {
        final Sub sub = subs.get(i);
        // The titles "Đại Số" and "Hình Học" (in any letter case) get their own icons, and every
        // other sub uses ic_write. Tabs are added in sub order, so tab i drives page i.
        int iconResource = R.drawable.ic_write;
        if (sub.getTitle().equalsIgnoreCase("Đại Số")) {
          iconResource = R.drawable.ic_daiso;
        }
        if (sub.getTitle().equalsIgnoreCase("Hình Học")) {
          iconResource = R.drawable.ic_hinhhoc;
        }
        models.add(new NavigationTabBar.Model.Builder(
            ContextCompat.getDrawable(activity, iconResource),
            getThemeColor(R.attr.colorPrimary)).title(sub.getTitle()).badgeTitle(sub.getTitle()).build());
      }

      ntb.setModels(models);
      // Links the bar to the pager and starts on page 0.
      ntb.setViewPager(viewPager, 0);
      ntb.setTypeface(GodFonts.getFontsRegular(activity));
    } else {
      // No subs means a single page, so the tab bar is hidden.
      ntb.setVisibility(View.GONE);
    }
  }

  @OnClick public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.imv_back) {
      onBackPressed();
    } else if (id == R.id.imv_more) {

    }
  }
}
