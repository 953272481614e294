/*
 * Binds the entrance holder's one text view to the view with id tv_show_user_guardians_bottom
 * inside the row, and clears it again on unbind. ButterKnife.bind in the holder's constructor
 * creates this binding, and findRequiredViewAsType throws if the id is absent or the view is not a
 * TextView.
 */
package com.netease.cc.userinfo.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class AnchorProtectorListAdapter$EntranceViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.EntranceViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$EntranceViewHolder_ViewBinding(AnchorProtectorListAdapter.EntranceViewHolder target, View source) {
    this.target = target;

    target.tvShowUserGuardiansBottom = Utils.findRequiredViewAsType(source, R.id.tv_show_user_guardians_bottom, "field 'tvShowUserGuardiansBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.EntranceViewHolder target = this.target;
    // Because target is nulled before the field, a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowUserGuardiansBottom = null;
  }
}
