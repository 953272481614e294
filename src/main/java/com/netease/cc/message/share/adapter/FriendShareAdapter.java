/*
 * Shows share targets as fixed-width cells, each with an avatar and nickname, a "more" entry, or a
 * blank default-icon cell. The constructor's selectable flag sets the cell width, and every view
 * holder reads it for the cover's selected state and the name's text color. Callers replace the
 * data through updateFriends and register one listener through setClickListener. A debounced click
 * on any bound cell hands that cell's ShareTarget to the listener.
 */
package com.netease.cc.message.share.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ShareTarget;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendShareAdapter extends RecyclerView.Adapter<FriendShareAdapter.FriendViewHolder> {

    /**
     * The adapter owns this list and never sets it to null; updateFriends refills it in place.
     */
    private List<ShareTarget> friends = new ArrayList<>();

    private boolean selectMode = false;

    /**
     * Pixel width that every view holder's constructor copies into its item view. It is computed
     * once, so each cell in one adapter has the same width.
     */
    private int itemWidth = 0;

    private OnFriendClickListener clickListener;

    public FriendShareAdapter(boolean selectable) {
        selectMode = selectable;
        if (selectMode) {
            // Splits 375 dp into five equal cells. At a density of 2.0, for example, 750 px / 5
            // gives 150 px, and integer division drops any remainder.
            itemWidth = DensityUtil.dpToPx(AppContext.getApplication(), 375f) / 5;
        } else {
            itemWidth = DensityUtil.dpToPx(AppContext.getApplication(), 75f);
        }
    }

    public interface OnFriendClickListener {

        void onFriendClick(ShareTarget shareTarget);

    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_to_friend_list, parent, false);
        return new FriendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        // Reads the list directly, so position must be below getItemCount.
        ShareTarget friend = friends.get(position);
        holder.bind(friend);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list do not
     * reach the adapter until the next call. A null argument leaves the adapter empty, and every
     * row is then redrawn.
     */
    public void updateFriends(List<ShareTarget> newFriends) {
        friends.clear();
        if (null != newFriends) {
            friends.addAll(newFriends);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(OnFriendClickListener listener) {
        clickListener = listener;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public View coverView;
        public CircleImageView iconView;
        public ImageView moreIconView;
        public TextView nameView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_share_friend_cover);
            iconView = itemView.findViewById(R.id.iv_share_friend_icon);
            moreIconView = itemView.findViewById(R.id.iv_more_icon);
            nameView = itemView.findViewById(R.id.tv_share_frend_name);
            // The mode is fixed for the adapter's lifetime, so setting the cover's selected state
            // once per holder covers every later bind.
            if (selectMode) {
                coverView.setSelected(true);
            } else {
                coverView.setSelected(false);
            }
            // Inflating with the parent and attach=false gives the item view layout params, which
            // are only resized here.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            itemView.setLayoutParams(params);
        }

        public void bind(ShareTarget share) {
            nameView.setTextColor(Color.parseColor(selectMode ? "#FFFFFF" : "#333333"));
            // A type of 2 shows the "more" icon and text. A type of 0 with a friend loads the
            // avatar. Any other case shows an empty name with the default icon. Each branch sets
            // both icon visibilities because holders are recycled between rows.
            if (share.type == 2) {
                iconView.setVisibility(View.GONE);
                moreIconView.setVisibility(View.VISIBLE);
                nameView.setText(R.string.more);
            } else if (share.type == 0 && share.friend != null) {
                iconView.setVisibility(View.VISIBLE);
                moreIconView.setVisibility(View.GONE);
                nameView.setText(share.friend.getNick());
                ImageLoaderUtil.loadAvatarWithFallback(AppContext.getApplication(), iconView, share.friend.getPortrait_url(), share.friend.getPortrait_type(), R.drawable.default_icon);
            } else {
                iconView.setVisibility(View.VISIBLE);
                moreIconView.setVisibility(View.GONE);
                nameView.setText("");
                UiTools.loadImageByRes(iconView, R.drawable.default_icon);
            }
            // A new listener is attached on each bind and captures this bind's share, so a
            // recycled holder reports its current item. clickListener is read at click time, so a
            // listener set after binding still gets clicks.
            itemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (null != clickListener) {
                        clickListener.onFriendClick(share);
                    }
                }
            });
        }
    }

}
