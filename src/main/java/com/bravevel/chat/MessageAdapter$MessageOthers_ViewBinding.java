/*
 * Connects a MessageOthers holder's six view fields to its row layout and nulls them in unbind. It
 * matches the MessageMy binding plus imv_avatar. Content is cast to EmojiTextView, time to
 * TextView, and the avatar and both image views to ImageView. vImage stays uncast. A missing id
 * makes the constructor throw with the quoted field name, and a second unbind throws
 * IllegalStateException.
 */
package com.bravevel.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravevel.base.R;
import com.vanniktech.emoji.EmojiTextView;

import butterknife.internal.Utils;

public class MessageAdapter$MessageOthers_ViewBinding implements Unbinder {
  private MessageAdapter.MessageOthers target;

  public MessageAdapter$MessageOthers_ViewBinding(MessageAdapter.MessageOthers target, View source) {
    this.target = target;

    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imvContent = Utils.findRequiredViewAsType(source, R.id.imv_content, "field 'imvContent'", ImageView.class);
    target.imvContentHolder = Utils.findRequiredViewAsType(source, R.id.imv_content_holder, "field 'imvContentHolder'", ImageView.class);
    // Uncast lookup, so any view type is accepted for v_image.
    target.vImage = Utils.findRequiredView(source, R.id.v_image, "field 'vImage'");
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageOthers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the null check.
    this.target = null;

    target.imvAvatar = null;
    target.tvContent = null;
    target.tvTime = null;
    target.imvContent = null;
    target.imvContentHolder = null;
    target.vImage = null;
  }
}
