/*
 * Shows the wallet bill list in one of two layouts, chosen once in onCreate from
 * MyIncomeActivity.sIsOpenSanRenWithdraw. One is a tabbed pager with a withdraw record button in
 * the title. The other is a single ActivityIncomeBillFragment in the fragment container. The
 * optional tab extra picks the starting page, and only the tabbed layout uses it.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cc.netease.com.componentgift.R;

import com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeBillFragment;
import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

import pager.WalletBillPagerAdapter;

import app.util6.ResHelper;

import app.ui.common.DensityUtil;

public class WalletBillListActivity extends BaseWalletActivity{

    /**
     * Read only in the tabbed layout. When the extra is absent, page 0 is selected.
     */
    private static final String EXTRA_TAB = "tab";

    public static Intent intentFor(Context context) {
        return new Intent(context, WalletBillListActivity.class);
    }

    /** 跳转到该页面，默认选中某一个tab */
    public static Intent intentFor(Context context, int tab) {
        Intent intent = new Intent(context, WalletBillListActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bill_list);
        initTitle(ResHelper.getString4(R.string.title_wallet_bill));

        // The flag holds the last MyIncomeActivity choice. It is false when no income screen has
        // chosen tabs, or after that screen was destroyed.
        if (MyIncomeActivity.sIsOpenSanRenWithdraw) {
            showTabs();
        } else {
            showBillFragment();
        }
    }

    private void showBillFragment() {
        findViewById(R.id.tabs).setVisibility(View.GONE);
        findViewById(R.id.viewPager).setVisibility(View.GONE);
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, new ActivityIncomeBillFragment());
        // Runs the replace synchronously, without throwing if the state was already saved.
        ft.commitNowAllowingStateLoss();
    }

    private void showTabs() {
        setRightText(ResHelper.getString4(R.string.withdraw_record), this::onRecordClick);

        int showTab = getIntent().getIntExtra(EXTRA_TAB, 0);
        CSlidingTabStrip tabStrip = findViewById(R.id.tabs);
        tabStrip.setTabAlignment(1);
        tabStrip.setTabFirstPaddingLeft(DensityUtil.dpToPxScreen(11));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPxScreen(11));
        tabStrip.setSmoothScroll(true);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new WalletBillPagerAdapter(getSupportFragmentManager()));

        tabStrip.setViewPager(viewPager);
        // Selected after the adapter and strip are attached. ViewPager clamps an index outside the
        // adapter's range, so -1 selects page 0.
        viewPager.setCurrentItem(showTab);
    }

    private void onRecordClick(View v) {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }
}
