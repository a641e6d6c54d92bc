/*
 * Connects the fields of SubjectFragment to its layout's views by id through ButterKnife, and
 * releases them on unbind. A missing or wrongly typed view makes the constructor fail, naming the
 * field. Unbinding twice throws IllegalStateException.
 */
package com.bravevel.core.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.Utils;

public class SubjectFragment_ViewBinding implements Unbinder {
    private SubjectFragment target;

    public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
        this.target = target;
        // Each lookup is required, so the layout must contain every one of these ids with the
        // matching view type.
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'rcvData'", RecyclerView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
        target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubjectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The stored target is cleared before the view fields, which makes a repeated unbind
            // fail fast.
            this.target = null;
            target.rcvData = null;
            target.layoutProgress = null;
            target.layoutMessage = null;
            target.btnReload = null;
            target.layoutError = null;
        }
    }
}
