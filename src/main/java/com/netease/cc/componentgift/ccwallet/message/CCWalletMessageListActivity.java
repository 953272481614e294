/*
 * Hosts the wallet message screens as pages of a ViewPager fed by MessagePagerAdapter. The
 * fragments switch between pages by calling scrollFragment.
 */
package com.netease.cc.componentgift.ccwallet.message;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.netease.com.componentgift.R;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.rx.BaseRxActivity;

import app.message.MessagePagerAdapter;

@CCRouterPath("walletmessage")
public class CCWalletMessageListActivity extends BaseRxActivity {
    public ViewPager viewPager;

    public FragmentStatePagerAdapter pagerAdapter;

    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_wallet_message_list);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean disableFragmentRecover() {
        return false;
    }

    /**
     * A position of -1 closes the activity; any other position jumps to that page with no scroll
     * animation. The list fragment uses 1 and the settings fragment uses 0.
     */
    public void scrollFragment(int position) {
        if (position == -1) {
            finish();
        } else {
            viewPager.setCurrentItem(position, false);
        }
    }
}
