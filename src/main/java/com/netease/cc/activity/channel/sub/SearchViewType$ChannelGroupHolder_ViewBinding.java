/*
 * Fills the five view fields of a SearchViewType.ChannelGroupHolder from its row view and nulls
 * them again in unbind; it shares the lock, name, hot score and GIF ids with the child row and
 * adds img_expand_channel.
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

public class SearchViewType$ChannelGroupHolder_ViewBinding implements Unbinder {
  private SearchViewType.ChannelGroupHolder target;

  @UiThread
  public SearchViewType$ChannelGroupHolder_ViewBinding(SearchViewType.ChannelGroupHolder target,
      View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes this throw an
    // IllegalStateException naming the quoted field.
    target.mImgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand_channel, "field 'mImgExpand'", ImageView.class);
    target.mImgLock = Utils.findRequiredViewAsType(source, R.id.img_lock_channel, "field 'mImgLock'", ImageView.class);
    target.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mTvChannelName'", TextView.class);
    target.mTvHotScore = Utils.findRequiredViewAsType(source, R.id.tv_channel_hot_score, "field 'mTvHotScore'", TextView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_live, "field 'mGifImageView'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.ChannelGroupHolder target = this.target;
    // A second unbind throws here instead of writing through a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgExpand = null;
    target.mImgLock = null;
    target.mTvChannelName = null;
    target.mTvHotScore = null;
    target.mGifImageView = null;
  }
}
