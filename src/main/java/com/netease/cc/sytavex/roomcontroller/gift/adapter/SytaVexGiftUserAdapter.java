/*
 * Binds a list of seat models to avatar items in a RecyclerView. Selected seats get a highlight,
 * and each seat gets a tag that names the current user, a reception host or the master, or else
 * shows the seat number. Clicks go to a SeatClickListener by position, except a click on the only
 * selected seat. setSeats stores the list it is given, and every count and lookup reads that list
 * directly.
 */
package com.netease.cc.sytavex.roomcontroller.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.StringUtils;
import app.ui.common.AppContext2;

import java.util.List;

import app.util6.ResHelper;
import user.session.UserDataManager;

public class SytaVexGiftUserAdapter extends RecyclerView.Adapter<SytaVexGiftUserAdapter.SytaVexGiftUserHolder> {

    private List<SytaVexUserSeatModel> seats;

    /**
     * Scans the whole list for seats whose isSelectedSendGift is true; an empty or null list gives
     * 0.
     */
    private int countSelected() {
        int count = 0;
        int seatSize = getItemCount();
        if (seatSize == 0) {
            return 0;
        }
        for (int i = 0; i < seatSize; ++i) {
            SytaVexUserSeatModel seat = seats.get(i);
            if (seat.isSelectedSendGift()) {
                count++;
            }
        }
        return count;
    }

    // region item click
    private SeatClickListener listener;

    @Override
    public void onBindViewHolder(SytaVexGiftUserHolder holder, final int position) {
        final SytaVexUserSeatModel seat;
        if (position < getItemCount()) {
            seat = seats.get(position);
        } else {
            seat = null;
        }
        if (seat == null) {
            return;
        }

        holder.bindAvatar(seat.purl, seat.ptype);
        if (seat.isSelectedSendGift()) {
            holder.highlightView.setBackground(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_selected));
        } else {
            holder.highlightView.setBackground(ResHelper.getDrawable4(R.drawable.transparent));
        }

        // The role lookups take an int uid, while isCurrentUser compares the original string.
        int uid = StringUtils.toInt(seat.uid);
        // Seats of the current user, a reception host or the master show the host tag and hide the
        // seq tag. When several roles apply, the label goes 我 first, then 接待, then 房主. Selection
        // changes only the background, blue when selected and black otherwise.
        if (SytaVexDataManager.INSTANCE.isOnReceptionHost(uid) || SytaVexDataManager.INSTANCE.isMaster(uid) || UserDataManager.isCurrentUser(seat.uid)) {
            if (seat.isSelectedSendGift()) {
                // 选中状态下的标签
                holder.hostTagView.setBackground(ResHelper.getDrawable4(R.drawable.bg_gift_user_label_blue));
                if (UserDataManager.isCurrentUser(seat.uid)) {
                    holder.hostTagView.setText("我");
                } else if (SytaVexDataManager.INSTANCE.isOnReceptionHost(uid)) {
                    holder.hostTagView.setText("接待");
                } else if (SytaVexDataManager.INSTANCE.isMaster(uid)) {
                    holder.hostTagView.setText("房主");
                }
            } else {
                holder.hostTagView.setBackground(ResHelper.getDrawable4(R.drawable.bg_gift_user_label_black));
                if (UserDataManager.isCurrentUser(seat.uid)) {
                    holder.hostTagView.setText("我");
                } else if (SytaVexDataManager.INSTANCE.isOnReceptionHost(uid)) {
                    holder.hostTagView.setText("接待");
                } else if (SytaVexDataManager.INSTANCE.isMaster(uid)) {
                    holder.hostTagView.setText("房主");
                }
            }
            holder.hostTagView.setVisibility(View.VISIBLE);
            holder.userTagView.setVisibility(View.GONE);
        } else {
            // All other seats show their seq number, on a selected or a plain background.
            if (seat.isSelectedSendGift()) {
                holder.userTagView.setBackground(ResHelper.getDrawable4(R.drawable.voice_link_user_tag_img1));
            } else {
                holder.userTagView.setBackground(ResHelper.getDrawable4(R.drawable.bg_80p_000000_circle_rectangle_14));
            }
            holder.userTagView.setText(String.valueOf(seat.seq));
            holder.userTagView.setVisibility(View.VISIBLE);
            holder.hostTagView.setVisibility(View.GONE);
        }
        // The handler keeps the seat and position from this bind, but it counts the selection at
        // click time. Example: with seats 1 and 2 selected, a click on seat 1 reaches the
        // listener; once only seat 1 is selected, the same click is ignored.
        holder.avatarView.setOnClickListener((View v) -> {
            // 若当前点击座位被选中且其它人未送礼，那么这个按钮禁用，同时带上选中状态
            boolean canDeselect = seat.isSelectedSendGift() && SytaVexGiftUserAdapter.this.countSelected() == 1;
            if (canDeselect) {
                return;
            }
            if (SytaVexGiftUserAdapter.this.listener != null) {
                SytaVexGiftUserAdapter.this.listener.onSeatClick(position);
            }
        });
    }

    @Override
    public SytaVexGiftUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SytaVexGiftUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_team_audio_gift_banner_user, parent, false));
    }

    /**
     * The id is the position, so it follows the slot rather than the seat.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Redraws every item after the swap; a null list shows no items.
     */
    public void setSeats(List<SytaVexUserSeatModel> seats) {
        this.seats = seats;
        notifyDataSetChanged();
    }

    public void setListener(SeatClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.seats == null ? 0 : this.seats.size();
    }

    /**
     * Returns null for any position at or past the item count, which covers every position while
     * seats is null.
     */
    public SytaVexUserSeatModel getSeat(int pos) {
        SytaVexUserSeatModel seat = null;
        if (pos < getItemCount()) {
            seat = this.seats.get(pos);
        }
        return seat;
    }

    public interface SeatClickListener {
        void onSeatClick(int pos);
    }

    /**
     * Holds the four views from the item layout, plus the avatar url and type it last loaded.
     */
    public static class SytaVexGiftUserHolder extends RecyclerView.ViewHolder {

        public View highlightView;
        public CircleImageView avatarView;
        public TextView userTagView;
        public TextView hostTagView;

        /**
         * Survives rebinds of this recycled holder, so an unchanged avatar is not fetched again.
         */
        private String avatarUrl;
        private int avatarType;

        public SytaVexGiftUserHolder(View itemView) {
            super(itemView);
            highlightView = itemView.findViewById(R.id.iv_highlight);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            userTagView = (TextView) itemView.findViewById(R.id.tv_user_tag);
            hostTagView = (TextView) itemView.findViewById(R.id.tv_host_tag);
        }

        /**
         * Loads only for a non-empty url that differs from the cached url or type; an empty url
         * leaves the previous image in place.
         */
        public void bindAvatar(String purl, int ptype) {
            if (StringUtils.isNotEmpty(purl)) {
                if (!purl.equals(avatarUrl) || ptype != avatarType) {
                    this.avatarUrl = purl;
                    this.avatarType = ptype;
                    ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), avatarView, avatarUrl, avatarType);
                }
            }
        }
    }
}
