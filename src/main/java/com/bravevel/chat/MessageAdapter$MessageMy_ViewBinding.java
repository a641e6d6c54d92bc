/*
 * Connects a MessageMy holder's five fields to views in its row layout and nulls them again in
 * unbind. Content is cast to EmojiTextView, time to TextView, and both image views to ImageView.
 * vImage stays a plain View. A missing id makes the constructor throw with the quoted field name.
 * A second unbind throws IllegalStateException.
 */
package com.bravevel.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravevel.base.R;
import com.vanniktech.emoji.EmojiTextView;

import butterknife.internal.Utils;

public class MessageAdapter$MessageMy_ViewBinding implements Unbinder {
  private MessageAdapter.MessageMy target;

  public MessageAdapter$MessageMy_ViewBinding(MessageAdapter.MessageMy target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imvContent = Utils.findRequiredViewAsType(source, R.id.imv_content, "field 'imvContent'", ImageView.class);
    target.imvContentHolder = Utils.findRequiredViewAsType(source, R.id.imv_content_holder, "field 'imvContentHolder'", ImageView.class);
    // No cast is made here, so any view type is accepted for v_image.
    target.vImage = Utils.findRequiredView(source, R.id.v_image, "field 'vImage'");
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the null check.
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.imvContent = null;
    target.imvContentHolder = null;
    target.vImage = null;
  }
}
