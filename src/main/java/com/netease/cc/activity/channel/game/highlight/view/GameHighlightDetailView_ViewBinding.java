/*
 * Binds the eight view fields of GameHighlightDetailView to the views with matching ids under a
 * source view, and clears those fields again in unbind. The one-argument constructor searches
 * inside the target itself. unbind can succeed only once per binding.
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

public class GameHighlightDetailView_ViewBinding implements Unbinder {
  private GameHighlightDetailView target;

  @UiThread
  public GameHighlightDetailView_ViewBinding(GameHighlightDetailView target) {
    this(target, target);
  }

  @UiThread
  public GameHighlightDetailView_ViewBinding(GameHighlightDetailView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing or the view has another type. The
    // quoted field name is used in that failure message.
    target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.mTvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderName'", TextView.class);
    target.mImgGiftPhoto = Utils.findRequiredViewAsType(source, R.id.img_gift_photo, "field 'mImgGiftPhoto'", ImageView.class);
    target.mTvGiftInfo = Utils.findRequiredViewAsType(source, R.id.tv_gift_info, "field 'mTvGiftInfo'", TextView.class);
    target.mTvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'mTvCreateDate'", TextView.class);
    target.mImgGameHighLightPhoto = Utils.findRequiredViewAsType(source, R.id.img_game_highlight_photo, "field 'mImgGameHighLightPhoto'", GameHighlightPhotoView.class);
    target.mTvCaptureAnchor = Utils.findRequiredViewAsType(source, R.id.tv_capture_anchor, "field 'mTvCaptureAnchor'", TextView.class);
    target.mTvCaptureFans = Utils.findRequiredViewAsType(source, R.id.tv_capture_fans, "field 'mTvCaptureFans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHighlightDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the null check above
    // instead of running again.
    this.target = null;

    // Nulling each field drops the detail view's references to its child views once the binding is
    // released.
    target.mTvAnchorName = null;
    target.mTvSenderName = null;
    target.mImgGiftPhoto = null;
    target.mTvGiftInfo = null;
    target.mTvCreateDate = null;
    target.mImgGameHighLightPhoto = null;
    target.mTvCaptureAnchor = null;
    target.mTvCaptureFans = null;
  }
}
