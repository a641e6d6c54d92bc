/*
 * Fills an ExerciseAdapter.NormalHolder's title and last-read fields from its row view, and clears
 * them again on unbind.
 */
package com.bravevel.core.view.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.Utils;

public class ExerciseAdapter$NormalHolder_ViewBinding implements Unbinder {
    private ExerciseAdapter.NormalHolder target;

    public ExerciseAdapter$NormalHolder_ViewBinding(ExerciseAdapter.NormalHolder normalHolder, View view) {
        this.target = normalHolder;
        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        normalHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
        normalHolder.vLastRead = Utils.findRequiredView(view, R.id.v_last_read, "field 'vLastRead'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ExerciseAdapter.NormalHolder normalHolder = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (normalHolder != null) {
            this.target = null;
            normalHolder.tvTitle = null;
            normalHolder.vLastRead = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
