/*
 * Connects ImageTextBannerView's annotated fields to views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the banner itself as the source.
 * Every lookup is required: a missing view, or a view of another type, raises an error whose
 * message names the field.
 */
package com.netease.cc.library.banner.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class ImageTextBannerView_ViewBinding implements Unbinder {
  private ImageTextBannerView target;

  @UiThread
  public ImageTextBannerView_ViewBinding(ImageTextBannerView target) {
    this(target, target);
  }

  @UiThread
  public ImageTextBannerView_ViewBinding(ImageTextBannerView target, View source) {
    this.target = target;

    target.mImgBannerCover = Utils.findRequiredViewAsType(source, R.id.img_banner_cover, "field 'mImgBannerCover'", ImageView.class);
    target.mBannerTextInfoLayout = Utils.findRequiredViewAsType(source, R.id.banner_text_info_layout, "field 'mBannerTextInfoLayout'", LinearLayout.class);
    target.mTxtBannerTag = Utils.findRequiredViewAsType(source, R.id.tv_banner_tag, "field 'mTxtBannerTag'", TextView.class);
    target.mTxtBannerTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'mTxtBannerTitle'", TextView.class);
    target.mTxtBannerViceTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_vice_title, "field 'mTxtBannerViceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTextBannerView target = this.target;
    // A second unbind throws because target has already been cleared; target is nulled before the
    // fields so this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBannerCover = null;
    target.mBannerTextInfoLayout = null;
    target.mTxtBannerTag = null;
    target.mTxtBannerTitle = null;
    target.mTxtBannerViceTitle = null;
  }
}
