/*
 * Binds the week star holder's avatar, name, contribution, days, background and title views from
 * the row view, and clears them on unbind. Each view is required and type-checked, so the week
 * star layout must supply all six ids with matching widget types or holder construction throws.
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

public class AnchorProtectorListAdapter$WeekStarViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.WeekStarViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$WeekStarViewHolder_ViewBinding(AnchorProtectorListAdapter.WeekStarViewHolder target,
      View source) {
    this.target = target;

    // The fields are public so this binding can assign them directly.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvContributionExp = Utils.findRequiredViewAsType(source, R.id.tv_contribution_exp, "field 'tvContributionExp'", TextView.class);
    target.tvProtectDay = Utils.findRequiredViewAsType(source, R.id.tv_protect_day, "field 'tvProtectDay'", TextView.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'bgImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.WeekStarViewHolder target = this.target;
    // Clearing target first makes a second unbind fail fast rather than nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvUserName = null;
    target.tvContributionExp = null;
    target.tvProtectDay = null;
    target.bgImg = null;
    target.titleTv = null;
  }
}
