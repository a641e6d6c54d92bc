/*
 * Shows relaxation content as tabbed pages built from a remote configuration. loadData fetches the
 * configuration on a background thread and hands it to showConfig on the main thread, or shows the
 * error state if nothing usable came back. showConfig keeps only the active categories, orders
 * them by a per-category stored value, builds one child page per category and links the host
 * activity's tabs to the pager. It then picks a starting tab from a cached "id" string and turns
 * on the search button, which forwards the same configuration to the search screen.
 */
package com.bravevel.core.view.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.bravevel.base.ABC;
import com.bravevel.core.config.ConfigApp;
import com.bravevel.core.config.ConfigRelax;
import com.bravevel.core.http.ApiRelax;
import com.bravevel.core.model.CategoryRelax;
import com.bravevel.core.view.activity.MainTabsActivity;
import com.bravevel.core.view.activity.SearchActivity;
import com.bravevel.http.BaseRetrofit;
import com.bravevel.utils.Logger;
import com.bravevel.widget.text.GodTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppDataStore;
import unnamed.R;
import unnamed.BackgroundFragment;
import unnamed.SubjectApp;

public class RelaxFragment extends BackgroundFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_progress)
    CircularProgressBar layoutProgress;
    @BindView(R.id.layout_message)
    GodTextView layoutMessage;
    @BindView(R.id.btn_reload)
    GodTextView btnReload;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.btn_search)
    CircleImageView btnSearch;

    /**
     * Holds the filtered, sorted categories; the pager adapter reads it by position, so it must
     * only change inside showConfig before a new adapter is set.
     */
    private ArrayList<CategoryRelax> categories = new ArrayList<>();
    private int selectedIndex = 0;

    public static RelaxFragment newInstance() {
        Bundle args = new Bundle();
        RelaxFragment fragment = new RelaxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relax;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) throws Exception {
        // The search button stays hidden until a configuration has loaded, because openSearch
        // needs that configuration to pass on.
        btnSearch.setVisibility(View.GONE);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void loadData() {
        showLoading();
        // Returns null on any failure, so onPostExecute only has to separate a non-null config
        // (content) from null (error).
        new AsyncTask<Void, Integer, ConfigRelax>() {
            @Override
            protected ConfigRelax doInBackground(Void... params) {
                try {
                    SystemClock.sleep(300);
                    // The fallback server address is used only when no stored app config exists;
                    // otherwise the stored config's relax server is used.
                    String defaultSever = ABC.getConfig(null, ABC.severBigdata);
                    ConfigApp configApp = AppDataStore.getConfigApp(activity);
                    Call<ConfigRelax> serverCallConfigRelax = BaseRetrofit
                            .severURL(configApp != null ? configApp.getRelaxSever() : defaultSever, ApiRelax.class)
                            .getRelax("RelaxV3.json");
                    // execute() runs the request synchronously, which is only allowed here because
                    // doInBackground is already off the main thread.
                    Response<ConfigRelax> result = serverCallConfigRelax.execute();
                    // An unsuccessful response or an empty body counts as a failure, the same as a
                    // thrown exception.
                    if (result == null || result.body() == null || !result.isSuccessful()) {
                        return null;
                    }
                    return result.body();
                } catch (Exception ex) {
                    Logger.log(ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(ConfigRelax configRelax) {
                super.onPostExecute(configRelax);
                try {
                    if (configRelax != null) {
                        showContent();
                        showConfig(configRelax);
                    } else {
                        showError();
                    }
                } catch (Exception ex) {
                    Logger.log(ex);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void showConfig(ConfigRelax config) {
        // Clearing first keeps a reload from adding the same categories twice.
        categories.clear();
        for (int i = 0; i < config.getCategory().size(); i++) {
            if (config.getCategory().get(i).isActive()) {
                categories.add(config.getCategory().get(i));
            }
        }

        // Sorts in descending order of the stored tab value: with values 3 and 7, the category
        // with 7 comes first. Collections.sort is stable, so ties keep their order from the
        // config.
        Collections.sort(categories, (o1, o2) -> compareCategories(o1, o2));

        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewpager.setOffscreenPageLimit(10);
        viewpager.setAdapter(new FragmentPagerAdapter(this.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Each page gets its own category plus the whole config.
                return RelaxContentFragment.newInstance(categories.get(i), config);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });

        if (activity instanceof MainTabsActivity) {
            ((MainTabsActivity) activity).getTabs().setupWithViewPager(viewpager);
            // With more than four tabs they scroll; for example five categories scroll and four
            // share the width in fixed mode.
            if (categories.size() > 4) {
                ((MainTabsActivity) activity).getTabs().setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                ((MainTabsActivity) activity).getTabs().setTabMode(TabLayout.MODE_FIXED);
            }
        }

        // Reset so a reload with no usable cached id starts on the first tab.
        selectedIndex = 0;
        String id = SubjectApp.getApp().cache.get("id");
        // Each check below overwrites the last, so when the id contains several patterns the last
        // match sets the prefix. If none match, the prefix is the first category's own id, which
        // leaves the index at 0.
        if (id != null && !id.isEmpty() && !categories.isEmpty()) {
            String idCategory = categories.get(0).getId();
            if (id.contains("xem.vn")) {
                idCategory = "img_xemvn";
            }
            if (id.contains("youtube.com")) {
                idCategory = "video_";
            }
            if (id.contains("facebook.com")) {
                idCategory = "video_";
            }
            if (id.contains("truyentranhnhamnhi.com")) {
                idCategory = "img_truyentranhnhamnhi";
            }
            if (id.contains("truyentranhhai.com")) {
                idCategory = "img_truyentranhhai";
            }
            // Chooses the first category whose id starts with the prefix; if none does,
            // selectedIndex stays 0.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId().startsWith(idCategory)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        viewpager.setCurrentItem(selectedIndex);

        // Show go to search screen.
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setOnClickListener(v -> openSearch(config, v));
    }

    /**
     * Compares the second argument's value against the first, which gives highest-first ordering.
     */
    private int compareCategories(CategoryRelax o1, CategoryRelax o2) {
        int tabActive1 = AppDataStore.getTabActive(activity, o1);
        int tabActive2 = AppDataStore.getTabActive(activity, o2);
        return Integer.valueOf(tabActive2).compareTo(tabActive1);
    }

    private void openSearch(ConfigRelax configRelax, View v) {
        Bundle bundle = new Bundle();
        // The search screen reads the configuration back under this key.
        bundle.putParcelable("KEY_BUNDLE_CONFIG_RELAX", configRelax);
        navigateTo(SearchActivity.class, bundle);
    }
}
