/*
 * Connects each view field of LiveAdapter.LiveViewHolder to its view in the card layout, and
 * clears those fields again when unbind() is called. ButterKnife.bind(this, itemView) in the
 * holder's constructor resolves this class by name and runs the constructor below.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.adapter;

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

/**
 * Each field it sets must also be listed in unbind(), or the holder keeps a reference to that view
 * after unbinding.
 */
public class LiveAdapter$LiveViewHolder_ViewBinding implements Unbinder {

    private LiveAdapter.LiveViewHolder target;

    /**
     * Runs every lookup when the holder is created. Utils.findRequiredView and
     * findRequiredViewAsType throw if an id is missing from the layout or has the wrong view type,
     * and the quoted field name appears in that error.
     */
    @UiThread
    public LiveAdapter$LiveViewHolder_ViewBinding(LiveAdapter.LiveViewHolder holder, View view) {
        this.target = holder;

        holder.mHover = (View) Utils.findRequiredView(view, R.id.live_game_item_hover, "field 'mHover'");

        holder.mCover = (ImageView) Utils.findRequiredViewAsType(view, R.id.live_game_item_cover, "field 'mCover'",
                ImageView.class);

        holder.mBorderCover = (ImageView) Utils.findRequiredViewAsType(view, R.id.copy_live_game_item_cover,
                "field 'mBorderCover'", ImageView.class);

        holder.mLayoutNoLive = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.layout_no_live, "field 'mLayoutNoLive'",
                LinearLayout.class);

        holder.mAnchorHead = (CircleImageView) Utils.findRequiredViewAsType(view, R.id.iv_anchor_head, "field 'mAnchorHead'",
                CircleImageView.class);

        holder.mViewer = (TextView) Utils.findRequiredViewAsType(view, R.id.live_game_item_viewer, "field 'mViewer'",
                TextView.class);

        holder.mNickname = (TextView) Utils.findRequiredViewAsType(view, R.id.live_game_item_nickname, "field 'mNickname'",
                TextView.class);

        holder.mTag = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_live_game_item_tag, "field 'mTag'",
                TextView.class);

        holder.mGameLabel = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_live_game_item_label, "field 'mGameLabel'",
                TextView.class);

        holder.leftItemLabelSvga = (LifecycleSVGAImageView) Utils.findRequiredViewAsType(view, R.id.left_item_label_svga,
                "field 'leftItemLabelSvga'",
                LifecycleSVGAImageView.class);

        holder.shadowLive = (View) Utils.findRequiredView(view, R.id.shadow_live, "field 'shadowLive'");

        holder.shadowNoLive = (View) Utils.findRequiredView(view, R.id.shadow_no_live, "field 'shadowNoLive'");
    }

    /**
     * Can be called only once: target is cleared first, so a second call finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveAdapter.LiveViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        holder.mHover = null;
        holder.mCover = null;
        holder.mBorderCover = null;
        holder.mLayoutNoLive = null;
        holder.mAnchorHead = null;
        holder.mViewer = null;
        holder.mNickname = null;
        holder.mTag = null;
        holder.mGameLabel = null;
        holder.leftItemLabelSvga = null;
        holder.shadowLive = null;
        holder.shadowNoLive = null;
    }
}
