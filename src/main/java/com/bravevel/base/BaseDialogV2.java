package com.bravevel.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Base for message dialogs. The layout of getLayoutResId() is the whole dialog and holds whichever
 * of the title bar, message and button bar the subclass uses; initContent then fills it.
 */
public abstract class BaseDialogV2 extends Dialog {

    protected Context context;
    protected View vTitle;
    protected TextView tvTitle;
    protected TextView tvMessage;
    protected View vButton;
    protected TextView btnDialogCancel;
    protected TextView btnDialogOk;

    public BaseDialogV2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(context).inflate(getLayoutResId(), null, false);
        setContentView(content);
        vTitle = content.findViewById(R.id.v_title);
        tvTitle = content.findViewById(R.id.tv_title);
        tvMessage = content.findViewById(R.id.tv_message);
        vButton = content.findViewById(R.id.v_button);
        btnDialogCancel = content.findViewById(R.id.btn_dialog_cancel);
        btnDialogOk = content.findViewById(R.id.btn_dialog_ok);
        initContent(content);
    }

    protected int getLayoutResId() {
        return R.layout.dialog_message_v2;
    }

    protected abstract void initContent(View content);

    /** A short notice, shown as a toast so that it stays visible over the dialog and after it closes. */
    public void showMessage(@StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
