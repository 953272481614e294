/*
 * Opens MyIncomeActivity twice against a local TCP server. The first time it answers the whitelist
 * request with is_srfc_white 1, the second time with 0. With 1 the static flag
 * sIsOpenSanRenWithdraw is set, the tabs are visible and the pager has an adapter. With 0 the flag
 * is false, the tabs are gone and ActivityIncomeFragment sits in the fragment container. Each page
 * is destroyed before the next opens. The flag is static and carries over from the first page into
 * the second.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My Income: the page asks whether the user is on the income whitelist (41888/103); a user on it
 * gets the income tabs, any other answer the single activity-income view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    @Test
    public void whitelistAnswerPicksTabsOrSingleView() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Whitelisted answer: the page should pick the tab layout.
            ActivityController<MyIncomeActivity> tabs = open(peer, 1);
            try {
                assertTrue(MyIncomeActivity.sIsOpenSanRenWithdraw);
                assertEquals(View.VISIBLE, tabs.get().findViewById(R.id.tabs).getVisibility());
                assertNotNull(((ViewPager) tabs.get().findViewById(R.id.viewPager)).getAdapter());
            } finally {
                tabs.pause().stop().destroy();
            }

            // The flag is still true from the first page here, so the answer of 0 has to clear it
            // for the next assertion to pass.
            ActivityController<MyIncomeActivity> single = open(peer, 0);
            try {
                assertFalse(MyIncomeActivity.sIsOpenSanRenWithdraw);
                assertEquals(View.GONE, single.get().findViewById(R.id.tabs).getVisibility());
                assertTrue(single.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                        instanceof com.netease.cc.componentgift.ccwallet.fragments.ActivityIncomeFragment);
            } finally {
                single.pause().stop().destroy();
            }
        }
    }

    /** Opens the page and answers its whitelist request with is_srfc_white. */
    private static ActivityController<MyIncomeActivity> open(LocalTcpServer peer, int white) throws Exception {
        // setup() runs the page through to resume, which is when it sends the request that next()
        // waits for.
        ActivityController<MyIncomeActivity> controller = Robolectric.buildActivity(MyIncomeActivity.class).setup();
        JSONObject request = peer.next(41888, 103);
        // The reply copies the request's serial_number back. optInt gives 0 when the request has
        // none.
        peer.reply(41888, 103, new JSONObject().put("result", 0)
                .put("serial_number", request.optInt("serial_number"))
                .put("data", new JSONObject().put("is_srfc_white", white)));
        // Polls while the tabs are still visible and the flag is still unset, so either change
        // ends the wait. After 250 rounds of 20 ms the method returns anyway and leaves the checks
        // to the caller.
        for (int i = 0; i < 250 && controller.get().findViewById(R.id.tabs).getVisibility() == View.VISIBLE
                && !MyIncomeActivity.sIsOpenSanRenWithdraw; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }
}
