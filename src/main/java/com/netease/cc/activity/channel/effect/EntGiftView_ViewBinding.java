/*
 * Fills EntGiftView's three image fields from its inflated layout; this is the class
 * ButterKnife.bind pairs with EntGiftView. The constructor looks each view up by id and type and
 * fails if one is missing. unbind nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.netease.cc.activity.channel.effect;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.businessutil.R;
import com.netease.cc.widget.CircleImageView;

public class EntGiftView_ViewBinding implements Unbinder {
  private EntGiftView target;

  @UiThread
  public EntGiftView_ViewBinding(EntGiftView target) {
    // The view itself serves as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public EntGiftView_ViewBinding(EntGiftView target, View source) {
    this.target = target;

    target.mImgGiftPic = Utils.findRequiredViewAsType(source, R.id.img_gift_pic, "field 'mImgGiftPic'", ImageView.class);
    target.mImgGiftBorder = Utils.findRequiredViewAsType(source, R.id.img_gift_border, "field 'mImgGiftBorder'", ImageView.class);
    target.mImgEntRoundGift = Utils.findRequiredViewAsType(source, R.id.img_ent_round_gift, "field 'mImgEntRoundGift'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntGiftView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgGiftPic = null;
    target.mImgGiftBorder = null;
    target.mImgEntRoundGift = null;
  }
}
