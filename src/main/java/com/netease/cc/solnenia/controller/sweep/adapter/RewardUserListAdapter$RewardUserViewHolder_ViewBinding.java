/*
 * Binds the avatar, MVP badge and award-count views of one reward-user cell into a
 * RewardUserListAdapter.RewardUserViewHolder, and clears them again. The constructor looks each
 * view up by id under the cell view; unbind nulls the holder reference before the fields, so it
 * can run only once.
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

public class RewardUserListAdapter$RewardUserViewHolder_ViewBinding implements Unbinder {
  public RewardUserListAdapter.RewardUserViewHolder target;

  @UiThread
  public RewardUserListAdapter$RewardUserViewHolder_ViewBinding(
      RewardUserListAdapter.RewardUserViewHolder target, View source) {
    this.target = target;

    // Required lookups: a cell layout lacking any of these ids, or using another view type there,
    // fails at holder creation.
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", CircleImageView.class);
    target.imgMvp = Utils.findRequiredViewAsType(source, R.id.img_mvp, "field 'imgMvp'", ImageView.class);
    target.tvAwardNumber = Utils.findRequiredViewAsType(source, R.id.tv_award_number, "field 'tvAwardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardUserListAdapter.RewardUserViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserAvatar = null;
    target.imgMvp = null;
    target.tvAwardNumber = null;
  }
}
