/*
 * Shows the wallet's activity income: a balance text, a withdraw button and a row for the latest
 * reward order, all inside a LiveStateLayout that switches between loading, content and error
 * pages. After the view is created, the fragment registers on the event bus and posts one refresh
 * that sends three wallet TCP requests. The replies come back as events that fill the row and the
 * button, and a cid 2013 reply or timeout decides between content and error. A successful reply
 * also schedules a guide overlay that highlights the balance text when income is positive and the
 * stored flag still allows it. Pending handler posts and the event subscription are dropped in
 * onDestroyView.
 */
package com.netease.cc.componentgift.ccwallet.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41333Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.componentgift.ccwallet.activity.PickUpCashActivity;
import com.netease.cc.componentgift.ccwallet.activity.WalletBillListActivity;
import com.netease.cc.rx.BaseRxFragment;

import events.UserRelationEvent;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import app.wallet.WalletTcpHandler;

import gift.wallet.GiftWalletUtil;

import picker2.Marker2;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIncomeFragment extends BaseRxFragment {

    private static final String TAG = "ActivityIncomeFragment";

    private TextView incomeText;
    private Button actionButton;
    private View incomeRow;
    private TextView incomeValue;
    private TextView incomeSource;
    /**
     * The stub is inflated at most once; guideView holds the result and stays null until the guide
     * is first shown.
     */
    private ViewStub guideStub;
    private View guideView;
    private View container;
    private LiveStateLayout pageController;
    /**
     * Seeded from the stored wallet balance and replaced by each UserRelationEvent; it is passed
     * to formatRmb for display, and only a value above zero allows the guide.
     */
    private int income;

    /**
     * Main-looper handler used for the refresh and the delayed guide posts, so that view work runs
     * on the UI thread; its queue is cleared in onDestroyView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_income_activity_income, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // Drops any pending refresh or guide post so that neither runs against views of a
        // destroyed layout.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        incomeText = view.findViewById(R.id.income_text);
        actionButton = view.findViewById(R.id.income_extract);

        actionButton.setOnClickListener(this::openPickUpCash);

        incomeRow = view.findViewById(R.id.wallet_withdraw_bill_record_view);
        incomeValue = incomeRow.findViewById(R.id.activity_share_reward_value);
        incomeSource = incomeRow.findViewById(R.id.wallet_sanren_history_title);
        incomeRow.setOnClickListener(this::openBillList);

        container = view.findViewById(R.id.activity_income_state_container);
        guideStub = view.findViewById(R.id.stub_sanren_guide_view);
        pageController = new LiveStateLayout(container);
        pageController.setBackgroundColorRes(R.color.color_ffffff);
        pageController.setPageClickListener(this::onRefreshClick);

        income = GiftWalletUtil.getWalletBalance();

        // Registered before the refresh is posted, so the replies to its requests find a
        // subscriber.
        EventBusRegisterUtil.register(this);
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        handler.post(() -> refreshData());
    }

    private void refreshData() {
        // The wallet info query and the two latest-order queries (types 1 and 2) are sent
        // together; the page leaves loading only when a cid 2013 result or a timeout event
        // arrives.
        pageController.showLoading();
        WalletTcpHandler.fetchWalletInfo();
        WalletTcpHandler.fetchLatestOrder(1);
        WalletTcpHandler.fetchLatestOrder(2);
    }

    private void openPickUpCash(View v) {
        startActivity(PickUpCashActivity.intentFor(getActivity()));
    }

    private void openBillList(View v) {
        startActivity(WalletBillListActivity.intentFor(getActivity()));
    }

    private void onRefreshClick(View v) {
        pageController.showLoading();
        scheduleRefresh();
    }

    private void showGuideIfNeeded() {
        // Zero or negative income never shows the guide, whatever the stored flag says.
        if (this.income <= 0) {
            return;
        }
        final boolean shouldShow = GiftConfig.getIsShowWalletGuideView();
        if (shouldShow) {
            showGuideView();
        }
    }

    private void hideGuide(View v) {
        guideView.setVisibility(View.GONE);
        // Persisting false makes later showGuideIfNeeded calls skip the guide for good.
        GiftConfig.setIsShowWalletGuideView(false);
    }

    private void updateIncomeText() {
        if (incomeText == null) {
            return;
        }
        incomeText.setText(GiftWalletUtil.formatRmb(income));
    }

    private void showGuideView() {
        if (getActivity() == null) {
            return;
        }
        // When the overlay is already inflated it is just made visible again, because a ViewStub
        // cannot be inflated a second time.
        if (this.guideView != null) {
            this.guideView.setVisibility(View.VISIBLE);
            return;
        }

        guideView = guideStub.inflate();
        // This local guideView shadows the field; it is the highlight box inside the inflated
        // overlay.
        View guideView = this.guideView.findViewById(R.id.view_lighting);
        LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) guideView.getLayoutParams();
        int[] position = new int[2];
        incomeText.getLocationOnScreen(position);
        int statusHeight = DensityUtil.getStatusBarHeight(getActivity());
        // Places the highlight box over the income text. Its top is the text's screen Y minus the
        // status bar and 60 dp, and it is 44 dp wider and 28 dp taller than the text. For example,
        // text at screen Y 400 px with an 80 px status bar and 60 dp = 180 px at density 3 gives a
        // top margin of 140 px.
        margin.topMargin = position[1] - statusHeight - DensityUtil.dpToPx(getActivity(), 60.0F);
        margin.width = incomeText.getMeasuredWidth() + DensityUtil.dpToPx(getActivity(), 44.0F);
        margin.height = incomeText.getMeasuredHeight() + DensityUtil.dpToPx(getActivity(), 28.0F);
        guideView.setLayoutParams(margin);

        View dismiss = this.guideView.findViewById(R.id.tv_dismiss);
        dismiss.setOnClickListener(this::hideGuide);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRelationEvent event) {
        // A balance push updates only the text; the guide decision picks up the new value on its
        // next check.
        income = event.income;
        updateIncomeText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41333Event event) {
        // Only cid 2013 is handled. Failures switch to the error page, and timeouts
        // go to the TCPTimeoutEvent handler.
        if (event.cid == 2013 && event.result == 0) {
            Logger.debug(TAG, "alipay SID41333Event" + String.format("CID_CC_WALLET_GET_LATEST_ORDER data = %s ", event.mData.mJsonData.toString()));
            JSONArray array = event.mData.mJsonData.optJSONArray("data");
            if (array != null && array.length() > 0) {
                try {
                    // 只处理最新的第一个
                    JSONObject item = (JSONObject) array.get(0);
                    // A first item with order_type 1 fills the reward row with the tax-inclusive
                    // amount and its source, and order_type 2 sets the withdraw button. Any other
                    // type leaves both untouched.
                    int type = item.optInt("order_type");
                    if (type == 1) {
                        incomeRow.setVisibility(View.VISIBLE);
                        String reward = GiftWalletUtil.formatRmb(item.optInt("count_withtax"));
                        incomeValue.setText(String.format("+ %s", reward));
                        String from = item.optString("source");
                        // An empty source falls back to the fixed label.
                        incomeSource.setText(StringUtils.isNotEmpty(from) ? from : "奖励");
                    } else if (type == 2) {
                        int status = item.optInt("status");
                        // Status 5 disables the button and swaps in the withdraw tip text. Every
                        // other status re-enables it, so a later reply can undo an earlier
                        // disable.
                        if (status == 5) {
                            actionButton.setText(ResHelper.getText3(R.string.withdraw_tip));
                            actionButton.setEnabled(false);
                        } else {
                            actionButton.setText(ResHelper.getText3(R.string.lable_withdraw));
                            actionButton.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, e);
                }
            }
            // Content is shown for every successful reply, even with an empty data array or after
            // a JSON failure.
            pageController.showContent();
            // The guide check waits 100 ms so that the content page is on screen before
            // showGuideView reads the income text's screen position and measured size.
            handler.postDelayed(this::showGuideIfNeeded, 100);
        } else if (event.cid == 2013) {
            pageController.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 41333 && event.cid == 2013) {
            pageController.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Marker2 bindFinish) {
        pageController.showLoading();
        WalletTcpHandler.fetchLatestOrder(2);
    }

}
