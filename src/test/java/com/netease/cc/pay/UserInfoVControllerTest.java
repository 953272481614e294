/*
 * Opens the pay page with stored ticket counts, then posts a ticket push and a logout event and
 * reads the balance views of the page's UserInfoVController. Events go out from a worker thread,
 * and the test waits before idling the main looper so handlers that switch threads have time to
 * queue their view updates. tearDown zeroes the stored tickets, UID and login so the next test
 * does not inherit them.
 */
package com.netease.cc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID40961Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;

import app.ui.common.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import user.session.UserDataManager;

/**
 * The pay page's balance: it shows the stored paid tickets (free ones only when there are some),
 * follows the ticket push (40961/14) for this user, and closes on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoVControllerTest {

    @After
    public void tearDown() {
        UserConfig.setUserCTicketPaid(0);
        UserConfig.setUserCTicketFree(0);
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /**
     * The 300 ms sleep after join gives work that the subscriber moved to another thread time to
     * post back to the main looper before it is idled.
     */
    private static void post(Object event) throws Exception {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ticketsFollowThePushAndLogoutClosesThePage() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // Free tickets are set to 0 so the free group starts hidden.
        UserConfig.setUserCTicketPaid(1200);
        UserConfig.setUserCTicketFree(0);
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity activity = controller.get();
        try {
            UserInfoVController info = activity.userInfoController;
            // The expected text goes through StringUtils.formatNumber, so the check does not
            // depend on how 1200 is formatted.
            assertEquals(StringUtils.formatNumber(1200), info.userTicketDisplay.getText().toString());
            assertEquals(View.GONE, info.freeTicketGroup.getVisibility());

            // The uid 1001 matches the user saved above, so the push applies to the page's own
            // user.
            JSONObject tickets = new JSONObject().put("uid", "1001").put("paid", 5000).put("free", 30);
            post(new SID40961Event(40961, 14, JsonData.obtain(tickets)));
            assertEquals(StringUtils.formatNumber(5000), info.userTicketDisplay.getText().toString());
            // Free is 30, above zero, so the free group is expected to turn visible.
            assertEquals(View.VISIBLE, info.freeTicketGroup.getVisibility());
            assertEquals(StringUtils.formatNumber(30), info.freeTicketDisplay.getText().toString());

            // The logout event carries an empty Bundle. The page only has to start finishing.
            post(LoginOutEvent.newInstance(new Bundle()));
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
