/*
 * Calls the JS bridge's recharge and spending-limit handlers with page JSON and checks the replies
 * and the activity each call starts. Replies are collected in call order, so each index matches
 * one handler call. Started activities are read from the host activity's shadow after clearing
 * those left by setup.
 */
package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.pay.PaymentLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge's pay calls: a page's recharge opens the payment screen with its C tickets rounded
 * up to the thousand and its position, a request under 1000 tickets is refused, and the spending
 * limit reads as off while teen mode is off.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHelperPayTest {

    @Test
    public void rechargeOpensPaymentAndSmallAmountsAreRefused() throws Exception {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        WebHelper helper = new WebHelper(activity, activity.findViewById(R.id.wv_bind_big_god));
        List<JSONObject> replies = new ArrayList<>();
        WebViewJavascriptBridge.ResponseCallback page = reply -> {
            try {
                replies.add(new JSONObject(reply));
            } catch (Exception e) {
                throw new AssertionError(reply, e);
            }
        };
        try {
            // Ensures that a null below means the refused request started nothing, not that an
            // earlier start was consumed.
            shadowOf(activity).clearNextStartedActivities();
            helper.openRecharge("{\"ctickets\":500}", page);
            // 500 tickets is under the 1000 minimum, so the page gets an error reply.
            assertEquals(WebHelper.RESULT_ERROR, replies.get(0).getInt("code"));
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The position given by the page is passed on to the payment screen as "payPosition".
            helper.openRecharge("{\"ctickets\":1500,\"position\":\"act_page\"}", page);
            assertEquals(WebHelper.RESULT_OK, replies.get(1).getInt("code"));
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaymentLauncher.getPaymentActivityClassName(), pay.getComponent().getClassName());
            // 1500 is rounded up to the next thousand, 2000; the extra is a Long, so a boxed 2000L
            // is compared.
            assertEquals(2000L, pay.getSerializableExtra("default_ticket"));
            assertEquals("act_page", pay.getStringExtra("payPosition"));

            helper.consumeIsLimit("{}", page);
            // Teen mode is not turned on in this test, so the limit reads as 0.
            assertEquals(0, replies.get(2).getJSONObject("data").getInt("limit"));
        } finally {
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }
}
