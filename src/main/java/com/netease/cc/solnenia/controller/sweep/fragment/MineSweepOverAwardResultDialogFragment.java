/*
 * Shows the result dialog for an opened reward box: the reward icon and name, the users who
 * received it, the seat list, and two message lines. The message lines depend on whether this
 * viewer opened the box and on isCurrentMvp. newInstance packs the info model and two flags into
 * the fragment arguments. setupContent reads them back and fills the bound view fields, so those
 * fields must already be set when it runs. Non-host viewers are shown only the acknowledge button.
 * Every button dismisses the dialog, and the one-more button first calls HostRouter.open when the
 * data manager reports host status at click time.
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
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import eh.HostRouter;

import hg.R;

import ih.SeatBoxBinder;

import java.util.List;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.util.ViewUtils;

import com.netease.cc.imgloader.utils.ImgLoadUtils;

import v50.SweepRoomInfoProvider;

import app.util6.ResHelper;

public class MineSweepOverAwardResultDialogFragment extends BaseMineSweepingResultDialogFragment {

    public static final String IS_OVER_KEY = "is_over";

    @BindView(R.id.img_award)
    public ImageView imgAward;

    @BindView(R.id.tv_award_name)
    public TextView tvAwardName;

    @BindView(R.id.rv_users)
    public RecyclerView rvUsers;

    @BindView(R.id.btn_close_game)
    public TextView btnCloseGame;

    @BindView(R.id.btn_one_more)
    public TextView btnOneMore;

    @BindView(R.id.btn_i_know)
    public TextView btnKnow;

    @BindView(R.id.box_list)
    public RecyclerView boxList;

    @BindView(R.id.tv_msg_1)
    public TextView msg1;

    @BindView(R.id.tv_msg_2)
    public TextView msg2;

    /**
     * Evaluated once at class initialization, so the value stays fixed for the life of the
     * process; the user-row decoration reads it through getItemSpacing.
     */
    public static final int ITEM_SPACING = DensityUtil.dpIntToPx(12);
    public static final int MAX_COLUMNS = 6;

    /**
     * setupContent reads back the same three keys, "info", "is_self_open" and "is_host". If a key
     * is renamed on one side only, the flag falls back to false or info comes back null.
     */
    public static MineSweepOverAwardResultDialogFragment newInstance(MineSweepingStatusModel.Info info,
                                                                     boolean isHost,
                                                                     boolean isSelfOpen) {
        MineSweepOverAwardResultDialogFragment fragment = new MineSweepOverAwardResultDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putBoolean("is_self_open", isSelfOpen);
        args.putBoolean("is_host", isHost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_sweeping_over_award_result;
    }

    @Override
    public void setupContent() {
        // Without arguments nothing is filled, and every view keeps what the layout declares.
        if (getArguments() != null) {

            boolean isHost = getArguments().getBoolean("is_host", false);
            boolean isSelfOpenBox = getArguments().getBoolean("is_self_open", false);
            // Only the non-host case changes visibility; for a host the three buttons stay as the
            // layout sets them.
            if (!isHost) {
                ViewUtils.setVisibility(btnKnow, View.VISIBLE);
                ViewUtils.setVisibility(btnCloseGame, View.GONE);
                ViewUtils.setVisibility(btnOneMore, View.GONE);
            }

            MineSweepingStatusModel.Info info =
                    (MineSweepingStatusModel.Info) getArguments().getSerializable("info");
            // The messages, reward and user list all need rewardInfo. The seat list is checked on
            // its own below, so it still binds when rewardInfo is null.
            if (info != null && info.rewardInfo != null) {

                // A viewer who did not open the box gets the 'other' message pair. The opener gets
                // the MVP first line, and the second line is the MVP text when isCurrentMvp is
                // true, otherwise the lucky text.
                if (!isSelfOpenBox){
                    msg1.setText(ResHelper.getString4(R.string.text_open_reward_box_other_msg1));
                    msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_other_msg2));
                } else {
                    msg1.setText(ResHelper.getString4(R.string.text_open_reward_box_mvp_result1));
                    if (info.rewardInfo.isCurrentMvp()) {
                        msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_mvp_result2));
                    } else {
                        msg2.setText(ResHelper.getString4(R.string.text_open_reward_box_lucky_result2));
                    }
                }

                MineSweepingOpenResultModel.Reward reward = info.rewardInfo.reward;
                // A null reward leaves both the image and the name as the layout set them.
                if (reward != null) {
                    ImgLoadUtils.displayWithPlaceholder(reward.icon, imgAward, R.drawable.img_gift_default);
                    // A null or empty name keeps the layout's default label instead of blanking
                    // it.
                    if (StringUtils.isNotEmpty(info.rewardInfo.reward.name)) {
                        tvAwardName.setText(info.rewardInfo.reward.name);
                    }
                }

                // rewardInfo is known non-null at this point, which the @NonNull parameter
                // requires.
                bindRewardUsers(info.rewardInfo);
            }

            if (info != null && info.seatInfos != null) {
                bindSeatList(info.seatInfos);
            }
        }
    }

    /**
     * Host status for one-more is read from SolneNiaDataManager at click time, not from the
     * "is_host" argument, so the two can differ. dismissAllowingStateLoss does not throw when
     * state was already saved, unlike dismiss.
     */
    @OnClick({R.id.btn_i_know, R.id.btn_close_game, R.id.btn_one_more})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_i_know || id == R.id.btn_close_game) {
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_one_more) {
            if (SolneNiaDataManager.INSTANCE.isHost()){
                HostRouter.open(getActivity(), SweepRoomInfoProvider.getRoomInfo());
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * A null user list skips the whole setup, leaving rvUsers with no layout manager or adapter.
     * Otherwise the users are laid out in a single horizontal row.
     */
    private void bindRewardUsers(@NonNull MineSweepingOpenResultModel.RewardInfo info) {
        if (info.rewardUserInfos != null) {
            rvUsers.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rvUsers.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // every item except the first is spaced from its left neighbour
                    int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();
                    // getViewAdapterPosition can return NO_POSITION (-1) for a view being removed.
                    // That is not 0, so such a view also gets the gap.
                    if (position != 0) {
                        outRect.left = getItemSpacing();
                    } else {
                        outRect.left = 0;
                    }
                }
            });
            rvUsers.setAdapter(new RewardUserListAdapter(info.rewardUserInfos));
        }
    }

    /**
     * An empty list is skipped. Otherwise a new SeatBoxBinder is built around boxList on each call
     * and handed the list.
     */
    private void bindSeatList(@NonNull List<MineSweepingSeatInfo> seatInfos) {
        if (seatInfos.size() > 0) {
            new SeatBoxBinder(boxList).bind(seatInfos);
        }
    }

    public static int getItemSpacing() {
        return ITEM_SPACING;
    }
}
