/*
 * Shows the rewarded users as a short row of at most four avatars, with a fifth cell holding the
 * total count when there are more. getItemCount caps the cell count at five, and onBindViewHolder
 * decides by position whether a cell shows a user's avatar and MVP badge or the count text. Each
 * holder is reused, so every bind sets all three views' visibility.
 */
package com.netease.cc.solnenia.controller.sweep.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.solnenia.controller.sweep.model.MineSweepingOpenResultModel;
import com.netease.cc.widget.CircleImageView;

import com.netease.cc.solnenia.R;

import java.util.List;

import app.util6.ResHelper;

import com.netease.cc.util.ImageLoaderUtil;
import app.ui.common.AppContext2;

/**
 * 奖励用户展示列表
 */
public class RewardUserListAdapter extends RecyclerView.Adapter<RewardUserListAdapter.RewardUserViewHolder> {

    //奖励列表，展示前4个头像
    public static final int TOP_USER_COUNT = 4;
    /**
     * Held by reference from the constructor; the adapter never copies or changes it.
     */
    public List<MineSweepingOpenResultModel.RewardUserInfo> rewardUserInfos;

    public RewardUserListAdapter(@NonNull List<MineSweepingOpenResultModel.RewardUserInfo> rewardUserInfos) {
        this.rewardUserInfos = rewardUserInfos;
    }

    @Override
    public int getItemCount() {
        //超过4个，仅展示4个头像，最后一个item展示用户数量
        if (rewardUserInfos.size() > 0) {
            // Worked cases: 0 users gives 0 cells, 3 gives 3, 4 gives 4, and 7 gives 5 (four
            // avatars plus one count cell); the literal 5 is TOP_USER_COUNT plus that count cell.
            return rewardUserInfos.size() > TOP_USER_COUNT ? 5 : rewardUserInfos.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardUserViewHolder holder, int position) {
        // Positions 0 to 3 are avatars; only position 4 can reach the else branch, and it exists
        // only when the list has more than four users.
        if (position < TOP_USER_COUNT) {
            // position is below both 4 and the list size here, since getItemCount never exceeds
            // the size when the size is 4 or less.
            MineSweepingOpenResultModel.RewardUserInfo rewardUserInfo = rewardUserInfos.get(position);
            holder.imgMvp.setVisibility(rewardUserInfo.isMvp() ? View.VISIBLE : View.GONE);
            ImageLoaderUtil.loadAvatar(AppContext2.getApplication(), holder.imgUserAvatar, rewardUserInfo.icon);
            // The avatar is shown and the count hidden because this holder may last have been used
            // as the count cell.
            holder.imgUserAvatar.setVisibility(View.VISIBLE);
            holder.tvAwardNumber.setVisibility(View.GONE);
        } else {
            //列表只展示4个，最后一个，展示具体数量
            holder.tvAwardNumber.setText(ResHelper.getFormattedString(R.string.text_mine_sweep_lucky_user_number, rewardUserInfos.size()));
            // The count shows the full list size, e.g. 7 for seven users even though only four
            // avatars are shown; the avatar and badge are hidden since this holder may have shown
            // a user before.
            holder.imgMvp.setVisibility(View.GONE);
            holder.imgUserAvatar.setVisibility(View.GONE);
            holder.tvAwardNumber.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RewardUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_sweeping_award_user, parent, false);
        return new RewardUserViewHolder(view);
    }

    public static class RewardUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_user_avatar)
        public CircleImageView imgUserAvatar;
        @BindView(R.id.img_mvp)
        public ImageView imgMvp;
        @BindView(R.id.tv_award_number)
        public TextView tvAwardNumber;

        public RewardUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
