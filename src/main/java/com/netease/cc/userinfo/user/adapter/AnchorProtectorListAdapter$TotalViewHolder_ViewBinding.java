/*
 * Binds the total footer's single text view by id and releases it on unbind. A missing
 * tv_total_protectors, or one that is not a TextView, makes holder construction throw.
 */
package com.netease.cc.userinfo.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class AnchorProtectorListAdapter$TotalViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.TotalViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$TotalViewHolder_ViewBinding(AnchorProtectorListAdapter.TotalViewHolder target, View source) {
    this.target = target;

    target.tvTotalProtectors = Utils.findRequiredViewAsType(source, R.id.tv_total_protectors, "field 'tvTotalProtectors'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.TotalViewHolder target = this.target;
    // After the first unbind target is null, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalProtectors = null;
  }
}
