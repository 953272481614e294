/*
 * Builds Epay pay parameters for a user marked as phone-logged-in and lets the processor run
 * against a LocalTcpServer. It checks the order the processor sends, then answers it and waits for
 * the failure callback. The params ask for a chosen card type but carry no card number, so a
 * failure is expected after the order is answered.
 */
package com.netease.cc.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Paying a recharge with Epay: a user logged in by phone orders at once (40993/1115 with the Epay
 * gates and the login pair); a chosen-card pay without a card fails before the channel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EpayPayProcessorTest {

    /**
     * Only failures are recorded. onSuccess is left empty, so a success leaves the list empty and
     * fails the count check.
     */
    static class Recorder implements PayCallback {
        final List<PayResult> failures = new ArrayList<>();

        @Override
        public void onSuccess(CcPayParams params, PayResult result) {
        }

        @Override
        public void onFailure(CcPayParams params, PayResult result) {
            failures.add(result);
        }
    }

    /**
     * Login type and password are stored settings shared with later tests, so they go back to 0
     * and an empty string.
     */
    @After
    public void tearDown() {
        UserConfig.setLoginType(0);
        UserConfig.setPassword("");
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void phoneUserOrdersWithEpayGatesAndMissingCardFails() throws Exception {
        UserConfig.setTcpLogin(true);
        // Login type 5 together with a stored password is what this test treats as a phone login.
        // The password should reach the order as loginToken.
        UserConfig.setLoginType(5);
        UserConfig.setPassword("pw");
        CcPayParams params = CcPayParams.newBuilder().setPayMethod(CcPayMethod.EPAY).setTicketNumber(6000)
                .setPosition("pay").setEpayType(CcPayParams.CardType.TYPE_2).build();
        Recorder callback = new Recorder();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // pay sends the order straight away, so the server can read it with no tap on any
            // view.
            params.createPayProcessor(controller.get()).pay(callback);
            JSONObject order = server.next(40993, 1115);
            assertEquals("Epay", order.getString("paygate"));
            assertEquals("EpaySdk", order.getString("subgate"));
            assertEquals("pw", order.getString("loginToken"));
            assertEquals(6000, order.getLong("amount"));

            JSONObject reply = new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("bill_id", "b1").put("biz_data", "order"));
            // Echoes serial_number when the order has one, so the client can match the reply to
            // its request.
            if (order.has("serial_number")) {
                reply.put("serial_number", order.getInt("serial_number"));
            }
            server.reply(40993, 1115, reply);
            // Polls up to 50 times at 100 ms, about 5 seconds in all, idling the main looper each
            // round, and stops as soon as a failure arrives.
            for (int i = 0; i < 50 && callback.failures.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, callback.failures.size());
            // The single failure must carry the missing-card message.
            assertTrue(callback.failures.get(0).msg.contains("支付卡号不能为空"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
