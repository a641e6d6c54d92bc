/*
 * Fills the title, delete icon and last-read marker fields of a LessonAdapter.NormalHolder from
 * its row view, and nulls them on unbind. The holder's constructor relies on imvDelete being set
 * here before it attaches a click listener.
 */
package com.bravevel.core.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.Utils;

public class LessonAdapter$NormalHolder_ViewBinding implements Unbinder {
    private LessonAdapter.NormalHolder target;

    public LessonAdapter$NormalHolder_ViewBinding(LessonAdapter.NormalHolder normalHolder, View view) {
        this.target = normalHolder;
        normalHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
        // The lookup throws, naming the field, if imv_delete is absent or not an ImageView.
        normalHolder.imvDelete = Utils.findRequiredViewAsType(view, R.id.imv_delete, "field 'imvDelete'", ImageView.class);
        normalHolder.vLastRead = Utils.findRequiredView(view, R.id.v_last_read, "field 'vLastRead'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LessonAdapter.NormalHolder normalHolder = this.target;
        // A second unbind finds a null target and throws.
        if (normalHolder != null) {
            this.target = null;
            normalHolder.tvTitle = null;
            normalHolder.imvDelete = null;
            normalHolder.vLastRead = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
