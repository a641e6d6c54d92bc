/*
 * Connects ChatFragment's view fields to the views in an inflated layout, routes clicks on six of
 * those views to the fragment's onClick, and undoes all of it in unbind. The constructor looks up
 * each id under source and casts it to the field's type. Butter Knife's Utils throws when a
 * required view is absent, and the quoted description goes into that error message. The private
 * View fields keep the clickable views so unbind can remove their listeners after the fragment's
 * fields are nulled. unbind may run only once; a second call throws IllegalStateException.
 */
package com.bravevel.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bravevel.base.R;
import com.bravevel.widget.firework.FireWorkView;
import com.bravevel.widget.flyheart.HeartFlyView;
import com.bravevel.widget.flyview.FlyView;
import com.bravevel.widget.image.GodImageView;
import com.bravevel.widget.text.GodTextView;
import com.vanniktech.emoji.EmojiEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private ChatFragment target;

  /**
   * The clickable views are kept here rather than read back from target, because btn_fly_heart has
   * no field on the fragment and the fragment's fields are nulled first in unbind.
   */
  private View btnNewMessagesView;

  private View imvSendView;

  private View btnLoginFacebookView;

  private View btnImgView;

  private View imvMessageXView;

  private View btnFlyHeartView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that needs both a field and a click listener.
    View view;
    target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'rcvMessage'", RecyclerView.class);
    // The lookup and the cast are separate steps because the uncast view also needs a listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_new_messages, "field 'btnNewMessages' and method 'onClick'");
    target.btnNewMessages = Utils.castView(view, R.id.btn_new_messages, "field 'btnNewMessages'", ImageView.class);
    btnNewMessagesView = view;
    // DebouncingOnClickListener drops further clicks until its queued re-enable runs, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick(v), so onClick must tell the views apart
        // by v.
        target.onClick(v);
      }
    });
    target.btnEmoji = Utils.findRequiredViewAsType(source, R.id.btn_emoji, "field 'btnEmoji'", ImageButton.class);
    target.edtChat = Utils.findRequiredViewAsType(source, R.id.edt_chat, "field 'edtChat'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.imv_send, "field 'imvSend' and method 'onClick'");
    target.imvSend = Utils.castView(view, R.id.imv_send, "field 'imvSend'", ImageView.class);
    imvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vChat = Utils.findRequiredViewAsType(source, R.id.v_chat, "field 'vChat'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login_facebook, "field 'btnLoginFacebook' and method 'onClick'");
    target.btnLoginFacebook = Utils.castView(view, R.id.btn_login_facebook, "field 'btnLoginFacebook'", LinearLayout.class);
    btnLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", RelativeLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", CircularProgressBar.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", GodTextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", GodTextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
    target.progressMore = Utils.findRequiredViewAsType(source, R.id.progress_more, "field 'progressMore'", SmoothProgressBar.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_img, "field 'btnImg' and method 'onClick'");
    target.btnImg = Utils.castView(view, R.id.btn_img, "field 'btnImg'", ImageView.class);
    btnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvMessage = Utils.findRequiredViewAsType(source, R.id.imv_message, "field 'imvMessage'", GodImageView.class);
    view = Utils.findRequiredView(source, R.id.imv_message_x, "field 'imvMessageX' and method 'onClick'");
    target.imvMessageX = Utils.castView(view, R.id.imv_message_x, "field 'imvMessageX'", ImageView.class);
    imvMessageXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vImage, progressPushImage and vHeartAll are bound as plain View, so no cast is checked for
    // them.
    target.vImage = Utils.findRequiredView(source, R.id.v_image, "field 'vImage'");
    target.progressPushImage = Utils.findRequiredView(source, R.id.progress_push_image, "field 'progressPushImage'");
    target.heartFlyView = Utils.findRequiredViewAsType(source, R.id.heart_fly_view, "field 'heartFlyView'", HeartFlyView.class);
    target.tvFunnyAll = Utils.findRequiredViewAsType(source, R.id.tv_funny_all, "field 'tvFunnyAll'", TextView.class);
    target.vHeartAll = Utils.findRequiredView(source, R.id.v_heart_all, "field 'vHeartAll'");
    target.fireWorkView = Utils.findRequiredViewAsType(source, R.id.fire_work_view, "field 'fireWorkView'", FireWorkView.class);
    target.flyView = Utils.findRequiredViewAsType(source, R.id.fly_view, "field 'flyView'", FlyView.class);
    // Only a click listener is wired for btn_fly_heart; btnFlyHeartView is the binding's sole
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_fly_heart, "method 'onClick'");
    btnFlyHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fragment's fields are nulled.
    ChatFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMessage = null;
    target.btnNewMessages = null;
    target.btnEmoji = null;
    target.edtChat = null;
    target.imvSend = null;
    target.vChat = null;
    target.root = null;
    target.btnLoginFacebook = null;
    target.loginView = null;
    target.layoutProgress = null;
    target.layoutMessage = null;
    target.btnReload = null;
    target.layoutError = null;
    target.vRoot = null;
    target.progressMore = null;
    target.btnLogout = null;
    target.btnImg = null;
    target.imvMessage = null;
    target.imvMessageX = null;
    target.vImage = null;
    target.progressPushImage = null;
    target.heartFlyView = null;
    target.tvFunnyAll = null;
    target.vHeartAll = null;
    target.fireWorkView = null;
    target.flyView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    btnNewMessagesView.setOnClickListener(null);
    btnNewMessagesView = null;
    imvSendView.setOnClickListener(null);
    imvSendView = null;
    btnLoginFacebookView.setOnClickListener(null);
    btnLoginFacebookView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    imvMessageXView.setOnClickListener(null);
    imvMessageXView = null;
    btnFlyHeartView.setOnClickListener(null);
    btnFlyHeartView = null;
  }
}
