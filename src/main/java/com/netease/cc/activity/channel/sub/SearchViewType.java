/*
 * Creates and holds the RecyclerView row holders of the search list. createViewHolder turns an
 * integer view-type code into a new holder; every holder except the banner inflates its own
 * layout, and ButterKnife.bind fills the @BindView fields through the matching
 * SearchViewType$..._ViewBinding class. LiveAnchorHolder also draws an anchor row's live
 * indicator, fan count text and follow button, whose clicks go to AnchorAdapterConfig.
 * BannerViewHolder sizes its pager from the screen, and LiveChannelViewHolder offers releaseSvga
 * for its animated label.
 */
package com.netease.cc.activity.channel.sub;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.R;
import com.netease.cc.R2;
import com.netease.cc.activity.live.holder.LiveViewHolderHelper;
import com.netease.cc.search.model.AnchorItem;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

import app.search.ui.SearchTabUtils;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;
import anchor.AnchorAdapterConfig;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds only static holder types and a factory method; it extends SearchTabUtils but adds no
 * instance state of its own.
 */
public class SearchViewType extends SearchTabUtils {

    /**
     * Maps a view-type code to a new holder: 1024 banner, 512 empty placeholder, 2 anchor, 8
     * section title, and 64, 128 and 256 the three channel levels. The codes are distinct powers
     * of two. LiveChannelViewHolder has no code here, and any unlisted code returns null, so the
     * caller must handle a null result.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1024:
                // banner
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_banner_pager, parent, false));
                break;
            case 512:
                // 空PlaceHolder
                holder = new EmptyViewHolder(parent);
                break;
            case 2:
                // 2:主播搜索
                holder = new LiveAnchorHolder(parent);
                break;
            case 8:
                // 8:栏目标题
                holder = new SectionTitleHolder(parent);
                break;
            case 64:
                // 频道top
                holder = new ChannelTopHolder(parent);
                break;
            case 128:
                // 频道二级
                holder = new ChannelGroupHolder(parent);
                break;
            case 256:
                // 频道三级
                holder = new ChannelChildHolder(parent);
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }

    @SuppressLint("NonConstantResourceId")
    public static class LiveAnchorHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_follow_number) public TextView mTvFollowNumber;
        @BindView(R2.id.img_anchor_avatar) public ImageView mImgAnchorAvatar;
        @BindView(R2.id.tv_anchor_name) public TextView mTvAnchorName;
        @BindView(R2.id.img_live_state) public ImageView mImgLiveState;
        @BindView(R2.id.tv_item_action) public TextView mTvFollow;
        @BindView(R2.id.tv_live_info) public TextView mTvLiveInfo;
        @BindView(R2.id.gif_img_live) public GifImageView mGifImageView;
        @BindView(R2.id.tv_anchor_label) public TextView mTvAnchorLabel;
        @BindView(R2.id.tv_dashen) public TextView mTvDaShenLabel;
        @BindView(R2.id.view_divider) public View dividerView;

        public LiveAnchorHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_anchor, parent, false));
            // Must come after super, since itemView is only set by the ViewHolder constructor.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The live icon is shown only for live anchors, and a fresh animation drawable is started
         * on each bind; offline rows hide the icon and show lastLiveInfo instead of the game name.
         */
        public void bindLiveState(AnchorItem item) {
            mImgLiveState.setVisibility(item.live() ? View.VISIBLE : View.GONE);
            if (item.live()) {
                // The cast needs anim_search_live_online to be an animation-list drawable; a null
                // result leaves the previous image in place.
                AnimationDrawable drawable = (AnimationDrawable) ResHelper.getDrawable4(R.drawable.anim_search_live_online);
                if (drawable != null) {
                    drawable.start();
                    mImgLiveState.setImageDrawable(drawable);
                }

                mTvLiveInfo.setText(item.gamename);
                LiveViewHolderHelper.setTextOrHide(mTvLiveInfo, item.gamename);
            } else {
                LiveViewHolderHelper.setTextOrHide(mTvLiveInfo, item.lastLiveInfo);
            }

        }

        /**
         * Returns an empty string for a count of zero or below; otherwise it returns the count
         * formatted by StringUtils.formatByUnit with unit 10000, followed by the fan-count suffix
         * string. hasDivider adds a leading "| ". Example: fansCount 0 gives "" whatever
         * hasDivider is.
         */
        public static String formatFansCount(long fansCount, boolean hasDivider) {
            String str;
            if (fansCount > 0) {
                String txtFormatNum = StringUtils.formatByUnit(10000L, fansCount);
                if (hasDivider) {
                    str = StringUtils.format("| %s%s", txtFormatNum, ResHelper.getString4(R.string.txt_anchor_fans_num));
                } else {
                    str = StringUtils.format("%s%s", txtFormatNum, ResHelper.getString4(R.string.txt_anchor_fans_num));
                }
            } else {
                str = "";
            }

            return str;
        }

        /**
         * The listener captures hasFollowed and uid at bind time, so a click calls
         * config.onFollowClick(uid) only if the item was unfollowed when bound and config is
         * non-null; pos is not used. The listener is set even on the user's own row, where the
         * button is then hidden.
         */
        public void bindFollow(AnchorItem item, int pos, AnchorAdapterConfig config) {
            final boolean hasFollowed = item.follow();
            final int uid = item.uid;
            mTvFollow.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if ((config != null) && (!hasFollowed)) {
                        config.onFollowClick(uid);
                    }
                }
            });

            // On the user's own row, hide the button and skip the styling below.
            if (isSelf(item)) {
                mTvFollow.setVisibility(View.GONE);
                return;
            }
            mTvFollow.setVisibility(View.VISIBLE);

            if (hasFollowed) {
                mTvFollow.setText(ResHelper.getString4(R.string.text_has_follow));
                mTvFollow.setTextColor(ResHelper.getColor2(R.color.color_cccccc));
                mTvFollow.setBackground(ResHelper.getDrawable4(R.drawable.selector_search_has_care_btn));
                // Disabled as well, so a followed button ignores clicks on top of the hasFollowed
                // check in the listener.
                mTvFollow.setEnabled(false);
            } else {
                mTvFollow.setText(ResHelper.getString4(R.string.text_care));
                mTvFollow.setTextColor(ResHelper.getColor2(R.color.white));
                mTvFollow.setBackground(ResHelper.getDrawable4(R.drawable.selector_search_care_btn));
                mTvFollow.setEnabled(true);
            }
        }

        /**
         * True when the item's uid equals UserDataManager.getUid(), which hides the follow button
         * for that row.
         */
        private boolean isSelf(AnchorItem item) {
            return item.uid == UserDataManager.getUid();
        }
    }


    @SuppressLint("NonConstantResourceId")
    public static class SectionTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_search_section_title) public TextView mTvSearchSectionTitle;
        @BindView(R2.id.tv_search_section_see_all) public TextView mTvSectionAction;

        public SectionTitleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_section_title, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Placeholder row whose only view is a title set through setEmptyTitle.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_search_channel_title) public TextView mEmptyTitle;

        public EmptyViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_content_empty, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void setEmptyTitle(String emptyTitle) {
            mEmptyTitle.setText(emptyTitle);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class ChannelTopHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_search_channel_title) public TextView mTvSearchChannelTitle;
        @BindView(R2.id.tv_channel_room_id) public TextView mTvChannelRoomId;
        @BindView(R2.id.gif_img_live) public GifImageView mGifImageView;
        @BindView(R2.id.tv_channel_hot_score) public TextView mTvHotScore;

        public ChannelTopHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_channel_top, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class ChannelGroupHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_expand_channel) public ImageView mImgExpand;
        @BindView(R2.id.img_lock_channel) public ImageView mImgLock;
        @BindView(R2.id.tv_channel_name) public TextView mTvChannelName;
        @BindView(R2.id.gif_img_live) public GifImageView mGifImageView;
        @BindView(R2.id.tv_channel_hot_score) public TextView mTvHotScore;

        public ChannelGroupHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_channel_group, parent, false));
            ButterKnife.bind(this, itemView);
        }

    }

    @SuppressLint("NonConstantResourceId")
    public static class ChannelChildHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_lock_channel) public ImageView mImgLock;
        @BindView(R2.id.tv_channel_name) public TextView mTvChannelName;
        @BindView(R2.id.gif_img_live) public GifImageView mGifImageView;
        @BindView(R2.id.tv_channel_hot_score) public TextView mTvHotScore;

        public ChannelChildHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_channel_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps an already inflated banner layout and sets the height of its vp_common_banner view.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            View vpBanner = itemView.findViewById(R.id.vp_common_banner);
            // vp_common_banner must be in the layout; a null view would throw inside adjustHeight.
            adjustHeight(vpBanner);
        }

        /**
         * The height is 0.28125 of the screen width in portrait or of the screen height in
         * landscape, rounded to nearest by adding 0.5 before the int cast. Example: a portrait
         * width of 1080 gives 1080 × 0.28125 = 303.75, plus 0.5 = 304.25, so 304.
         */
        public void adjustHeight(View v) {
            int defaultHeight;
            if (!DeviceInfo.isLandscapeOrientation2(v.getContext())) {
                defaultHeight = DeviceInfo.getScreenWidth(v.getContext());
            } else {
                defaultHeight = DeviceInfo.getScreenHeight(v.getContext());
            }
            // v must already have layout params, which a view inflated inside a layout file gets
            // from its parent; otherwise this is null.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = (int) (defaultHeight * 0.28125f + 0.5f);
            v.setLayoutParams(params);
        }
    }

    /**
     * 搜索item
     */
    @SuppressLint("NonConstantResourceId")
    public static class LiveChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.live_game_item_cover) public ImageView coverImgV;
        @BindView(R2.id.live_game_item_nickname) public TextView txtNickName;
        @BindView(R2.id.live_game_item_title) public TextView txtGameTitle;
        @BindView(R2.id.live_game_item_viewer) public TextView txtGameViewer;
        @BindView(R2.id.tv_live_game_item_label) public TextView txtGameLabel;
        @BindView(R2.id.left_item_label_svga) public LifecycleSVGAImageView leftItemLabelSvga;
        @BindView(R2.id.tv_live_game_item_tag) public TextView txtRightTag;

        public LiveChannelViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_live_item_2020, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * The null check lets this run after unbind has cleared the field; otherwise it calls
         * unbindLifecycle with the SVGA view's own context.
         */
        public void releaseSvga() {
            if (leftItemLabelSvga != null) {
                leftItemLabelSvga.unbindLifecycle(leftItemLabelSvga.getContext());
            }
        }
    }
}
