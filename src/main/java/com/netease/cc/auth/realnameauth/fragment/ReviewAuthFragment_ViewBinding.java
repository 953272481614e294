/*
 * Assigns ReviewAuthFragment's three text view fields from the inflated layout using ButterKnife's
 * required-view lookup, and nulls them again on unbind.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class ReviewAuthFragment_ViewBinding implements Unbinder {
  private ReviewAuthFragment target;

  @UiThread
  public ReviewAuthFragment_ViewBinding(ReviewAuthFragment target, View source) {
    this.target = target;

    target.mTvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'mTvAuthName'", TextView.class);
    target.mTvAuthIdcard = Utils.findRequiredViewAsType(source, R.id.tv_auth_idcard, "field 'mTvAuthIdcard'", TextView.class);
    target.mTvAuthApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_apply_time, "field 'mTvAuthApplyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewAuthFragment target = this.target;
    // A null target means unbind already ran; the fragment catches this exception in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAuthName = null;
    target.mTvAuthIdcard = null;
    target.mTvAuthApplyTime = null;
  }
}
