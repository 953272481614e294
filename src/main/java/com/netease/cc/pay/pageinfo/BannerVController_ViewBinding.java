/*
 * Assigns the controller's adBanner field from the view with that id under the given root and
 * clears it on unbind, which may run only once because a second call throws IllegalStateException.
 */
package com.netease.cc.pay.pageinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.library.banner.CBanner;
import com.netease.cc.pay.R;

public class BannerVController_ViewBinding implements Unbinder {
  private BannerVController target;

  @UiThread
  public BannerVController_ViewBinding(BannerVController target, View source) {
    this.target = target;

    // The view is required, so a missing id or a view that is not a CBanner throws instead of
    // leaving the field null.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", CBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerVController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
  }
}
