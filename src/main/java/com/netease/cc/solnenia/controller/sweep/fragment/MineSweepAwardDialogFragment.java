/*
 * Result dialog shown when a reward box is opened: it reads a RewardInfo and a self-open flag from
 * its arguments and fills in the message lines, box level and position, box picture, reward gift
 * and the row of rewarded users. newInstance packs the arguments; the base class binds views and
 * then calls setupContent, which picks the texts and passes the user list to
 * RewardUserListAdapter. The OK button dismisses the dialog.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.cc.solnenia.controller.sweep.adapter.RewardUserListAdapter;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingOpenResultModel;

import com.netease.cc.solnenia.R;

import minesweep.MineSweepBoxRes;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

/**
 * @desc: 开箱获得奖励的结果弹窗
 */
public class MineSweepAwardDialogFragment extends BaseMineSweepingResultDialogFragment {

    @BindView(R.id.img_award)
    public ImageView imgAward;//礼物图标
    @BindView(R.id.tv_award_name)
    public TextView tvAwardName;//礼物名称
    @BindView(R.id.img_box_opened)
    public ImageView imgBoxOpened;//礼物盒
    @BindView(R.id.tv_box_level_location)
    public TextView tvBoxLevelLocation;//礼物盒层级
    @BindView(R.id.rv_users)
    public RecyclerView rvUsers;//获奖用户列表
    @BindView(R.id.btn_i_know)
    public TextView btnKnow;
    @BindView(R.id.tv_msg_1)
    public TextView msg1;
    @BindView(R.id.tv_msg_2)
    public TextView msg2;

    /**
     * 12 dp converted to pixels once, when the class loads; used as the gap between reward-user
     * cells.
     */
    public static final int itemSpacing = DensityUtil.dpIntToPx(12);

    public static int getItemSpacing() {
        return MineSweepAwardDialogFragment.itemSpacing;
    }

    /**
     * Only the info and self-open flag are stored; ARG_IS_HOST is not set here, so readers get its
     * default.
     */
    public static MineSweepAwardDialogFragment newInstance(MineSweepingOpenResultModel.RewardInfo rewardInfo, boolean isSelfOpen) {
        MineSweepAwardDialogFragment fragment = new MineSweepAwardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, rewardInfo);
        args.putBoolean(ARG_IS_SELF_OPEN, isSelfOpen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null user list the RecyclerView keeps no layout manager or adapter and shows nothing.
     */
    private void bindRewardUsers(@NonNull MineSweepingOpenResultModel.RewardInfo rewardInfo) {
        if (rewardInfo.rewardUserInfos != null) {
            rvUsers.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // Gives each cell but the first a left gap, so gaps fall only between cells: with five
            // cells there are four gaps of itemSpacing.
            rvUsers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = layoutParams.getViewAdapterPosition();
                    if (position != 0) {
                        outRect.left = MineSweepAwardDialogFragment.getItemSpacing();
                    } else {
                        outRect.left = 0;
                    }
                }
            });
            rvUsers.setAdapter(new RewardUserListAdapter(rewardInfo.rewardUserInfos));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_sweep_award_result;
    }

    @OnClick({R.id.btn_i_know})
    public void onClick(View view) {
        // The id check keeps the dismiss tied to the OK button even though the handler takes any
        // view.
        if (view.getId() == R.id.btn_i_know) {
            // The state-loss variant dismisses without throwing when the host's state is already
            // saved.
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void setupContent() {
        // Without arguments, or with a null RewardInfo, setupContent leaves the layout's default
        // content.
        if (getArguments() != null) {
            boolean isSelfOpen = getArguments().getBoolean(ARG_IS_SELF_OPEN, false);
            MineSweepingOpenResultModel.RewardInfo rewardInfo = (MineSweepingOpenResultModel.RewardInfo) getArguments().getSerializable(ARG_INFO);
            if (rewardInfo != null) {
                //他人开箱子
                if (!isSelfOpen) {
                    //对方开第几个箱子
                    msg1.setText(ResHelper.getString4(R.string.text_open_reward_box_other_msg1_which_box, rewardInfo.seq));
                    msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_other_msg2));
                } else {
                    msg1.setText(ResHelper.getString4(R.string.text_open_reward_box_mvp_result1));
                    //mvp 与幸运用户显示不同的消息
                    if (rewardInfo.isCurrentMvp()) {
                        msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_mvp_result2));
                    } else {
                        msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_lucky_result2));
                    }
                }
                // Formats box level and sequence together, e.g. boxLv 2 and seq 5 fill the two
                // placeholders of the location string.
                tvBoxLevelLocation.setText(ResHelper.getFormattedString(R.string.text_box_level_location, rewardInfo.boxLv, rewardInfo.seq));
                // The opened-box picture is chosen by box level through MineSweepBoxRes.
                imgBoxOpened.setBackgroundResource(MineSweepBoxRes.INSTANCE.getOpenedBoxRes(rewardInfo.boxLv));

                //奖励礼物
                if (rewardInfo.reward != null) {
                    // Shows the default gift drawable as a placeholder while or instead of the
                    // loaded icon.
                    ImgLoadUtils.displayWithPlaceholder(rewardInfo.reward.icon, imgAward, R.drawable.img_gift_default);
                    // An empty name keeps the layout's text rather than clearing it.
                    if (StringUtils.isNotEmpty(rewardInfo.reward.name)) {
                        tvAwardName.setText(rewardInfo.reward.name);
                    }
                }
                // Users are bound last, after the texts, and only when the list is present.
                bindRewardUsers(rewardInfo);
            }
        }
    }
}
