/*
 * Fills a title header holder's four text views and its title layout from the inflated row, and
 * nulls them again on unbind. The adapter uses this holder for both of its header layouts, so each
 * of those layouts must carry all five ids with matching widget types or construction throws.
 */
package com.netease.cc.userinfo.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class AnchorProtectorListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.TitleViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$TitleViewHolder_ViewBinding(AnchorProtectorListAdapter.TitleViewHolder target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception that is thrown when the view is
    // missing or has the wrong type.
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'nickTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'dayTv'", TextView.class);
    target.expTv = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'expTv'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.TitleViewHolder target = this.target;
    // The target reference is dropped first, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexTv = null;
    target.nickTv = null;
    target.dayTv = null;
    target.expTv = null;
    target.layoutTitle = null;
  }
}
