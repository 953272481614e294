/*
 * Connects the toolbar holder's return icon and team name text to views in the toolbar row.
 * Binding throws if either id is missing or has the wrong type, and unbind releases both
 * references.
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

public class AnchorProtectorListAdapter$ToolbarViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.ToolbarViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$ToolbarViewHolder_ViewBinding(AnchorProtectorListAdapter.ToolbarViewHolder target, View source) {
    this.target = target;

    target.returnIv = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'returnIv'", ImageView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'teamNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.ToolbarViewHolder target = this.target;
    // This guard fails on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnIv = null;
    target.teamNameTv = null;
  }
}
