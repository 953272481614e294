/*
 * Lists the gift income bill for one month as a paged list behind pull-to-refresh, with a title
 * row at the top carrying the month and the total. requestData builds a year-month string and an
 * offset and sends a query through a lazily created HTTP helper. The JSON reply is parsed into a
 * SanrenIncomeModel, and showResult decides between empty and content and whether more pages can
 * be pulled. A month picker, opened from onDismiss, resets paging and reloads. The shared offset
 * field ties each reply to its request: offset 0 marks a first page.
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
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.componentgift.ccwallet.adapters.GiftBillListAdapter;
import com.netease.cc.componentgift.ccwallet.model.SanrenIncomeModel;
import com.netease.cc.componentgift.ccwallet.utils.WithdrawHttpUtil;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.ui.common.DateUtils2;

import app.common.ListDividerDecoration;

import app.util6.ResHelper;

import java.util.ArrayList;

import dialog.DialogHelper;

import org.json.JSONObject;

import picker2.DismissListener;

public class GiftIncomeBillFragment extends BaseRxFragment implements RollSelectMonthDialogFragment.OnMonthSelectedListener, DismissListener {

    /**
     * Page size sent with each query; a reply with fewer items than this is taken as the last page
     * and turns pull-up off.
     */
    private static final int PAGE_SIZE = 10;

    private PullToRefreshRecyclerView refreshView;
    private LiveStateLayout loadingView;
    private GiftBillListAdapter adapter;
    private int month;
    /**
     * Position of the first bill to fetch; it stays set after the request so that parseResponse
     * can tell a first page (offset 0) from a later one.
     */
    public int offset;
    /**
     * Created on the first request and reused for later ones; onDestroyView calls its onDestroy.
     */
    private WithdrawHttpUtil.SanrenGiftIncomeJwtNetBaseImpl httpTask;

    public GiftIncomeBillFragment() {
        this.month = DateUtils2.getCurrentMonth();
        this.offset = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_gift_income_bill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (httpTask != null) {
            httpTask.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshView = view.findViewById(R.id.xlv_sanren_seek_list_recording);
        RecyclerView listView = (RecyclerView) refreshView.getRefreshableView();

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layout);
        adapter = new GiftBillListAdapter(this, 1);
        listView.setAdapter(adapter);
        // 平台礼物分成详情请求(除标题外每页10条)，有满10条才可以加载更多，否则只显示少量
        listView.addItemDecoration(new ListDividerDecoration(R.drawable.shape_adapter_list_divider));

        // Starts with pull-up only; showResult later disables or re-enables it according to the
        // page size.
        refreshView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestData(false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestData(true);
            }
        });

        loadingView = new LiveStateLayout(view.findViewById(R.id.live_state_container));
        loadingView.setBackgroundColor(ResHelper.getColor2(R.color.transparency));
        loadingView.setEmptyTextRes(R.string.tips_gift_income_empty);
        loadingView.showLoading();
        loadingView.setPageClickListener(this::onRetryClick);

        requestData(true);
    }

    @Override
    public void onDismiss() {
        if (getActivity() != null) {
            // The picker is seeded with the month currently shown.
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
        this.month = month;
        loadingView.showLoading();
        this.requestData(true);
    }

    private void requestData(boolean needReset) {
        if (needReset) {
            offset = 0;
        } else {
            // The adapter's first row is the title, so the item count minus one is the number of
            // bills already loaded. With a title and 10 bills the next request starts at offset
            // 10; with only the title the offset is 0 and the reply is handled as a first page.
            offset = adapter.getItemCount() - 1;
        }

        if (httpTask == null) {
            httpTask = new WithdrawHttpUtil.SanrenGiftIncomeJwtNetBaseImpl();
        }

        httpTask.queryGiftIncome(buildMonthParam(), offset, PAGE_SIZE,
                new JwtJsonObjectCallBack() {
                    @Override
                    public void onFailure(Exception error, int errorCode, JSONObject json) {
                        Logger.warn("GiftIncomeBillFragment", "fetchSanrenGiftIncomeTask error errorCode=" + errorCode + "  response=" + json, error);
                        // On failure the error page is shown and the pull indicator is released;
                        // the adapter keeps its rows.
                        loadingView.showError();
                        refreshView.onRefreshComplete();
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, int code) {
                        parseResponse(json);
                    }
                });
    }

    private String buildMonthParam() {
        int realYear = DateUtils2.getCurrentYear();
        int realMonth = DateUtils2.getCurrentMonth();

        // A selected month later than the current one is taken as last year. With current year Y
        // in month 3, picking 11 gives "(Y-1)-11", while picking 5 in month 7 gives "Y-05".
        int param_year = this.month > realMonth ? realYear - 1 : realYear;
        String param_month = this.month < 10 ? "-0" : "-";;
        return param_year + param_month + this.month;
    }

    private void onRetryClick(View v) {
        loadingView.showLoading();
        requestData(true);
    }

    private void showResult(SanrenIncomeModel model, boolean firstRequest) {
        if (model.incomeItems == null) {
            model.incomeItems = new ArrayList<>();
        }
        // Empty only counts on a first page; an empty later page keeps the content shown.
        if (firstRequest && model.incomeItems.size() <= 0) {
            loadingView.showEmpty();
        } else {
            loadingView.showContent();
        }

        if (model.incomeItems.size() < PAGE_SIZE) {
            refreshView.setModeOnPost(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        if (firstRequest) {
            // The title row is prepended only for a first page, so it ends up as adapter row 0,
            // which the offset arithmetic in requestData relies on.
            model.incomeItems.add(0, SanrenIncomeModel.createTitleModel(this.month, model.totalGold));
        }

        adapter.updateItems(firstRequest, model.incomeItems);
        refreshView.onRefreshComplete();
    }

    private void parseResponse(JSONObject json) {
        int resultCode = json.optInt("code");
        SanrenIncomeModel model = new SanrenIncomeModel();
        model.totalGold = 0;
        // A non-zero code keeps the blank model with total 0 and no items, which showResult turns
        // into an empty page or a last page.
        if (resultCode == 0) {
            model = JsonModel.parseObject(json, SanrenIncomeModel.class);
        }
        showResult(model, offset == 0);
    }

}
