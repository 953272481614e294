/*
 * Connects one LiveRecommendAdapter.LiveViewHolder to the views of its inflated card. The
 * constructor looks up each required view by resource id and stores it in the holder's public
 * fields, and unbind sets those fields back to null. Each binding instance serves a single holder,
 * and unbind may run only once: it drops the target reference, so a second call throws.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.exit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

public class LiveRecommendAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  private LiveRecommendAdapter.LiveViewHolder target;

  @UiThread
  public LiveRecommendAdapter$LiveViewHolder_ViewBinding(LiveRecommendAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is not in the source layout and puts the field name in
    // the message, so a layout without any of these ids fails during construction rather than
    // later, when the field is used.
    target.mHover = Utils.findRequiredView(source, R.id.live_game_item_hover, "field 'mHover'");
    // The AsType variants also cast the found view to the given class, so an id that points at a
    // different widget type fails here too.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.live_game_item_cover, "field 'mCover'", ImageView.class);
    target.mBorderCover = Utils.findRequiredViewAsType(source, R.id.copy_live_game_item_cover, "field 'mBorderCover'", ImageView.class);
    target.mLayoutNoLive = Utils.findRequiredViewAsType(source, R.id.layout_no_live, "field 'mLayoutNoLive'", LinearLayout.class);
    target.mAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'mAnchorHead'", CircleImageView.class);
    target.mViewer = Utils.findRequiredViewAsType(source, R.id.live_game_item_viewer, "field 'mViewer'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.live_game_item_nickname, "field 'mNickname'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_tag, "field 'mTag'", TextView.class);
    target.mGameLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_label, "field 'mGameLabel'", TextView.class);
    target.leftItemLabelSvga = Utils.findRequiredViewAsType(source, R.id.left_item_label_svga, "field 'leftItemLabelSvga'", LifecycleSVGAImageView.class);
    target.shadowLive = Utils.findRequiredView(source, R.id.shadow_live, "field 'shadowLive'");
    target.shadowNoLive = Utils.findRequiredView(source, R.id.shadow_no_live, "field 'shadowNoLive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecommendAdapter.LiveViewHolder target = this.target;
    // A null target means unbind already ran. The reference is cleared before the fields so that a
    // repeated call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHover = null;
    target.mCover = null;
    target.mBorderCover = null;
    target.mLayoutNoLive = null;
    target.mAnchorHead = null;
    target.mViewer = null;
    target.mNickname = null;
    target.mTag = null;
    target.mGameLabel = null;
    target.leftItemLabelSvga = null;
    target.shadowLive = null;
    target.shadowNoLive = null;
  }
}
