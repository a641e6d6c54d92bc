/*
 * Base for dialogs whose layout comes from getLayoutId(): onCreate inflates it, hands it to
 * initViews, calls setupData, then sets up an untitled, wrap-content window on a white background.
 * The inflated contentView is kept, so showLoading, hideStatusViews and showError can switch three
 * status views inside it, and showError's reload button runs setupData again.
 */
package com.bravevel.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravevel.utils.Logger;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // is sized to wrap content further down.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        initViews(contentView);
        // Runs before setContentView, so setupData sees the views found by initViews before they
        // are attached to the window.
        setupData();
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void show() {
        // The cast requires the constructor's context to be an Activity. Nothing is shown once
        // that activity is finishing, and a dialog that is already showing is dismissed before
        // being shown again.
        if (!((Activity) context).isFinishing()) {
            if (isShowing())
                dismiss();
            super.show();
        }
    }

    public void showLoading() {
        // The layout must contain all three status views. A missing one throws, the exception is
        // logged, and any views switched before it stay changed.
        try {
            contentView.findViewById(R.id.layout_progress).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_error).setVisibility(View.GONE);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void hideStatusViews() {
        try {
            contentView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_error).setVisibility(View.GONE);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    public void showError() {
        try {
            contentView.findViewById(R.id.layout_progress).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_message).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_reload).setOnClickListener(this::onReloadClick);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    private void onReloadClick(View view) {
        try {
            setupData();
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    protected abstract void initViews(View view);

    protected abstract void setupData();

    protected abstract int getLayoutId();

}
