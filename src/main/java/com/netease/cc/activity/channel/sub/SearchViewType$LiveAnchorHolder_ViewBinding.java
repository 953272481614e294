/*
 * Fills the ten view fields of a SearchViewType.LiveAnchorHolder from the anchor row: avatar,
 * name, live icon, follow button, GIF, live info, fan count, two labels and a divider. unbind
 * nulls them all and may run only once per instance.
 */
package com.netease.cc.activity.channel.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;

import pl.droidsonroids.gif.GifImageView;

public class SearchViewType$LiveAnchorHolder_ViewBinding implements Unbinder {
  private SearchViewType.LiveAnchorHolder target;

  @UiThread
  public SearchViewType$LiveAnchorHolder_ViewBinding(SearchViewType.LiveAnchorHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from source or its view has a different class.
    target.mImgAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'mImgAnchorAvatar'", ImageView.class);
    target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.mImgLiveState = Utils.findRequiredViewAsType(source, R.id.img_live_state, "field 'mImgLiveState'", ImageView.class);
    // The follow button field is bound to the tv_item_action id, not to an id named after
    // following.
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_item_action, "field 'mTvFollow'", TextView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_live, "field 'mGifImageView'", GifImageView.class);
    target.mTvLiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_live_info, "field 'mTvLiveInfo'", TextView.class);
    target.mTvFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'mTvFollowNumber'", TextView.class);
    target.mTvAnchorLabel = Utils.findRequiredViewAsType(source, R.id.tv_anchor_label, "field 'mTvAnchorLabel'", TextView.class);
    target.mTvDaShenLabel = Utils.findRequiredViewAsType(source, R.id.tv_dashen, "field 'mTvDaShenLabel'", TextView.class);
    // findRequiredView checks only that the id exists, so the divider may be a view of any class.
    target.dividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.LiveAnchorHolder target = this.target;
    // Throws on a repeated unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAnchorAvatar = null;
    target.mTvAnchorName = null;
    target.mImgLiveState = null;
    target.mTvFollow = null;
    target.mGifImageView = null;
    target.mTvLiveInfo = null;
    target.mTvFollowNumber = null;
    target.mTvAnchorLabel = null;
    target.mTvDaShenLabel = null;
    target.dividerView = null;
  }
}
