/*
 * Connects a MessageNotify holder's tvContent to the row's tv_content view as a TextView and nulls
 * it in unbind. A second unbind throws IllegalStateException.
 */
package com.bravevel.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravevel.base.R;

import butterknife.internal.Utils;

public class MessageAdapter$MessageNotify_ViewBinding implements Unbinder {
  private MessageAdapter.MessageNotify target;

  public MessageAdapter$MessageNotify_ViewBinding(MessageAdapter.MessageNotify target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageNotify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the null check.
    this.target = null;

    target.tvContent = null;
  }
}
