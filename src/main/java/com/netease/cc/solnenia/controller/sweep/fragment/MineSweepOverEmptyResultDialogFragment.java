/*
 * Shows a result dialog that carries only the seat list and the action buttons. newInstance stores
 * the info model and the host flag in the arguments. setupContent reads them back, shows the close
 * and one-more buttons to a host or only the acknowledge button to anyone else, and then binds the
 * seats. Every click dismisses the dialog, with the one-more button first consulting the data
 * manager.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.cc.solnenia.controller.sweep.model.MineSweepingSeatInfo;
import com.netease.cc.solnenia.controller.sweep.model.MineSweepingStatusModel;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import eh.HostRouter;

import hg.R;

import ih.SeatBoxBinder;

import java.util.List;

import v50.SweepRoomInfoProvider;

public class MineSweepOverEmptyResultDialogFragment extends BaseMineSweepingResultDialogFragment {
    @BindView(R.id.btn_i_know)
    public TextView btnIKnow;

    @BindView(R.id.btn_close_game)
    public TextView btnCloseGame;

    @BindView(R.id.btn_one_more)
    public TextView btnOneMore;

    @BindView(R.id.box_list)
    public RecyclerView boxList;

    /**
     * The keys "info" and "is_host" must match the reads in setupContent. A mismatch leaves info
     * null and the flag false, which gives the non-host buttons and no seats.
     */
    public static MineSweepOverEmptyResultDialogFragment newInstance(MineSweepingStatusModel.Info info, boolean isHost) {
        MineSweepOverEmptyResultDialogFragment fragment = new MineSweepOverEmptyResultDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putBoolean("is_host", isHost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_sweeping_over_empty_result;
    }

    @Override
    public void setupContent() {
        if (getArguments() != null) {
            MineSweepingStatusModel.Info info =
                    (MineSweepingStatusModel.Info) getArguments().getSerializable("info");

            // Both branches set all three buttons explicitly, so the result never depends on the
            // layout's defaults.
            boolean isHost = getArguments().getBoolean("is_host", false);
            if (isHost) {
                btnIKnow.setVisibility(View.GONE);
                btnCloseGame.setVisibility(View.VISIBLE);
                btnOneMore.setVisibility(View.VISIBLE);
            } else {
                btnIKnow.setVisibility(View.VISIBLE);
                btnCloseGame.setVisibility(View.GONE);
                btnOneMore.setVisibility(View.GONE);
            }
            // A null info still leaves the buttons configured above.
            if (info != null && info.seatInfos != null) {
                bindSeatList(info.seatInfos);
            }
        }
    }

    /**
     * An empty list is skipped. Otherwise a new SeatBoxBinder wraps boxList on each call.
     */
    private void bindSeatList(@NonNull List<MineSweepingSeatInfo> seatInfos) {
        if (seatInfos.size() > 0) {
            new SeatBoxBinder(boxList).bind(seatInfos);
        }
    }

    /**
     * "One more" checks host status from SolneNiaDataManager when clicked, not the argument.
     * Every button ends by dismissing, even after state was saved.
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
}
