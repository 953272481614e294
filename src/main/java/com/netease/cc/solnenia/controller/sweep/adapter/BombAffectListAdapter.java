/*
 * Shows the users affected by a bomb as a list: one row per BombAffectInfo, each with avatar,
 * shortened name, lost gift experience, sequence number and an optional hat icon. The adapter
 * reads the list it was given, and the ViewHolder fields are filled by ButterKnife when each
 * holder is built in onCreateViewHolder. onBindViewHolder then writes one entry into those fields
 * and sets every varying view on each call, because holders are reused.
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

import java.util.ArrayList;
import java.util.List;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import com.netease.cc.util.ImageLoaderUtil;
import app.ui.common.AppContext2;

/**
 * 踩爆影响的用户展示列表
 */
public class BombAffectListAdapter extends RecyclerView.Adapter<BombAffectListAdapter.BombAffectViewHolder> {

    /**
     * The constructor replaces this starting list with the caller's list by reference, so later
     * changes to that list show up here only after the adapter is notified.
     */
    public List<MineSweepingOpenResultModel.BombAffectInfo> bombAffectInfos = new ArrayList<>();

    public BombAffectListAdapter(@NonNull List<MineSweepingOpenResultModel.BombAffectInfo> bombAffectInfos) {
        this.bombAffectInfos = bombAffectInfos;
    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows nothing.
        return bombAffectInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BombAffectViewHolder holder, int position) {
        MineSweepingOpenResultModel.BombAffectInfo bombAffectInfo = bombAffectInfos.get(position);
        ImageLoaderUtil.loadAvatar(AppContext2.getApplication(), holder.imgUserAvatar, bombAffectInfo.icon);
        // The name is passed through StringUtils.truncate with a limit of 6 before display.
        holder.tvUserName.setText(StringUtils.truncate(bombAffectInfo.name, 6));
        //减少经验 bombAffectInfo.decr
        holder.tvReduceGiftExp.setText(ResHelper.getFormattedString(R.string.text_mine_sweep_bomb_dec_exp, bombAffectInfo.decr));
        // seq is an int-like value turned to text as is, e.g. 3 becomes "3".
        holder.tvSeq.setText(String.valueOf(bombAffectInfo.seq));
        //帽子掉落时才展示
        holder.imgHat.setVisibility(bombAffectInfo.isLoseHat() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public BombAffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; attaching here would add
        // it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bomb_affect_user, parent, false);
        return new BombAffectViewHolder(view);
    }

    public static class BombAffectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_user_avatar)
        public CircleImageView imgUserAvatar;
        @BindView(R.id.img_hat)
        public ImageView imgHat;//帽子
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;//昵称
        @BindView(R.id.tv_reduce_gift_exp)
        public TextView tvReduceGiftExp;//减少的礼物贡献值
        @BindView(R.id.tv_seq)
        public TextView tvSeq;

        public BombAffectViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so they are non-null
            // from here on.
            ButterKnife.bind(this, itemView);
        }
    }
}
