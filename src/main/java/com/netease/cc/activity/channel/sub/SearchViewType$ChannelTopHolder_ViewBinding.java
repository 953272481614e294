/*
 * Fills the title, room id, GIF and hot score fields of a SearchViewType.ChannelTopHolder from its
 * row view, and nulls them in unbind, which may run only once.
 */
package com.netease.cc.activity.channel.sub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;

import pl.droidsonroids.gif.GifImageView;

public class SearchViewType$ChannelTopHolder_ViewBinding implements Unbinder {
  private SearchViewType.ChannelTopHolder target;

  @UiThread
  public SearchViewType$ChannelTopHolder_ViewBinding(SearchViewType.ChannelTopHolder target,
      View source) {
    this.target = target;

    // Every id must exist in source with the stated view class; otherwise the lookup throws an
    // IllegalStateException naming the quoted field.
    target.mTvSearchChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_channel_title, "field 'mTvSearchChannelTitle'", TextView.class);
    target.mTvChannelRoomId = Utils.findRequiredViewAsType(source, R.id.tv_channel_room_id, "field 'mTvChannelRoomId'", TextView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_live, "field 'mGifImageView'", GifImageView.class);
    target.mTvHotScore = Utils.findRequiredViewAsType(source, R.id.tv_channel_hot_score, "field 'mTvHotScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.ChannelTopHolder target = this.target;
    // Clearing target first makes a repeated unbind fail fast rather than touch the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchChannelTitle = null;
    target.mTvChannelRoomId = null;
    target.mGifImageView = null;
    target.mTvHotScore = null;
  }
}
