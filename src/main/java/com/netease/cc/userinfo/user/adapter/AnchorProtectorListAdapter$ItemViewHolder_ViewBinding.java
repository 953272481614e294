/*
 * Looks up the six views of a ranked protector row by id, stores them in the holder's public
 * fields, and clears them again on unbind. Five of them are checked against their declared widget
 * types, and the divider is taken as a plain View. A missing id makes holder construction throw,
 * and the message names the field.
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

public class AnchorProtectorListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AnchorProtectorListAdapter.ItemViewHolder target;

  @UiThread
  public AnchorProtectorListAdapter$ItemViewHolder_ViewBinding(AnchorProtectorListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", TextView.class);
    target.mTxtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'mTxtRank'", TextView.class);
    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'mTxtDay'", TextView.class);
    target.mTxtIntimacy = Utils.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'mTxtIntimacy'", TextView.class);
    // There is no type check here, so any view class with id divider_view is accepted.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorProtectorListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTxtUserName = null;
    target.mTxtRank = null;
    target.mTxtDay = null;
    target.mTxtIntimacy = null;
    target.dividerView = null;
  }
}
