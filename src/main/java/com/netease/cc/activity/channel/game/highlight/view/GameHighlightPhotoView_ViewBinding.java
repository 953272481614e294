/*
 * Fills the five @BindView fields of GameHighlightPhotoView from a source view and nulls them in
 * unbind. The field annotations name R2 ids, while the lookups here use the matching R ids.
 * GameHighlightPhotoView's constructor calls ButterKnife.bind(this), which leads here with the
 * view as both target and source.
 */
package com.netease.cc.activity.channel.game.highlight.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;

public class GameHighlightPhotoView_ViewBinding implements Unbinder {
  private GameHighlightPhotoView target;

  @UiThread
  public GameHighlightPhotoView_ViewBinding(GameHighlightPhotoView target) {
    this(target, target);
  }

  @UiThread
  public GameHighlightPhotoView_ViewBinding(GameHighlightPhotoView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated view_game_highlight_photo layout or
    // has a different view type.
    target.mImgBlurPhoto = Utils.findRequiredViewAsType(source, R.id.img_capture_gaussian_blur_photo, "field 'mImgBlurPhoto'", ImageView.class);
    target.mImgCapturePhoto = Utils.findRequiredViewAsType(source, R.id.img_capture_photo, "field 'mImgCapturePhoto'", ImageView.class);
    target.mImgBorderPhoto = Utils.findRequiredViewAsType(source, R.id.img_border_photo, "field 'mImgBorderPhoto'", ImageView.class);
    target.mImgBorderLevel = Utils.findRequiredViewAsType(source, R.id.img_border_level, "field 'mImgBorderLevel'", ImageView.class);
    target.mDynamicTagTv = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tag, "field 'mDynamicTagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHighlightPhotoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    // After this, the photo view's image and tag fields are null until the view is bound again.
    target.mImgBlurPhoto = null;
    target.mImgCapturePhoto = null;
    target.mImgBorderPhoto = null;
    target.mImgBorderLevel = null;
    target.mDynamicTagTv = null;
  }
}
