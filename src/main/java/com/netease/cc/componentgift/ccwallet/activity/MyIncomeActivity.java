/*
 * Shows the income screen in one of two layouts: a tabbed pager of gift income pages, or a single
 * ActivityIncomeFragment. initViews chooses tabs at once when
 * ConfigHelper.isSanrenWithdrawEnabled() is true. Otherwise it sends a whitelist request, and the
 * reply or a timeout chooses the layout. Both choices run through RxUtils.runOnMainAfterBind and
 * record the result in the static sIsOpenSanRenWithdraw, which WalletBillListActivity and the
 * action popup read. The title's right text toggles that popup, and onPause closes it.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cc.netease.com.componentgift.R;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeFragment;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;
import com.netease.cc.rx2.RxUtils;

import app.config4.ConfigHelper;

import org.json.JSONObject;

import app.gift.ui.GiftIncomePagerAdapter;

import app.wallet.ui.WalletActionPopup;

import app.util6.ResHelper;

import app.ui.common.DensityUtil;

@CCRouterPath("income")
public class MyIncomeActivity extends BaseWalletActivity {

    private static final String TAG = "MyIncomeActivity";
    /**
     * This flag is shared across the whole process. It is true only after showSanRenTabs has run,
     * and showIncomeOnly and onDestroy reset it. WalletBillListActivity reads it to choose its own
     * layout.
     */
    public static boolean sIsOpenSanRenWithdraw = false;

    private WalletActionPopup popupWindow;
    private TextView anchorView;

    private void dismissPopup() {
        if (popupWindow == null) {
            return;
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void requestWhitelist() {
        // The waiting dialog shown here is closed by whichever of showSanRenTabs or showIncomeOnly
        // runs next, on both the response path and the timeout path. The send tag matches the
        // cancel in onDestroy, so a request still pending then can be cancelled.
        showWaitingDialog();
        TcpHelper.getInstance().send("MyIncomeActivity", 41888, 103, JsonData.obtain(), true, false, new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, int sid, int cid, JsonData data) {
                Logger.info(TAG, "fetch whitelist:" + data);

                // Any missing piece leaves this false and falls back to the single-fragment
                // layout: null data, no data object, or is_srfc_white missing or not 1. For
                // example {"data":{"is_srfc_white":1}} shows tabs, while {"data":{}} does not.
                boolean inWhiteList = false;
                if (data != null && data.mJsonData != null) {
                    JSONObject json = data.mJsonData.optJSONObject("data");
                    if (json != null && json.optInt("is_srfc_white", 0) == 1) {
                        inWhiteList = true;
                    }
                }

                if (inWhiteList) {
                    Logger.info(TAG, "user is in whitelist, show tab");
                    MyIncomeActivity.showTabs(MyIncomeActivity.this);
                } else {
                    Logger.info(TAG, "user not in whitelist, not show tab");
                    MyIncomeActivity.showIncome(MyIncomeActivity.this);
                }
            }

            @Override
            public void onTimeout(String tag, int sid, int cid) {
                Logger.info(TAG, "fetch whitelist timeout, not show tab");
                MyIncomeActivity.showIncome(MyIncomeActivity.this);
            }
        });
    }

    private void initViews() {
        initTitle(ResHelper.getString4(R.string.title_my_income));
        setRightText(ResHelper.getString4(R.string.my_income_title_right), this::onTipClick);
        anchorView = findViewById(R.id.tv_popup_anchor);

        boolean isEnableGiftTab = ConfigHelper.isSanrenWithdrawEnabled();
        Logger.info(TAG, "is enable gift tab: " + isEnableGiftTab + ",  income withdraw url is " + ConfigHelper.getSanrenGiftIncomeUrl());

        // The configured path skips the request and shows no waiting dialog. Its
        // dismissWaitingDialog call finds nothing to close.
        if (isEnableGiftTab) {
            runShowTabs();
        } else {
            requestWhitelist();
        }
    }
    private void onTipClick(View v) {
        togglePopup();
    }

    private void showSanRenTabs() {
        sIsOpenSanRenWithdraw = true;
        dismissWaitingDialog();

        CSlidingTabStrip tabStrip = findViewById(R.id.tabs);
        tabStrip.setTabAlignment(1);
        tabStrip.setTabFirstPaddingLeft(DensityUtil.dpToPxScreen(50));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPxScreen(50));
        tabStrip.setSmoothScroll(true);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit of 2 keeps up to two pages on each side of the current one alive instead of
        // recreating them on swipe.
        viewPager.setOffscreenPageLimit(2);

        GiftIncomePagerAdapter adapter = new GiftIncomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    private void showIncomeOnly() {
        sIsOpenSanRenWithdraw = false;
        dismissWaitingDialog();

        findViewById(R.id.tabs).setVisibility(View.GONE);
        findViewById(R.id.viewPager).setVisibility(View.GONE);
        // The layout holds both the tab views and the container, so the unused pair is hidden and
        // the container is shown.
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, new ActivityIncomeFragment());
        // commitNowAllowingStateLoss runs the replace synchronously and does not throw if the
        // state was already saved. That can happen when the whitelist reply arrives while the
        // activity is in the background.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Static entry points called from the anonymous TCP handler. They go through the Rx-bound
     * runners rather than touching views directly.
     */
    public static void showTabs(MyIncomeActivity activity) {
        activity.runShowTabs();
    }

    public static void showIncome(MyIncomeActivity activity) {
        activity.runShowIncome();
    }

    private void runShowTabs() {
        MyIncomeActivity activity = this;
        RxUtils.runOnMainAfterBind(this, activity::showSanRenTabs);
    }

    private void runShowIncome() {
        MyIncomeActivity activity = this;
        RxUtils.runOnMainAfterBind(this, activity::showIncomeOnly);
    }

    private void togglePopup() {
        // The popup is built once. sIsOpenSanRenWithdraw is passed only at creation, so later
        // changes to the flag are not handed to an existing popup.
        if (popupWindow == null)
            popupWindow = new WalletActionPopup(this, sIsOpenSanRenWithdraw);

        if (popupWindow.isShowing()) {
            dismissPopup();
            return;
        }

        popupWindow.refreshBalanceHint();

        // The popup is placed below the anchor. y is the bottom of the anchor's visible rect in
        // global coordinates, and with RIGHT gravity x puts it 5 dp in from the right edge.
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, DensityUtil.dpToPx(this, 5),
                rect.bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        initViews();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the whitelist request by the same tag used to send it. It also clears the static
        // flag, so a later bill list does not see a stale tabbed state.
        TcpHelper.getInstance().cancel("MyIncomeActivity");
        sIsOpenSanRenWithdraw = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissPopup();
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }
}
