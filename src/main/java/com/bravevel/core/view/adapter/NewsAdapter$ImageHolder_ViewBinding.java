/*
 * Connects each view field of a news image-row holder to the matching child of the row's inflated
 * layout, and later clears those fields. The constructor looks up every view by resource id. It
 * fails with an error naming the field if a view is absent or of the wrong class. unbind nulls the
 * stored holder first and then the same eight fields, so each binding can be released only once.
 */
package com.bravevel.core.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;
import com.like.LikeButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import unnamed.R;
import butterknife.internal.Utils;

public class NewsAdapter$ImageHolder_ViewBinding implements Unbinder {

  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private NewsAdapter.ImageHolder holder;

  public NewsAdapter$ImageHolder_ViewBinding(final NewsAdapter.ImageHolder holder, View view) {
    this.holder = holder;
    // The quoted text names the target field, so a layout without this id, or with a view of
    // another class, is reported against that field.
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
    holder.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", CircularProgressBar.class);
    holder.imvAvatarImg = Utils.findRequiredViewAsType(view, R.id.imv_avatar_img, "field 'imvAvatarImg'", ImageView.class);
    holder.imvAvatarVideo = Utils.findRequiredViewAsType(view, R.id.imv_avatar_video, "field 'imvAvatarVideo'", ImageView.class);
    holder.vContent = Utils.findRequiredViewAsType(view, R.id.v_content, "field 'vContent'", RelativeLayout.class);
    holder.likeButton = Utils.findRequiredViewAsType(view, R.id.like_button, "field 'likeButton'", LikeButton.class);
    holder.tvLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'tvLike'", GodTextView.class);
    holder.btnShare = Utils.findRequiredViewAsType(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ImageHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.progress = null;
    holder.imvAvatarImg = null;
    holder.imvAvatarVideo = null;
    holder.vContent = null;
    holder.likeButton = null;
    holder.tvLike = null;
    holder.btnShare = null;
  }
}
