/*
 * Builds the pay intent with PaymentLauncher.createRequest, carrying a commodity description and a
 * default ticket amount, and checks that the opened page shows the gift panel in place of the
 * amounts list. It then posts a successful 40993/3 recharge push from a worker thread and lets the
 * main looper run past the dialog's tap guard. Finally it taps the dialog's positive button and
 * expects the page to finish. tearDown clears the login and UID the test set.
 */
package com.netease.cc.pay.commoditypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID40993Event;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.PaymentLauncher;
import com.netease.cc.pay.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import user.session.UserDataManager;

/**
 * Paying for a gift: opened (as the web page's openRecharge does) with the commodity and its
 * price, the pay page shows the gift instead of the amounts, and closing the success dialog ends
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommondityPayVControllerTest {

    @After
    public void tearDown() {
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void giftPageShowsTheCommodityAndSuccessClosesIt() throws Exception {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        // commondityInfo holds a title and an otherinfo list of key/value pairs. There is one pair
        // here, so the gift panel should show exactly one row.
        JSONObject extra = new JSONObject().put("commondityInfo", new JSONObject().put("title", "Rose box")
                .put("otherinfo", new JSONArray().put(new JSONObject().put("key", "count").put("value", "9"))));
        Intent intent = PaymentLauncher.createRequest(RuntimeEnvironment.getApplication())
                .putString("payExtraInfoStr", extra.toString())
                .putSerializable("default_ticket", 9000L)
                .buildIntent();
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        PaymentActivity activity = controller.get();
        try {
            // With a commodity given, the amounts list has to be hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.goodItems).getVisibility());
            View gift = activity.findViewById(R.id.layout_special_gift_info);
            assertEquals(View.VISIBLE, gift.getVisibility());
            assertEquals("Rose box", ((TextView) gift.findViewById(R.id.title_special_gift)).getText().toString());
            // One child row for the single otherinfo entry.
            assertEquals(1, ((LinearLayout) gift.findViewById(R.id.ll_special_gift_info)).getChildCount());

            // A result of 0 with addpaid is the success push that brings up the dialog.
            JSONObject paid = new JSONObject().put("result", 0).put("data", new JSONObject().put("addpaid", 9000));
            // Posted from a separate thread as the TCP reader would. join and the 300 ms sleep
            // give background work time to post to the main looper before it is idled.
            Thread reader = new Thread(() -> EventBus.getDefault().post(new SID40993Event(40993, 3, JsonData.obtain(paid))));
            reader.start();
            reader.join();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog's buttons ignore taps within 600 ms of the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((AlertDialog2) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            // Runs whatever the click posted to the main looper before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
