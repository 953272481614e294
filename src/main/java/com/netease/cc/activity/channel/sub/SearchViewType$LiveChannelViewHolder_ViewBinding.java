/*
 * Fills the seven view fields of a SearchViewType.LiveChannelViewHolder, from the cover image to
 * the right tag and an SVGA label view, and nulls them in unbind, which may run only once per
 * instance.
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
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

public class SearchViewType$LiveChannelViewHolder_ViewBinding implements Unbinder {
  private SearchViewType.LiveChannelViewHolder target;

  @UiThread
  public SearchViewType$LiveChannelViewHolder_ViewBinding(SearchViewType.LiveChannelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException with the quoted field text when the id is absent
    // from source or the view is not of the given class.
    target.coverImgV = Utils.findRequiredViewAsType(source, R.id.live_game_item_cover, "field 'coverImgV'", ImageView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.live_game_item_nickname, "field 'txtNickName'", TextView.class);
    target.txtGameTitle = Utils.findRequiredViewAsType(source, R.id.live_game_item_title, "field 'txtGameTitle'", TextView.class);
    target.txtGameViewer = Utils.findRequiredViewAsType(source, R.id.live_game_item_viewer, "field 'txtGameViewer'", TextView.class);
    target.txtGameLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_label, "field 'txtGameLabel'", TextView.class);
    // The left label must be a LifecycleSVGAImageView in the layout, not a plain ImageView, for
    // this typed lookup to succeed.
    target.leftItemLabelSvga = Utils.findRequiredViewAsType(source, R.id.left_item_label_svga, "field 'leftItemLabelSvga'", LifecycleSVGAImageView.class);
    target.txtRightTag = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_tag, "field 'txtRightTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewType.LiveChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, leftItemLabelSvga is null, which is why the holder's releaseSvga checks it
    // before use.
    target.coverImgV = null;
    target.txtNickName = null;
    target.txtGameTitle = null;
    target.txtGameViewer = null;
    target.txtGameLabel = null;
    target.leftItemLabelSvga = null;
    target.txtRightTag = null;
  }
}
