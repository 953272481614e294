/*
 * Binds the five views of one bomb-affect list row into a
 * BombAffectListAdapter.BombAffectViewHolder and later releases them. The constructor finds each
 * view by id under the given row view and casts it to the field's type. unbind clears the holder
 * reference first and then each field, so a second unbind throws instead of running again.
 */
package com.netease.cc.solnenia.controller.sweep.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.widget.CircleImageView;

import com.netease.cc.solnenia.R;

public class BombAffectListAdapter$BombAffectViewHolder_ViewBinding implements Unbinder {
  public BombAffectListAdapter.BombAffectViewHolder target;

  @UiThread
  public BombAffectListAdapter$BombAffectViewHolder_ViewBinding(
      BombAffectListAdapter.BombAffectViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required binding, so a row layout missing one of these ids, or holding a
    // view of another type there, fails here rather than later in onBindViewHolder.
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", CircleImageView.class);
    target.imgHat = Utils.findRequiredViewAsType(source, R.id.img_hat, "field 'imgHat'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvReduceGiftExp = Utils.findRequiredViewAsType(source, R.id.tv_reduce_gift_exp, "field 'tvReduceGiftExp'", TextView.class);
    target.tvSeq = Utils.findRequiredViewAsType(source, R.id.tv_seq, "field 'tvSeq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BombAffectListAdapter.BombAffectViewHolder target = this.target;
    // Taking the target into a local and nulling the field before clearing views makes unbind
    // single-use: the second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserAvatar = null;
    target.imgHat = null;
    target.tvUserName = null;
    target.tvReduceGiftExp = null;
    target.tvSeq = null;
  }
}
