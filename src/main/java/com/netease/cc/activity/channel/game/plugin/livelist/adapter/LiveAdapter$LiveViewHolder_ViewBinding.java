/*
 * Fills the view fields of a LiveAdapter.LiveViewHolder from an inflated item view and later
 * clears them. The constructor looks up each id under source and writes the result into the
 * holder. Twelve views are required, and ButterKnife's Utils throws if one is missing or has the
 * wrong type. The three seat images are optional and may be left null. unbind drops the holder
 * reference before nulling every field it set, so a second unbind fails fast.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.adapter;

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

public class LiveAdapter$LiveViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is set only here and becomes null once unbind runs, which marks
     * the bindings as cleared.
     */
    private LiveAdapter.LiveViewHolder target;

    @UiThread
    public LiveAdapter$LiveViewHolder_ViewBinding(LiveAdapter.LiveViewHolder target, View source) {
        this.target = target;

        // mHover is looked up as a plain View with no type check, unlike the typed lookups below.
        target.mHover = Utils.findRequiredView(source, R.id.live_game_item_hover, "field 'mHover'");
        target.mCover = Utils.findRequiredViewAsType(source, R.id.live_game_item_cover, "field 'mCover'", ImageView.class);
        target.mBorderCover = Utils.findRequiredViewAsType(source, R.id.copy_live_game_item_cover, "field 'mBorderCover'", ImageView.class);
        target.mLayoutNoLive = Utils.findRequiredViewAsType(source, R.id.layout_no_live, "field 'mLayoutNoLive'", LinearLayout.class);
        target.mAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'mAnchorHead'", CircleImageView.class);
        target.mViewer = Utils.findRequiredViewAsType(source, R.id.live_game_item_viewer, "field 'mViewer'", TextView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.live_game_item_nickname, "field 'mNickname'", TextView.class);
        target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.live_game_item_title, "field 'mLiveTitle'", TextView.class);
        target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_tag, "field 'mTag'", TextView.class);
        target.mGameLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_label, "field 'mGameLabel'", TextView.class);
        target.leftItemLabelSvga = Utils.findRequiredViewAsType(source, R.id.left_item_label_svga, "field 'leftItemLabelSvga'", LifecycleSVGAImageView.class);
        target.mTvAnchorLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_game_item_anchor_label, "field 'mTvAnchorLabel'", TextView.class);
        // Optional lookups give null when the inflated layout lacks the id, which is why bindItem
        // checks all three seats for null before using them.
        target.seat1 = Utils.findOptionalViewAsType(source, R.id.civ_live_seat1, "field 'seat1'", ImageView.class);
        target.seat2 = Utils.findOptionalViewAsType(source, R.id.civ_live_seat2, "field 'seat2'", ImageView.class);
        target.seat3 = Utils.findOptionalViewAsType(source, R.id.civ_live_seat3, "field 'seat3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveAdapter.LiveViewHolder target = this.target;
        // Guards against a double unbind. The quoted descriptions passed above serve only as error
        // text for failed lookups.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the state is already "cleared" while the fields below
        // are nulled.
        this.target = null;

        target.mHover = null;
        target.mCover = null;
        target.mBorderCover = null;
        target.mLayoutNoLive = null;
        target.mAnchorHead = null;
        target.mViewer = null;
        target.mNickname = null;
        target.mLiveTitle = null;
        target.mTag = null;
        target.mGameLabel = null;
        target.leftItemLabelSvga = null;
        target.mTvAnchorLabel = null;
        target.seat1 = null;
        target.seat2 = null;
        target.seat3 = null;
    }
}
