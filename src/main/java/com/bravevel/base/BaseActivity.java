/*
 * Gives every screen one creation sequence: onCreate sets the layout from getLayoutId, binds
 * views, tries to register on the default EventBus, then runs onReadArguments, initData, loadData,
 * setupViews and onAfterCreate in that order. Each hook has its own try block, so a failing hook
 * is logged and the next one still runs. Registered lifecycle listeners get resume, pause and
 * destroy calls, and onDestroy then releases the listeners, the bus registration and the view
 * bindings. The status helpers switch the layout between content, progress, message and error
 * views, and the error view's reload button calls loadData again.
 */
package com.bravevel.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravevel.utils.Logger;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;

/**
 * Base activity: binds the layout, runs the set-up hooks in order, and switches between content,
 * loading, message and error views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields point to this instance but are only set at the start of onCreate, so they are
     * null before it.
     */
    protected BaseActivity activity;
    protected BaseActivity context;
    protected boolean analyticsEnabled = true;
    private Unbinder unbinder;
    /**
     * Listeners stay until onDestroy notifies and then clears them; no method removes a single
     * listener.
     */
    private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = context = this;
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ex) {
            // Only activities with @Subscribe methods can register.
        }
        // args is null when the intent carries no extras, and every hook receives it as it is.
        Bundle args = getIntent().getExtras();
        try {
            // A failure here does not stop initData or later hooks, so they must cope with fields
            // that an earlier hook left unset.
            onReadArguments(args);
        } catch (Exception ex) {
            Logger.log(ex);
        }
        try {
            initData(args);
        } catch (Exception ex) {
            Logger.log(ex);
        }
        try {
            loadData();
        } catch (Exception ex) {
            Logger.log(ex);
        }
        try {
            setupViews();
        } catch (Exception ex) {
            Logger.log(ex);
        }
        try {
            onAfterCreate();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    protected abstract int getLayoutId();

    protected void onReadArguments(Bundle args) throws Exception {
    }

    protected void initData(Bundle args) throws Exception {
    }

    protected void loadData() throws Exception {
    }

    protected void setupViews() throws Exception {
    }

    public void onAfterCreate() {
    }

    public boolean isBackEnabled() {
        return false;
    }

    //============================================Lifecycle==============================================================================

    public void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loop reads size on each pass, so a listener added during a callback is also called
        // in the same pass.
        for (int i = 0; i < lifecycleListeners.size(); i++) {
            lifecycleListeners.get(i).onResume2();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < lifecycleListeners.size(); i++) {
            lifecycleListeners.get(i).onPause2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < lifecycleListeners.size(); i++) {
            lifecycleListeners.get(i).onDestroy2();
        }
        // Clearing drops the listener references once they have had their destroy call.
        lifecycleListeners.clear();
        // Registration in onCreate may have failed for activities without @Subscribe methods, so
        // only a registered activity is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /** A permission's answer goes to the fragments as an activity result under its request code. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's answer counts: with two permissions where just the second is
        // denied, fragments still get RESULT_OK.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each fragment gets a null data Intent and the permission request code, so a fragment
            // has to tell permission answers from real activity results by that code.
            fragment.onActivityResult(requestCode, granted ? RESULT_OK : RESULT_CANCELED, null);
        }
    }

    /**
     * Subclasses override only the callbacks they need; the defaults do nothing.
     */
    public static class LifecycleListener {
        public void onResume2() {
        }

        public void onPause2() {
        }

        public void onDestroy2() {
        }
    }

    //============================================Loading=================================================================================

    /**
     * root and root2 are optional; the progress, message and error views are required.
     */
    private void showStatus(int content, int progress, int message, int error) {
        // root and root2 share the content visibility; a layout may have either, both or neither.
        if (findViewById(R.id.root) != null) {
            findViewById(R.id.root).setVisibility(content);
        }
        if (findViewById(R.id.root2) != null) {
            findViewById(R.id.root2).setVisibility(content);
        }
        // If the layout lacks one of these three ids, findViewById returns null and this line
        // throws; the public show methods catch the exception and log it.
        findViewById(R.id.layout_progress).setVisibility(progress);
        findViewById(R.id.layout_message).setVisibility(message);
        findViewById(R.id.layout_error).setVisibility(error);
    }

    public void showProgress() {
        try {
            showStatus(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showContent() {
        try {
            showStatus(View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showMessage(String message) {
        try {
            // Content stays visible under the message, and layout_message must be a TextView or
            // the cast fails and is logged.
            showStatus(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
            ((TextView) findViewById(R.id.layout_message)).setText(message);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showError() {
        try {
            showStatus(View.GONE, View.GONE, View.GONE, View.VISIBLE);
            // The listener is set again each time the error view is shown, replacing the earlier
            // one.
            findViewById(R.id.btn_reload).setOnClickListener(this::onReloadClick);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    private void onReloadClick(View view) {
        try {
            // Only loadData is called; nothing here switches to the progress view, so loadData has
            // to call showProgress if a loading state should show.
            loadData();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    //============================================Helpers=================================================================================

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showNotice(String message) {
        showSnackbar(message);
    }

    public void showSnackbar(@StringRes int message) {
        showSnackbar(getString(message));
    }

    public void showSnackbar(String message) {
        // The snackbar is anchored to android.R.id.content, the activity's content root, so it
        // does not depend on any id in the screen's layout.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Without a bundle the new activity's getExtras() is null, so its onReadArguments receives
        // null.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public int getThemeColor(@AttrRes int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value; an attribute the
        // theme does not define leaves data at 0.
        getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public int getColorRes(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }

    public void animateView(View view, @AnimRes int anim) {
        view.startAnimation(AnimationUtils.loadAnimation(this, anim));
    }
}
