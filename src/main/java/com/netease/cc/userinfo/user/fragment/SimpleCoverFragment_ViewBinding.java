/*
 * Binds SimpleCoverFragment's cover image, progress bar and container from the inflated view, and
 * clears them on unbind.
 */
package com.netease.cc.userinfo.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

public class SimpleCoverFragment_ViewBinding implements Unbinder {
  private SimpleCoverFragment target;

  @UiThread
  public SimpleCoverFragment_ViewBinding(SimpleCoverFragment target, View source) {
    this.target = target;

    target.mImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgPhoto'", ImageView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ProgressBar.class);
    target.mContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCoverFragment target = this.target;
    // A second unbind finds target already null and throws here; SimpleCoverFragment catches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPhoto = null;
    target.mImgLoading = null;
    target.mContainer = null;
  }
}
