/*
 * Shows the other-income bill screen with the same list layout as the gift bill, but it sends no
 * request. It shows the empty page and fills the list with a single title row for the current
 * month and a total of 0, with pull-to-refresh disabled from the start. The month picker flow
 * matches the gift bill screen: onDismiss opens the picker seeded with the stored month, and
 * onMonthSelected stores the choice in the adapter and in the month field.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.componentgift.ccwallet.adapters.GiftBillListAdapter;
import com.netease.cc.componentgift.ccwallet.model.SanrenIncomeModel;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.ui.common.DateUtils2;

import app.common.ListDividerDecoration;

import app.util6.ResHelper;

import java.util.ArrayList;

import dialog.DialogHelper;

import picker2.DismissListener;

/**
 * 其它收益
 */

public class OtherIncomeBillFragment extends BaseRxFragment implements RollSelectMonthDialogFragment.OnMonthSelectedListener, DismissListener {

    private PullToRefreshRecyclerView refreshView;
    private LiveStateLayout loadingView;
    private GiftBillListAdapter adapter;
    /**
     * Month used for the title row and to seed the picker; set to the current month when the
     * fragment is constructed.
     */
    private int month;

    public OtherIncomeBillFragment() {
        month = DateUtils2.getCurrentMonth();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_gift_income_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshView = view.findViewById(R.id.xlv_sanren_seek_list_recording);
        RecyclerView listView = (RecyclerView) refreshView.getRefreshableView();

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layout);
        adapter = new GiftBillListAdapter(this, 2);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new ListDividerDecoration(R.drawable.shape_adapter_list_divider));
        // There is no paging here, so pull gestures stay off.
        refreshView.setModeOnPost(PullToRefreshBase.Mode.DISABLED);

        loadingView = new LiveStateLayout(view.findViewById(R.id.live_state_container));
        loadingView.setBackgroundColor(ResHelper.getColor2(R.color.transparency));
        loadingView.setEmptyTextRes(R.string.tips_income_empty);
        // The empty page is shown straight away, since no data is ever fetched.
        loadingView.showEmpty();

        addTitleOnly();
    }

    @Override
    public void onDismiss() {
        if (getActivity() != null) {
            // Seeded with the stored month, so the picker opens on the last choice.
            RollSelectMonthDialogFragment fragment = RollSelectMonthDialogFragment.newInstance(this.month);
            fragment.setOnMonthSelectedListener(this);
            DialogHelper.showDialogFragment(getActivity(), getChildFragmentManager(), fragment);
        }
    }

    @Override
    public void onMonthSelected(int month) {
        if (this.adapter != null) {
            adapter.updateCurrentMonth(month);
        }
        // No reload follows; the list keeps its existing rows.
        this.month = month;
    }

    private void addTitleOnly() {
        // Builds a model by hand with a total of 0 and an empty list, then prepends the title row,
        // so the adapter receives exactly one row.
        SanrenIncomeModel model = new SanrenIncomeModel();
        model.totalGold = 0;
        model.incomeItems = new ArrayList<>();
        model.incomeItems.add(0, SanrenIncomeModel.createTitleModel(this.month, model.totalGold));

        adapter.updateItems(true, model.incomeItems);
    }
}
