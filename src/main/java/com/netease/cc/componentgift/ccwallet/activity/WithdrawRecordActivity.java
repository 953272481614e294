/*
 * Lists withdrawal records for one month, starting at the current month, with other months picked
 * in a dialog. fetchWithdrawDetail loads pages of PAGE_SIZE rows through WithdrawHttpUtil, and
 * handleDetailResponse parses the orders. On a first page, handleDetailResponse puts a bar item
 * carrying the month and its total at the head and starts a separate total request, whose answer
 * updates the adapter. Pulling from the end loads the next page, while choosing a month or
 * retrying reloads from page 1. Both request objects are created lazily and released in onDestroy.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ListDividerDecoration;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.componentgift.ccwallet.adapters.WithdrawRecordAdapter;
import com.netease.cc.componentgift.ccwallet.fragments.WalletSelectMonthDialogFragment;
import com.netease.cc.componentgift.ccwallet.model.WithdrawRecordItem;
import com.netease.cc.componentgift.ccwallet.utils.WithdrawHttpUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dialog.DialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.common.DateUtils2;

/**
 * 提现明细
 */
public class WithdrawRecordActivity extends BaseWalletActivity {

    private static final int PAGE_SIZE = 20;
    /**
     * Last total received. Because the total request is asynchronous, a first page builds its bar
     * with the value held at that moment, and updateSelectMonthTotal corrects the bar when the new
     * total arrives.
     */
    private int total;
    /**
     * One-based page number. fetchWithdrawDetail resets it to 1 on refresh or increments it before
     * sending, and a failed next-page request steps it back.
     */
    private int page = 1;

    //==============================选中某月份================================
    //默认选中当前月份
    private int month = DateUtils2.getCurrentMonth();
    private PullToRefreshRecyclerView refreshView;
    private LiveStateLayout stateView;
    private WithdrawRecordAdapter adapter;
    private WithdrawHttpUtil.WithdrawDetailJwtNetBaseImpl detailRequest;
    private WithdrawHttpUtil.WithdrawTotalJwtNetBaseImpl totalRequest;


    /**
     * 点击选择月份
     */
    public void onSelectMonth() {
        final WalletSelectMonthDialogFragment dlg = new WalletSelectMonthDialogFragment.Builder().currentMonth(month).build();
        // The dialog's first callback argument is ignored; only the chosen month is used.
        dlg.setListener((kind, selectedMonth) -> onMonthSelected(selectedMonth));
        DialogHelper.showFragmentDialog(this, getSupportFragmentManager(), dlg);
    }

    public void onMonthSelected(int month) {
        if (null != adapter) {
            adapter.updateSelectMonth(month);
        }

        // The field is stored before fetching because getQueryMonth reads it when the request is
        // built.
        this.month = month;
        stateView.showLoading();
        fetchWithdrawDetail(true);
    }

    private void fetchWithdrawTotal() {
        if (totalRequest == null) {
            totalRequest = new WithdrawHttpUtil.WithdrawTotalJwtNetBaseImpl();
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("date", getQueryMonth());
        totalRequest.queryTotal(params, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int i, JSONObject jsonObject) {
                Logger.warn("WithdrawRecordActivity", "fetchWithdrawTotalTask error errorCode=" + i + "  response=" + jsonObject, e);
            }

            @Override
            public void onJsonSuccess(JSONObject response, int errorCode) {
                // optInt gives 0 when the response has no total.
                total = response.optInt("total");
                adapter.updateSelectMonthTotal(total);
            }
        });
    }

    private void fetchWithdrawDetail(boolean isRefresh) {
        // Example: after page 3 is shown, a pull-up asks for page 4; if that fails, page drops
        // back to 3, so the next pull asks for 4 again.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (detailRequest == null) {
            detailRequest = new WithdrawHttpUtil.WithdrawDetailJwtNetBaseImpl();
        }
        detailRequest.queryDetail(getQueryMonth(), page, PAGE_SIZE, new JwtJsonObjectCallBack() {
            @Override
            public void onFailure(Exception e, int i, JSONObject jsonObject) {
                Logger.warn("WithdrawRecordActivity", "fetchWithdrawDetailTask error errorCode=" + i + "  response=" + jsonObject, e);
                refreshView.onRefreshComplete();
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                } else {
                    // Only a failed refresh replaces the list with the error page; a failed
                    // load-more keeps the rows already shown.
                    stateView.showError();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, int errorCode) {
                // page is read when the reply arrives, and page 1 means the items replace the list
                // instead of being appended.
                handleDetailResponse(response, page == 1);
            }
        });
    }

    private void onRetryClick(View view) {
        stateView.showLoading();
        fetchWithdrawDetail(true);
    }

    private void handleDetailResponse(JSONObject response, boolean isRefresh) {
        List<WithdrawRecordItem> items = new ArrayList<WithdrawRecordItem>();
        String code = response.optString("code", "");
        // Only code SUC fills the list; a missing code becomes an empty string and falls through
        // to the error branch.
        if (code.equals("SUC")) {
            JSONArray orders = response.optJSONArray("orders");
            if (orders != null) {
                items = JsonModel.parseArray(orders, WithdrawRecordItem.class);
            }

            if (isRefresh) {
                // Only a first page refreshes the total and carries the bar, so later pages append
                // plain record rows.
                fetchWithdrawTotal();
                WithdrawRecordItem barItem = WithdrawRecordItem.createBarItem(month, total);
                items.add(0, barItem);
            }
            adapter.updateItems(isRefresh, items);
            stateView.showContent();
        } else if (code.equals("NOT_ID_CARD_FOR_MAJOR_UID")) {
            WithdrawRecordItem barItem = WithdrawRecordItem.createBarItem(month, 0);
            items.add(0, barItem);
            adapter.updateItems(true, items);
            stateView.showEmpty();
        } else {
            stateView.showError();
        }
        // Runs after every branch so the pull indicator always stops, including on error.
        refreshView.onRefreshComplete();
    }

    /**
     * Builds "year-MM" for the selected month. A month after the current one is taken from last
     * year: with the current month 3, choosing 11 uses the previous year and "-11", while choosing
     * 5 in month 5 uses the current year and "-05".
     */
    public String getQueryMonth() {
        int curYear = DateUtils2.getCurrentYear();
        int curMonth = DateUtils2.getCurrentMonth();
        int selectMonth = month;
        //跨年
        if (selectMonth > curMonth) {
            curYear = DateUtils2.getCurrentYear() - 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(curYear);
        if (selectMonth < 10) {
            sb.append("-0");
        } else {
            sb.append("-");
        }
        sb.append(selectMonth);
        return sb.toString();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw_record);
        initTitle(ResHelper.getString4(R.string.wallet_withdraw_record_title));
        refreshView = findViewById(R.id.wallet_withdraw_record_refresh_list);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new WithdrawRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(R.drawable.wallet_bg_icon_divider));
        // Only pulling from the end is enabled, which loads the next page; full reloads come from
        // month selection and retry.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchWithdrawDetail(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                fetchWithdrawDetail(false);
            }
        });
        stateView = new LiveStateLayout(findViewById(R.id.wallet_state_layout_id));

        stateView.setEmptyTextRes(R.string.wallet_withdraw_record_empty);
        stateView.showLoading();
        // Tapping the state page shows the loading view and reloads from page 1.
        stateView.setPageClickListener(this::onRetryClick);

        fetchWithdrawDetail(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request object exists only after its first fetch, so only the ones that were
        // created are released.
        if (detailRequest != null) {
            detailRequest.onDestroy();
        }
        if (totalRequest != null) {
            totalRequest.onDestroy();
        }
    }


}
