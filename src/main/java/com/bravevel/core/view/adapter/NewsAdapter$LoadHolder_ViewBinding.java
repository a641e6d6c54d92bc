/*
 * Fills the two view fields of the news list's loading-row holder from its inflated layout, and
 * clears them on unbind, which throws if called a second time.
 */
package com.bravevel.core.view.adapter;

import android.view.View;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class NewsAdapter$LoadHolder_ViewBinding implements Unbinder {

  private NewsAdapter.LoadHolder holder;

  public NewsAdapter$LoadHolder_ViewBinding(NewsAdapter.LoadHolder holder, View view) {
    this.holder = holder;
    // These are plain View lookups, so only the presence of each id is checked, not its class.
    holder.vLoad = Utils.findRequiredView(view, R.id.v_load, "field 'vLoad'");
    holder.btnLoad = Utils.findRequiredView(view, R.id.btn_load, "field 'btnLoad'");
  }

  @Override
  public void unbind() {
    NewsAdapter.LoadHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.vLoad = null;
    holder.btnLoad = null;
  }
}
