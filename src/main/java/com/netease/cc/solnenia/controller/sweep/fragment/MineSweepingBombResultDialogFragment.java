/*
 * Shows the result dialog after a bomb box: the bombAffectInfos entries in a horizontal row, a
 * message chosen by whether that list is empty, and the seat list. newInstance packs the info
 * model and the host flag into the arguments. setupContent sets button visibility from the flag
 * before reading info, so the buttons are right even when info is missing, then fills the row and
 * the seats. Every click dismisses, and the one-more button may call HostRouter.open first.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.cc.solnenia.controller.sweep.adapter.BombAffectListAdapter;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingOpenResultModel;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import eh.HostRouter;

import hg.R;

import ih.SeatBoxBinder;

import java.util.List;

import app.ui.common.DensityUtil;

import com.netease.cc.util.ViewUtils;

import v50.SweepRoomInfoProvider;

import app.util6.ResHelper;

public class MineSweepingBombResultDialogFragment extends BaseMineSweepingResultDialogFragment {

    @BindView(R.id.rv_users)
    public RecyclerView rvUsers;

    @BindView(R.id.btn_close_game)
    public TextView btnCloseGame;

    @BindView(R.id.btn_one_more)
    public TextView btnOneMore;

    @BindView(R.id.box_list)
    public RecyclerView boxList;

    @BindView(R.id.btn_i_know)
    public TextView btnKnow;

    @BindView(R.id.tv_msg_2)
    public TextView msg2Tv;

    /**
     * 10dp converted to pixels at class load. Only the first item in the row loses its left gap.
     */
    public static final int ITEM_SPACING = DensityUtil.dpIntToPx(10);
    public static final int SPAN_COUNT = 3;

    /**
     * setupContent reads back "info" and "is_host". A wrong key yields a null info and a false
     * flag, showing only the acknowledge button.
     */
    public static MineSweepingBombResultDialogFragment newInstance(MineSweepingStatusModel.Info info, boolean isHost) {
        MineSweepingBombResultDialogFragment fragment = new MineSweepingBombResultDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putBoolean("is_host", isHost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_sweeping_over_bomb_result;
    }

    @Override
    public void setupContent() {
        if (getArguments() != null) {
            // Visibility is applied before info is checked, so a missing info still leaves the
            // correct buttons.
            boolean isHost = getArguments().getBoolean("is_host", false);
            if (!isHost) {
                btnCloseGame.setVisibility(View.GONE);
                btnOneMore.setVisibility(View.GONE);
                ViewUtils.setVisibility(btnKnow, View.VISIBLE);
            } else {
                btnCloseGame.setVisibility(View.VISIBLE);
                btnOneMore.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(btnKnow, View.GONE);
            }

            MineSweepingStatusModel.Info info =
                    (MineSweepingStatusModel.Info) getArguments().getSerializable("info");

            // Returning here also skips the seat list, since it comes from info as well.
            if (info == null) {
                return;
            }

            MineSweepingOpenResultModel.BombBoxInfo bombBoxInfo = info.bombBoxInfo;

            // The row needs a non-null list and an attached activity, which supplies the layout
            // manager's context. If either is missing, rvUsers and msg2Tv keep their layout state.
            if (bombBoxInfo != null && bombBoxInfo.bombAffectInfos != null && getActivity() != null) {

                rvUsers.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                rvUsers.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // the first item starts without left spacing
                        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

                        // Position 0 gets no left gap, while every later item gets 10dp.
                        // NO_POSITION (-1) is not 0, so it gets the gap.
                        if (position == 0) {
                            outRect.left = 0;
                        } else {
                            outRect.left = getItemSpacing();
                        }
                    }
                });
                // A non-empty list gets an adapter, a visible row and the result2 text. An empty
                // list, for example zero entries, hides the row and shows the result3 text
                // instead.
                if (bombBoxInfo.bombAffectInfos != null && bombBoxInfo.bombAffectInfos.size() != 0) {
                    rvUsers.setAdapter(new BombAffectListAdapter(bombBoxInfo.bombAffectInfos));
                    rvUsers.setVisibility(View.VISIBLE);
                    msg2Tv.setText(ResHelper.getString4(R.string.text_open_reward_box_bomb_result2));
                } else {
                    rvUsers.setVisibility(View.GONE);
                    msg2Tv.setText(ResHelper.getString4(R.string.text_open_reward_box_bomb_result3));
                }

            }

            // Bound whether or not the bomb row above was filled.
            if (info.seatInfos != null) {
                bindSeatList(info.seatInfos);
            }
        }
    }

    /**
     * "One more" opens HostRouter only if SolneNiaDataManager says host at click time. Every
     * button dismisses, even after state was saved.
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
     * An empty list is skipped. Otherwise a fresh SeatBoxBinder receives boxList and the list.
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
