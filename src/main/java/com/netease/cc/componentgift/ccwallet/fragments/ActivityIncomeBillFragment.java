/*
 * Pages through a month-filterable income bill list. requestBills sends a page request through the
 * wallet TCP handler, and the reply arrives as an event on a background thread. The parsed bills
 * are then posted to the main thread and appended to the adapter. A month picked in the dialog
 * resets paging and the list, and any request still in flight is counted so its reply or failure
 * is later dropped. A sticky header tracks the top row's month and opens the month picker when
 * tapped.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.componentgift.ccwallet.adapters.WalletBillAdapter;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.netease.cc.common.log.Logger;

import picker2.ValueChangeListener;
import wallet.WalletBillLoadedEvent;

import dialog.DialogHelper;

import app.wallet.WalletTcpHandler;

public class ActivityIncomeBillFragment extends BaseRxFragment implements ValueChangeListener, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * requestBills asks for 10 bills per page, and appendBills treats fewer than 10 raw bills as
     * the last page.
     */
    private static final int PAGE_SIZE = 10;
    private WalletBillAdapter adapter;
    /**
     * Posts every UI update to the main thread; onDestroyView clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in requestBills and cleared when a reply or failure is accepted, or when the month
     * changes, so at most one request counts as current at a time.
     */
    private boolean loading;
    // Replies still owed to requests sent under an earlier month filter; they are dropped on arrival.
    private int staleReplies;
    /**
     * Built by applyMonthFilter as the year, a dash and a two-digit month (month 4 gives "-04"),
     * or "" for a month outside 1 to 12; null until a month is picked, and sent as-is in each
     * request.
     */
    private String monthFilter;
    private TextView monthText;
    /**
     * 1-based page number; it advances only when a reply is accepted.
     */
    private int page = 1;
    private PullToRefreshRecyclerView refreshView;
    private LiveStateLayout stateView;
    private View stickyHeader;

    // Adds a fee entry after each finished withdrawal.
    private List<WalletBillModel> expandBillList(List<WalletBillModel> list) {
        // Each copy goes right after its source bill, so [A, B] with A of type 2 and status 3
        // becomes [A, A', B]; the adapter draws A' as a fee-plus-tax deduction.
        ArrayList arrayList = new ArrayList();
        for (WalletBillModel walletBillModel : list) {
            arrayList.add(walletBillModel);
            if (walletBillModel.order_type == 2 && walletBillModel.status == 3) {
                WalletBillModel newInstance = WalletBillModel.newInstance(walletBillModel);
                newInstance.order_type = 3;
                arrayList.add(newInstance);
            }
        }
        return arrayList;
    }

    private void handleBillResponse(JSONObject jSONObject) {
        // Missing data is handled like an error reply.
        if (jSONObject == null) {
            onLoadFailed();
            return;
        }
        try {
            // The raw list is kept because expansion can grow the page: 10 raw bills with two fee
            // copies give 12 rows. appendBills checks the raw size to decide whether more pages
            // may follow.
            final List parseArray = JsonModel.parseArray(jSONObject.optJSONArray("list"), WalletBillModel.class);
            final List<WalletBillModel> expandBillList = expandBillList(JsonModel.parseArray(jSONObject.optJSONArray("list"), WalletBillModel.class));
            // The event handler runs on a background thread, so the adapter and views are only
            // touched from the main-looper handler.
            this.handler.post(() -> appendBills(expandBillList, parseArray));
        } catch (Exception e11) {
            onLoadFailed();
            Logger.info("jdoe handleBillListResponse error", e11, true);
        }
    }

    private void initViews(View view) {
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.list_bill);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pulling from the end loads the next page; there is no pull-to-refresh from the top.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i11) {
                super.onScrollStateChanged(recyclerView, i11);
            }

            // Keeps the sticky month header in sync and pushes it up when the next month's header arrives.
            @Override
            public void onScrolled(RecyclerView recyclerView, int i11, int i12) {
                super.onScrolled(recyclerView, i11, i12);
                // Probes 5 px below the list top, at an x equal to the header's width, to find the
                // row the sticky header covers and show its month.
                View findChildViewUnder = recyclerView.findChildViewUnder(stickyHeader.getMeasuredWidth(), 5.0f);
                if (findChildViewUnder != null && (findChildViewUnder.getTag() instanceof WalletBillModel)) {
                    setHeaderMonth(((WalletBillModel) findChildViewUnder.getTag()).getUpdateTimeMonth());
                }
                View findChildViewUnder2 = recyclerView.findChildViewUnder(stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight() + 1.0f);
                if (findChildViewUnder2 != null && (findChildViewUnder2.getTag() instanceof WalletBillModel)) {
                    if (((WalletBillModel) findChildViewUnder2.getTag()).mIsShowHeader) {
                        // Example: header height 40 and the next month's row top at 30 give
                        // translation -10, so the incoming row's own header appears to push the
                        // sticky one up.
                        float top2 = findChildViewUnder2.getTop() - stickyHeader.getMeasuredHeight();
                        if (findChildViewUnder2.getTop() > 0) {
                            stickyHeader.setTranslationY(top2);
                            return;
                        } else {
                            stickyHeader.setTranslationY(0.0f);
                            return;
                        }
                    }
                    // A row without its own header means no month boundary is near, so the sticky
                    // header returns to its resting position.
                    stickyHeader.setTranslationY(0.0f);
                }
            }
        });
        refreshView.setOnRefreshListener(this);
        this.stickyHeader = view.findViewById(R.id.layout_sticky_header);
        // Visibility 0 is View.VISIBLE, which shows the icon on the sticky header.
        this.stickyHeader.findViewById(R.id.iv_icon).setVisibility(0);
        this.monthText = (TextView) this.stickyHeader.findViewById(R.id.tv_month);
        // The state layout wraps the list and starts in loading until the first reply or failure.
        this.stateView = new LiveStateLayout(this.refreshView);
        this.stateView.setPageClickListener(view2 -> onRetryClick(view2));
        this.stateView.showLoading();
        this.stickyHeader.setOnClickListener(view2 -> onHeaderClick(view2));
    }

    private void onHeaderClick(View view) {
        showMonthPicker();
    }

    private void onLoadFailed() {
        // Failures can be reported from the background event thread, so they are handled on the
        // main thread.
        this.handler.post(() -> handleLoadFailed());
    }

    private void appendBills(List<WalletBillModel> list, List<WalletBillModel> list2) {
        // Each reply owed to a request from an earlier month filter is swallowed once, before any
        // state is touched.
        if (this.staleReplies > 0) {
            this.staleReplies--;
            return;
        }
        this.adapter.addBills(list);
        updateEmptyState();
        this.refreshView.onRefreshComplete();
        // The raw count decides the last page; after that, pulling from the end is turned off.
        if (list2.size() < 10) {
            this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // On the first page the sticky header is set from the first row, before any scroll event
        // has run.
        if (this.page == 1 && list.size() > 0) {
            setHeaderMonth(list.get(0).getUpdateTimeMonth());
        }
        this.page++;
        this.loading = false;
    }

    private void applyMonthFilter(int i11, int i12) {
        String str;
        // Months 1 to 9 are zero-padded and 10 to 12 are written as they are, so month 3 gives
        // "-03" after the year. setHeaderMonth then gets 2, the 0-based index.
        if (i12 > 0 && i12 < 10) {
            str = String.format("%s-0%s", Integer.valueOf(i11), Integer.valueOf(i12));
        } else if (i12 >= 10 && i12 <= 12) {
            str = String.format("%s-%s", Integer.valueOf(i11), Integer.valueOf(i12));
        } else {
            str = "";
        }
        this.monthFilter = str;
        setHeaderMonth(i12 - 1);
        this.page = 1;
        this.adapter.clearBills();
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.stateView.showLoading();
        // An outstanding request is marked stale and loading is cleared, so the new month's first
        // page can be sent at once.
        if (this.loading) {
            this.staleReplies++;
        }
        this.loading = false;
        requestBills();
    }

    private void handleLoadFailed() {
        // A failure for a stale request is consumed the same way as a stale reply.
        if (this.staleReplies > 0) {
            this.staleReplies--;
            return;
        }
        this.loading = false;
        // When rows are already shown, a failed page keeps them and turns off further loading;
        // only an empty list gets the error page, whose click retries.
        if (this.adapter.getItemCount() != 0) {
            this.refreshView.onRefreshComplete();
            this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            return;
        }
        this.stateView.showError();
    }

    private void onRetryClick(View view) {
        this.stateView.showLoading();
        requestBills();
    }

    private void requestBills() {
        // The guard drops pulls and retries while a request is pending.
        if (this.loading) {
            return;
        }
        this.loading = true;
        WalletTcpHandler.fetchBillList(this.monthFilter, this.page, 10);
    }

    private void setHeaderMonth(int i11) {
        // Accepts indexes 0 to 11; anything else blanks the text, e.g. month 0 from
        // applyMonthFilter gives -1 and an empty label.
        if (i11 >= 0 && i11 < 12) {
            this.monthText.setText(getResources().getStringArray(R.array.wallet_bill_months)[i11]);
        } else {
            this.monthText.setText("");
        }
    }

    private void setupAdapter() {
        this.adapter = new WalletBillAdapter(getActivity());
        this.refreshView.getRefreshableView().setAdapter(this.adapter);
        // Issues the first page request as soon as the adapter is attached.
        requestBills();
    }

    private void showMonthPicker() {
        // Without an attached activity the dialog cannot be shown.
        if (getActivity() == null) {
            return;
        }
        WalletSelectMonthDialogFragment build = new WalletSelectMonthDialogFragment.Builder().scope(6).thisMonthString(true).showAll(false).build();
        // The dialog reports the chosen year and month back through onValueChanged.
        build.setListener(this);
        DialogHelper.showDialog(getActivity(), getChildFragmentManager(), build);
    }

    private void updateEmptyState() {
        if (this.adapter.getItemCount() > 0) {
            this.stateView.showContent();
        } else {
            this.stateView.showEmpty();
        }
    }

    @Override
    public void onValueChanged(int i11, int i12) {
        applyMonthFilter(i11, i12);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Fires on pull from the end, which requests the page after the last accepted one.
        requestBills();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_activity_income_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // Removing queued callbacks stops posted appends and failures from touching views after
        // they are destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41333Event sID41333Event) {
        // Only command 2004 replies are handled; result 0 is parsed, and any other result goes
        // down the failure path.
        if (sID41333Event.cid != 2004) {
            return;
        }
        if (sID41333Event.result == 0) {
            handleBillResponse(sID41333Event.mData.mJsonData.optJSONObject("data"));
            // The loaded event is posted after the parsed page has been queued for the main
            // thread, not after it has been applied.
            EventBus.getDefault().post(new WalletBillLoadedEvent());
            return;
        }
        onLoadFailed();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent tCPTimeoutEvent) {
        // A timeout matching the same service and command is treated as a failed page.
        if (tCPTimeoutEvent.sid == 41333 && tCPTimeoutEvent.cid == 2004) {
            onLoadFailed();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views must exist before setupAdapter attaches the adapter and sends the first request.
        // The fragment registers for events right after that request, in the same main-thread
        // call, so the list and adapter are ready before any reply event is handled.
        initViews(view);
        setupAdapter();
        EventBusRegisterUtil.register(this);
    }
}
