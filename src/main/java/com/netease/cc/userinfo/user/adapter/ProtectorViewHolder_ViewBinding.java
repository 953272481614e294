/*
 * Assigns and clears the four views of a ProtectorViewHolder, looking up the bar and pre-order ids
 * under the given source view. Each lookup is required and typed, so a missing id or wrong view
 * class fails at construction.
 */
package com.netease.cc.userinfo.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class ProtectorViewHolder_ViewBinding implements Unbinder {
  private ProtectorViewHolder target;

  @UiThread
  public ProtectorViewHolder_ViewBinding(ProtectorViewHolder target, View source) {
    this.target = target;

    target.ivBarBg = Utils.findRequiredViewAsType(source, R.id.bar_bg, "field 'ivBarBg'", ImageView.class);
    target.tvBarContent = Utils.findRequiredViewAsType(source, R.id.bar_content, "field 'tvBarContent'", TextView.class);
    target.ivPreOrderBg = Utils.findRequiredViewAsType(source, R.id.pre_order_bg, "field 'ivPreOrderBg'", ImageView.class);
    target.tvPreOrderContent = Utils.findRequiredViewAsType(source, R.id.pre_order_content, "field 'tvPreOrderContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectorViewHolder target = this.target;
    // target is cleared right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the bound views.
    target.ivBarBg = null;
    target.tvBarContent = null;
    target.ivPreOrderBg = null;
    target.tvPreOrderContent = null;
  }
}
