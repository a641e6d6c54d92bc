/*
 * Base for fragments hosted by a BaseActivity: onCreateView inflates getLayoutId(), binds views
 * with ButterKnife, optionally registers on the default EventBus, then runs preInit and initViews
 * with the arguments. It calls loadData at once, or, when isLazyLoad() is true, only once the
 * fragment is visible. The show* methods switch between content (root and the optional root2), a
 * progress view, a message view and an error view whose reload button calls loadData again.
 * Registered lifecycle listeners get onResume2 and onPause2 forwarded, and onDestroy2 when the
 * view is destroyed, after which the list is emptied.
 */
package com.bravevel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravevel.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Set from either onAttach overload; the host must be a BaseActivity or the cast throws.
     */
    protected BaseActivity activity;
    protected View rootView;
    /**
     * Listeners live only as long as the current view: onDestroyView notifies and clears them, so
     * they must be added again for a rebuilt view.
     */
    protected ArrayList<BaseActivity.LifecycleListener> lifecycleCallbacks = new ArrayList<>();
    /**
     * Set only on the lazy path, before loadData runs, so onCreateView and setUserVisibleHint
     * never both load for one view; cleared in onDestroyView, so a rebuilt view loads again. A
     * loadData that throws is not retried here.
     */
    private boolean dataLoaded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // An exception from registration, preInit, initViews or loadData is logged and the
        // inflated view is still returned. A failing initViews therefore also skips loadData.
        try {
            if (needsEventBus()) {
                EventBus.getDefault().register(this);
            }
            preInit();
            Bundle bundle = getArguments();
            initViews(rootView, bundle);
            if (isLazyLoad()) {
                // On the lazy path this covers a fragment that is already visible when its view is
                // built; otherwise setUserVisibleHint loads it later.
                if (getUserVisibleHint()) {
                    dataLoaded = true;
                    loadData();
                }
            } else {
                loadData();
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
        return rootView;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (!dataLoaded && isLazyLoad()) {
                // isResumed() stops a visibility change that arrives before the view exists from
                // loading. Such a fragment then loads from onCreateView, because its hint is
                // already true.
                if (isVisibleToUser && isResumed()) {
                    try {
                        dataLoaded = true;
                        loadData();
                    } catch (Exception ex) {
                        Logger.log(ex);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    //============================================Loading=================================================================================

    public void showLoading() {
        try {
            // root and root2 are optional and left alone when absent. layout_progress,
            // layout_message and layout_error are required: a missing one throws inside the try,
            // is logged, and leaves the earlier changes in place.
            if (rootView.findViewById(R.id.root) != null) {
                rootView.findViewById(R.id.root).setVisibility(View.GONE);
            }
            if (rootView.findViewById(R.id.root2) != null) {
                rootView.findViewById(R.id.root2).setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_error).setVisibility(View.GONE);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showLoadingText(String message) {
        try {
            if (rootView.findViewById(R.id.root) != null) {
                rootView.findViewById(R.id.root).setVisibility(View.GONE);
            }
            if (rootView.findViewById(R.id.root2) != null) {
                rootView.findViewById(R.id.root2).setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_message).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.layout_message)).setText(message);
            rootView.findViewById(R.id.layout_error).setVisibility(View.GONE);
            // Unlike showLoading, this and the following state methods also stop a pull-to-refresh
            // indicator if the layout has one.
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showContent() {
        try {
            if (rootView.findViewById(R.id.root) != null) {
                rootView.findViewById(R.id.root).setVisibility(View.VISIBLE);
            }
            if (rootView.findViewById(R.id.root2) != null) {
                rootView.findViewById(R.id.root2).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_error).setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showMessage(String message) {
        try {
            if (rootView.findViewById(R.id.root) != null) {
                rootView.findViewById(R.id.root).setVisibility(View.VISIBLE);
            }
            if (rootView.findViewById(R.id.root2) != null) {
                rootView.findViewById(R.id.root2).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            TextView tv = rootView.findViewById(R.id.layout_message);
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
            // A subclass that returns true from tintMessage gets the message recolored with the
            // host theme's myTextColorPrimaryUn attribute; otherwise the text keeps its layout
            // color.
            if (tintMessage()) {
                tv.setTextColor(activity.getThemeColor(R.attr.myTextColorPrimaryUn));
            }
            rootView.findViewById(R.id.layout_error).setVisibility(View.GONE);
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    protected boolean tintMessage() {
        return false;
    }

    public void showError() {
        try {
            if (rootView.findViewById(R.id.root) != null) {
                rootView.findViewById(R.id.root).setVisibility(View.GONE);
            }
            if (rootView.findViewById(R.id.root2) != null) {
                rootView.findViewById(R.id.root2).setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The listener is set each time the error view is shown. Reloading calls loadData
            // directly and does not touch dataLoaded.
            rootView.findViewById(R.id.btn_reload).setOnClickListener(this::onReloadClick);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    private void onReloadClick(View view) {
        try {
            loadData();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    //============================================Lifecycle==============================================================================

    @Override
    public void onResume() {
        super.onResume();
        // Index loop over the live list, so listeners are called in the order they were added.
        for (int i = 0; i < lifecycleCallbacks.size(); i++) {
            lifecycleCallbacks.get(i).onResume2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < lifecycleCallbacks.size(); i++) {
            lifecycleCallbacks.get(i).onPause2();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset before the try, so the next view loads again even if the cleanup below throws.
        dataLoaded = false;
        try {
            // needsEventBus must return the same value here as in onCreateView, so that each
            // registration is matched by one unregistration.
            if (needsEventBus()) {
                EventBus.getDefault().unregister(this);
            }
            // Unbinding runs before the listeners are notified, and the list is cleared only after
            // all of them have been called. An exception from one listener skips the rest and the
            // clear.
            unbinder.unbind();
            for (int i = 0; i < lifecycleCallbacks.size(); i++) {
                lifecycleCallbacks.get(i).onDestroy2();
            }
            lifecycleCallbacks.clear();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }



    /**
     * A subclass that returns true is registered on the default EventBus for the life of its view.
     */
    public boolean needsEventBus() {
        return false;
    }

    protected void navigateTo(Class<?> clazz, Bundle bundle) {
        // These helpers do nothing while activity is null, that is, before the first onAttach.
        if (activity != null) {
            activity.openActivity(clazz, bundle);
        }
    }

    public void showToastRes(int messageId) {
        if (activity != null)
            activity.showSnackbar(messageId);
    }

    public void showToast(String message) {
        if (activity != null)
            activity.showSnackbar(message);
    }

    public void showDialog(String message) {
        // Shows the message through the host's showToast.
        if (activity != null)
            activity.showToast(message);
    }

    public void preInit() {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView, Bundle bundle) throws Exception;

    protected abstract void loadData() throws Exception;
}
