/*
 * Lists stored wallet bills in a RecyclerView, reading five database messages at a time from
 * CCWalletMessageDBUtil. The next page loads when the last row scrolls into view. Each page gets a
 * default failure reason where one is missing, and refund rows are expanded into two before being
 * added to the adapter. Creating the view loads the first page, then marks every message read and
 * posts a MessageReadEvent. A WalletRefreshEvent from the settings page empties the list through
 * refresh.
 */
package com.netease.cc.componentgift.ccwallet.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.componentgift.ccwallet.model.WalletBillModel;

import events.MessageReadEvent;

import app.ui.common.StringUtils;
import app.util6.ResHelper;

import picker2.WalletRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log4.Logger2;

public class CCWalletMessageListFragment extends BaseFragment {

    public ImageView settingButton;

    public RecyclerView recyclerView;

    public WalletBillAdapter adapter;

    private boolean loading;

    /**
     * Set once a page query returns an empty list.
     */
    private boolean hasLoadAll;

    /**
     * Counts database rows consumed so far; it is the offset for the next page query.
     */
    private int loadedCount;

    private void initViews(View container) {

        TextView title = container.findViewById(R.id.tv_title);
        title.setText(ResHelper.getString4(R.string.cc_wallet_message_title));

        settingButton = container.findViewById(R.id.btn_setting);
        settingButton.setBackgroundResource(R.drawable.icon_setting);

        recyclerView = container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WalletBillAdapter(getActivity());

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(getHasLoadAll(CCWalletMessageListFragment.this)) {
                    Logger2.log("alipay", "onScroll mHasLoadAll return", false);
                }
                // The last attached child is the bottom-most visible row; it is null while the
                // list has no children.
                View endView =
                        recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);

                if (endView == null) {
                    return;
                }

                // Example: with 6 rows in the adapter, a last visible row at position 5 equals 6 -
                // 1 and triggers the next page.
                if (recyclerView.getLayoutManager().getPosition(endView) ==
                        recyclerView.getLayoutManager().getItemCount() - 1) {
                    loadNextPage(CCWalletMessageListFragment.this);
                }
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Page 1 of the activity's pager is where the settings screen is reached from
                // here.
                if (getActivity() != null) {
                    ((CCWalletMessageListActivity) getActivity()).scrollFragment(1);
                }
            }
        });

        container.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void loadData() {
        if (loading) {
            return;
        }

        // The offset is the number of database messages loaded so far, without the extra refund
        // rows added by expandRefundItems.
        List<WalletBillModel> messageList =
                CCWalletMessageDBUtil.getCCWalletMessageByPage(loadedCount, 5);
        // A null page means no Realm or an offset past the stored rows, so nothing changes and
        // hasLoadAll stays as it was.
        if (messageList == null) {
            return;
        }
        if (messageList.size() == 0) {
            hasLoadAll = true;
            return;
        }

        for (WalletBillModel billModel : messageList) {
            // Rows with status 2 and no reason get the default failure text before display.
            if (billModel.status == 2 && StringUtils.isEmpty(billModel.reason)) {
                billModel.reason = ResHelper.getString4(R.string.cc_wallet_default_fail_reason);
            }
        }

        adapter.addBills(expandRefundItems(messageList));
        loadedCount += messageList.size();

        loading = false;
        Logger2.log("alipay initData ",
                String.format("size = %s ", messageList.size()), false);
    }

    /**
     * Runs after loadData, so the first page is read with its stored hasRead values before the
     * database sets them all to 1.
     */
    private void markAllRead() {
        CCWalletMessageDBUtil.setAllMessagesRead();
        MessageReadEvent messageReadEvent = new MessageReadEvent(false);
        EventBus.getDefault().post(messageReadEvent);
    }

    /**
     * Builds a new object rather than changing the original, so the source row keeps its own
     * order_type.
     */
    private WalletBillModel copyAsOrderType3(WalletBillModel target) {
        WalletBillModel copy = new WalletBillModel();
        copy.orderId = target.orderId;
        copy.status = target.status;
        copy.update_time = target.update_time;
        copy.fee = target.fee;
        copy.order_type = 3;
        copy.count = target.count;
        copy.source = target.source;
        copy.create_time = target.create_time;
        copy.balance = target.balance;
        copy.uid = target.uid;
        copy.hasRead = target.hasRead;
        copy.reason = target.reason;

        return copy;
    }

    /**
     * order_type 为 2 且 status 为 3 的账单显示为两条，
     * 第二条为 order_type 为 3 的副本
     */
    private List<WalletBillModel> expandRefundItems(List<WalletBillModel> src) {

        List<WalletBillModel> dst = new ArrayList<>();
        for (WalletBillModel wb : src) {
            dst.add(wb);
            if (wb.order_type == 2 && wb.status == 3) {
                dst.add(copyAsOrderType3(wb));
            }
        }
        return dst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so WalletRefreshEvent is
        // received for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_wallet_message_list, null);

        initViews(view);
        loadData();
        markAllRead();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refresh changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletRefreshEvent event) {
        refresh();
    }

    /**
     * Only empties the adapter and resets the loaded count. The rows were already removed from
     * the database.
     */
    public void refresh() {
        if (this.adapter != null) {
            this.adapter.clearBills();
            this.loadedCount = 0;
        }
    }

    /**
     * Static accessors used by the anonymous scroll listener to reach the fragment's private
     * state.
     */
    public static boolean getHasLoadAll(CCWalletMessageListFragment instance) {
        return instance.hasLoadAll;
    }

    public static void loadNextPage(CCWalletMessageListFragment instance) {
        instance.loadData();
    }
}
