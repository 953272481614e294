/*
 * Result dialog for a sweep that found nothing: a fixed layout with one OK button that dismisses
 * it, using the base class's window setup and binding.
 */
package com.netease.cc.solnenia.controller.sweep.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.cc.solnenia.R;

/**
 * @desc: 排雷结果为空的展示
 */
public class MineSweepEmptyDialogFragment extends BaseMineSweepingResultDialogFragment {

    @BindView(R.id.btn_i_know)
    public TextView btnIKnow;

    public static MineSweepEmptyDialogFragment newInstance() {
        return new MineSweepEmptyDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_sweep_empty_result;
    }

    @OnClick({R.id.btn_i_know})
    public void onClick(View view) {
        // Dismisses without throwing even if the host's state is already saved.
        if (view.getId() == R.id.btn_i_know) {
            this.dismissAllowingStateLoss();
        }
    }
}
