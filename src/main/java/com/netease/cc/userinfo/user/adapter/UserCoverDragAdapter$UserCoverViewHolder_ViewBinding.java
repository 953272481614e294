/*
 * Fills and clears the six view fields of a UserCoverDragAdapter.UserCoverViewHolder from the
 * given source view. The photo-info and upload layouts are looked up as plain views, while the
 * title, progress and failure texts and the cover image are type-checked. Every lookup is
 * required, so a missing id or a wrong view class fails in the constructor.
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

public class UserCoverDragAdapter$UserCoverViewHolder_ViewBinding implements Unbinder {
  private UserCoverDragAdapter.UserCoverViewHolder target;

  @UiThread
  public UserCoverDragAdapter$UserCoverViewHolder_ViewBinding(
      UserCoverDragAdapter.UserCoverViewHolder target, View source) {
    this.target = target;

    target.mPhotoInfoLayout = Utils.findRequiredView(source, R.id.Ke, "field 'mPhotoInfoLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.pn, "field 'titleText'", TextView.class);
    target.mImgUserCover = Utils.findRequiredViewAsType(source, R.id.S8, "field 'mImgUserCover'", ImageView.class);
    target.mUploadLayout = Utils.findRequiredView(source, R.id.Fn, "field 'mUploadLayout'");
    target.mTxtUploadProgress = Utils.findRequiredViewAsType(source, R.id.zn, "field 'mTxtUploadProgress'", TextView.class);
    target.mTxtUploadFail = Utils.findRequiredViewAsType(source, R.id.yn, "field 'mTxtUploadFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCoverDragAdapter.UserCoverViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to its views in one pass.
    target.mPhotoInfoLayout = null;
    target.titleText = null;
    target.mImgUserCover = null;
    target.mUploadLayout = null;
    target.mTxtUploadProgress = null;
    target.mTxtUploadFail = null;
  }
}
