/*
 * Fills a LessonAdapter.HeaderHolder's title field from its row view when constructed, and clears
 * it, along with the target, on unbind.
 */
package com.bravevel.core.view.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.Utils;

public class LessonAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private LessonAdapter.HeaderHolder target;

    public LessonAdapter$HeaderHolder_ViewBinding(LessonAdapter.HeaderHolder headerHolder, View view) {
        this.target = headerHolder;
        // Throws, naming the field, if tv_title is absent or not a GodTextView.
        headerHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LessonAdapter.HeaderHolder headerHolder = this.target;
        // After a first unbind the target is null, so a second call throws IllegalStateException.
        if (headerHolder != null) {
            this.target = null;
            headerHolder.tvTitle = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
