package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ui.common.DateUtils2;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.jwt.JwtHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Withdrawal records: the page asks the wallet HTTP service for the current month's records; an
 * unreachable service leaves the error page. A month picked after the current one is asked for in
 * the previous year.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {

    @After
    public void tearDown() {
        JwtHelper.cachedJwt = null;
    }

    @Test
    public void unreachableServiceShowsErrorAndLaterMonthIsLastYear() throws Exception {
        // A signed-in user's JWT is at hand, so the record query goes out at once.
        JwtHelper.cachedJwt = "jwt";
        ActivityController<WithdrawRecordActivity> controller = Robolectric.buildActivity(WithdrawRecordActivity.class).setup();
        try {
            WithdrawRecordActivity activity = controller.get();
            int year = DateUtils2.getCurrentYear();
            int month = DateUtils2.getCurrentMonth();
            assertEquals(String.format("%d-%02d", year, month), activity.getQueryMonth());

            // The state layout follows the list's frame in the page: loading, empty, error.
            ViewGroup frame = activity.findViewById(R.id.wallet_state_layout_id);
            ViewGroup parent = (ViewGroup) frame.getParent();
            View errorView = ((ViewGroup) parent.getChildAt(parent.getChildCount() - 1)).getChildAt(2);
            for (int i = 0; i < 250 && errorView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, errorView.getVisibility());

            activity.onMonthSelected(1);
            assertEquals(year + "-01", activity.getQueryMonth());
            // December has no later month to pick.
            if (month < 12) {
                activity.onMonthSelected(12);
                assertEquals((year - 1) + "-12", activity.getQueryMonth());
            }
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
