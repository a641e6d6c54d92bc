/*
 * Attaches a LessonFragment's view fields to the views in its inflated layout and connects the
 * reload button to the fragment's onClick, then undoes both in unbind. Each lookup throws, naming
 * the field, when a required id is missing or has the wrong type.
 */
package com.bravevel.core.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LessonFragment_ViewBinding implements Unbinder {
    private LessonFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field is cleared.
     */
    private View reloadView;

    public LessonFragment_ViewBinding(final LessonFragment target, View source) {
        this.target = target;

        View view;
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcvData'", RecyclerView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
        target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
        reloadView = view;
        // The debouncing listener drops a tap that comes too soon after the previous one, so rapid
        // taps do not start several reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LessonFragment target = this.target;
        // Unbinding works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvData = null;
        target.layoutProgress = null;
        target.layoutMessage = null;
        target.btnReload = null;
        target.layoutError = null;

        // Removing the listener drops its reference to the fragment.
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
