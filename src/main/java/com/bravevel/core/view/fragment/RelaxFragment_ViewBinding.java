/*
 * Connects the fields of RelaxFragment to the views in its layout by id through ButterKnife, and
 * clears them again on unbind. The constructor fills every field at once from the inflated root
 * view. unbind nulls the fields, and a second call throws.
 */
package com.bravevel.core.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.Utils;

public class RelaxFragment_ViewBinding implements Unbinder {
    private RelaxFragment target;

    public RelaxFragment_ViewBinding(RelaxFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type, naming the field in the message.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
        target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so any later unbind call
        // hits the "already cleared" branch.
        RelaxFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewpager = null;
            target.layoutProgress = null;
            target.layoutMessage = null;
            target.btnReload = null;
            target.layoutError = null;
            target.btnSearch = null;
        }
    }
}
