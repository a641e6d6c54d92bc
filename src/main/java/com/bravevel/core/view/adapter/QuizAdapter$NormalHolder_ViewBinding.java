/*
 * Fills the nine view fields of a quiz-row holder from the row's inflated layout, and clears them
 * again on unbind. Every lookup is required. A missing id, or for the typed lookups a view of
 * another class, fails at construction with an error naming the field. vCount is fetched as a
 * plain View, so only its presence is checked. unbind nulls the stored holder before the fields,
 * so a second call throws IllegalStateException.
 */
package com.bravevel.core.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bravevel.widget.text.GodTextView;

import unnamed.R;
import butterknife.internal.Utils;

public class QuizAdapter$NormalHolder_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind. Its null value marks the binding as already released.
   */
  private QuizAdapter.NormalHolder holder;

  public QuizAdapter$NormalHolder_ViewBinding(QuizAdapter.NormalHolder holder, View view) {
    this.holder = holder;
    holder.imvAvatar = Utils.findRequiredViewAsType(view, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
    holder.vAvatar = Utils.findRequiredViewAsType(view, R.id.v_avatar, "field 'vAvatar'", RelativeLayout.class);
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", GodTextView.class);
    holder.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", GodTextView.class);
    holder.tvCountCorrect = Utils.findRequiredViewAsType(view, R.id.tv_count_correct, "field 'tvCountCorrect'", GodTextView.class);
    holder.tvCountError = Utils.findRequiredViewAsType(view, R.id.tv_count_error, "field 'tvCountError'", GodTextView.class);
    holder.vContent = Utils.findRequiredViewAsType(view, R.id.v_content, "field 'vContent'", LinearLayout.class);
    holder.vCount = Utils.findRequiredView(view, R.id.v_count, "field 'vCount'");
    holder.tvCountAll = Utils.findRequiredViewAsType(view, R.id.tv_count_all, "field 'tvCountAll'", GodTextView.class);
  }

  @Override
  public void unbind() {
    QuizAdapter.NormalHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imvAvatar = null;
    holder.vAvatar = null;
    holder.tvTitle = null;
    holder.tvDesc = null;
    holder.tvCountCorrect = null;
    holder.tvCountError = null;
    holder.vContent = null;
    holder.vCount = null;
    holder.tvCountAll = null;
  }
}
