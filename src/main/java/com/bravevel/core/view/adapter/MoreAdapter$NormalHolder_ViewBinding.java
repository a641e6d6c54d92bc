/*
 * Fills a MoreAdapter.NormalHolder's title, description, avatar and iOS button fields from its row
 * view, and nulls all four and the target on unbind. The holder attaches its iOS click listener
 * right after ButterKnife.bind, so btnIos must be set here first.
 */
package com.bravevel.core.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.Utils;

public class MoreAdapter$NormalHolder_ViewBinding implements Unbinder {
    private MoreAdapter.NormalHolder target;

    public MoreAdapter$NormalHolder_ViewBinding(MoreAdapter.NormalHolder normalHolder, View view) {
        this.target = normalHolder;
        normalHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
        normalHolder.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", GodTextView.class);
        normalHolder.imvAvatar = Utils.findRequiredViewAsType(view, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
        // btn_ios is only required to exist; it is stored as a plain View, so any view type fits.
        normalHolder.btnIos = Utils.findRequiredView(view, R.id.btn_ios, "field 'btnIos'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MoreAdapter.NormalHolder normalHolder = this.target;
        // A null target means unbind already ran; the second call throws.
        if (normalHolder != null) {
            this.target = null;
            normalHolder.tvTitle = null;
            normalHolder.tvDesc = null;
            normalHolder.imvAvatar = null;
            normalHolder.btnIos = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
