/*
 * Fills the four view fields of a SearchViewType.ChannelChildHolder from its row view and nulls
 * them again in unbind; ButterKnife.bind in the holder's constructor creates it, and unbind works
 * only once per instance.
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

public class SearchViewType$ChannelChildHolder_ViewBinding implements Unbinder {
  private SearchViewType.ChannelChildHolder target;

  @UiThread
  public SearchViewType$ChannelChildHolder_ViewBinding(SearchViewType.ChannelChildHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the field text when the id is absent
    // from source or the view has another class, so the layout must hold all four ids.
    target.mImgLock = Utils.findRequiredViewAsType(source, R.id.img_lock_channel, "field 'mImgLock'", ImageView.class);
    target.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mTvChannelName'", TextView.class);
    target.mTvHotScore = Utils.findRequiredViewAsType(source, R.id.tv_channel_hot_score, "field 'mTvHotScore'", TextView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_live, "field 'mGifImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.ChannelChildHolder target = this.target;
    // A second call finds target already nulled and fails here instead of writing through a null
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLock = null;
    target.mTvChannelName = null;
    target.mTvHotScore = null;
    target.mGifImageView = null;
  }
}
