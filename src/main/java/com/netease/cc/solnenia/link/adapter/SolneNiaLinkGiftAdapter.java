/*
 * RecyclerView adapter that shows link users as avatars with a selection highlight and one tag. On
 * each bind it picks one of three tag layouts. The user matching the info-card gift target gets no
 * tag. Host, master, the current user and the party boss get an image tag. Everyone else gets a
 * text tag showing their seq. Taps on an avatar go to the listener with the bound position, and
 * setItems replaces the list and redraws everything.
 */
package com.netease.cc.solnenia.link.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import user.session.UserDataManager;

import java.util.List;

public class SolneNiaLinkGiftAdapter extends RecyclerView.Adapter<SolneNiaLinkGiftAdapter.GiftItemViewHolder> {

    /**
     * Held by reference and not copied. A null list counts as empty everywhere.
     */
    private List<SolneNiaLinkListUserModel> items;

    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public GiftItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GiftItemViewHolder(inflater.inflate(R.layout.layout_voice_link_list_send_gift_item_voicelive, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftItemViewHolder holder, final int position) {
        // An out-of-range position, or a null entry, returns early and leaves the holder's earlier
        // content unchanged.
        SolneNiaLinkListUserModel model = position < getItemCount() ? items.get(position) : null;
        if (model == null) {
            return;
        }

        //进行绑定数据
        holder.bindAvatar(model.purl, model.ptype);
        // The highlight is reset in both branches, so a recycled holder never keeps the last
        // user's selection.
        if (model.isSelectedSendGift()) {
            //选中送礼生效
            holder.highlightView.setBackground(ResHelper.getDrawable4(R.drawable.img_voice_live_send_gift_selected));
        } else {
            holder.highlightView.setBackground(ResHelper.getDrawable4(R.drawable.transparent));
        }

        SolneNiaDataManager hallDataManager = SolneNiaDataManager.INSTANCE;
        SolneNiaLinkListUserModel giftTarget = hallDataManager.getGiftTargetFromInfoCard();
        // The gift-target check comes first. A host who is also the info-card target therefore
        // shows neither tag.
        if (giftTarget != null && giftTarget.uid.equals(model.uid)) {
            holder.userTagView.setVisibility(View.GONE);
            holder.hostTagView.setVisibility(View.GONE);
        } else if (hallDataManager.isHost(StringUtils.formatUid(model.uid))
                || hallDataManager.isMaster(StringUtils.formatUid(model.uid))
                || UserDataManager.isCurrentUser(model.uid)
                || hallDataManager.isPartyBoss(model.uid)) {
            //动态设置媒体席的标签
            if (model.isSelectedSendGift()) {
                // The checks run in the order current user, host, master, party boss, and the
                // first match wins. A current user who is also host gets the "me" tag. The same
                // order holds in the unselected branch below.
                if(UserDataManager.isCurrentUser(model.uid)){
                    //自己头像的情况
                    UiTools.loadImageByRes(holder.hostTagView,R.drawable.voice_link_me_tag_img);
                }else if(hallDataManager.isHost(StringUtils.formatUid(model.uid))){
                    //主持人的情况
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_host_tag_img);
                } else if (hallDataManager.isMaster(StringUtils.formatUid(model.uid))) {
                    //播主的媒体席位
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_anchor_tag_img);
                }else if(hallDataManager.isPartyBoss(model.uid)){
                    //大哥的媒体席位
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_boss_tag_img);
                }
            } else {
                if(UserDataManager.isCurrentUser(model.uid)){
                    //自己头像的情况
                    UiTools.loadImageByRes(holder.hostTagView,R.drawable.voice_link_me_tag_img_unselect);
                }else if(hallDataManager.isHost(StringUtils.formatUid(model.uid))){
                    //主持人的情况
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_host_tag_img_unselect);
                } else if (hallDataManager.isMaster(StringUtils.formatUid(model.uid))) {
                    //播主的媒体席位
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_anchor_tag_img_unselect);
                }else if(hallDataManager.isPartyBoss(model.uid)){
                    //大哥的媒体席位
                    UiTools.loadImageByRes(holder.hostTagView, R.drawable.voice_link_boss_tag_img_unselect);
                }
            }
            // Both tag views are always set, so a recycled holder does not show a stale tag of the
            // other kind.
            holder.hostTagView.setVisibility(View.VISIBLE);
            holder.userTagView.setVisibility(View.GONE);
        } else {
            //动态设置游席位的标签
            if (model.isSelectedSendGift()) {
                // In this branch, selection changes only the background of the text tag.
                holder.userTagView.setBackground(ResHelper.getDrawable4(R.drawable.voice_link_user_tag_img1));
            } else {
                holder.userTagView.setBackground(ResHelper.getDrawable4(R.drawable.bg_80p_000000_circle_rectangle_14));
            }
            // The text tag shows the user's seq number.
            holder.userTagView.setText(String.valueOf(model.seq));
            holder.userTagView.setVisibility(View.VISIBLE);
            holder.hostTagView.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind. setItems calls notifyDataSetChanged,
        // which binds again and refreshes that captured value.
        holder.userIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItems(List<SolneNiaLinkListUserModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so it changes whenever items move.
        return position;
    }


    /**
     * Returns null for any position at or beyond the item count, rather than throwing.
     */
    public SolneNiaLinkListUserModel getItem(int position) {
        return position < getItemCount() ? items.get(position) : null;
    }

    /**
     * Counts the entries flagged for gift sending, and returns 0 for a null or empty list.
     */
    private int countSelectedItems() {
        if (getItemCount() == 0) {
            return 0;
        }
        int count = 0;
        for (SolneNiaLinkListUserModel model : items) {
            if (model.isSelectedSendGift()) {
                count++;
            }
        }
        return count;
    }

    public static class GiftItemViewHolder extends RecyclerView.ViewHolder {

        public View highlightView;//选中后的背景色

        public CircleImageView userIconView;//用户头像

        public TextView userTagView;//成员标签

        public ImageView hostTagView;//主持人标签

        /**
         * The last URL and type loaded into this holder, kept so that rebinding the same avatar
         * skips a new image load.
         */
        private String avatarUrl;
        private int avatarType;

        public GiftItemViewHolder(View view) {
            super(view);
            highlightView = view.findViewById(R.id.iv_highlight);
            userIconView = view.findViewById(R.id.iv_user_icon);
            userTagView = view.findViewById(R.id.tv_user_tag);
            hostTagView = view.findViewById(R.id.tv_host_tag);
        }

        public void bindAvatar(String url, int ptype) {
            // Loads only for a non-empty URL whose URL or type differs from the cached pair.
            // Rebinding "a.png" with type 1 twice loads once, while type 2 loads again. An empty
            // URL keeps the previous image and cache.
            if (StringUtils.isNotEmpty(url) && (!url.equals(avatarUrl) || ptype != avatarType)) {
                avatarUrl=url;
                avatarType=ptype;
                ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), userIconView, avatarUrl,avatarType);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
