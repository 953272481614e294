package com.netease.cc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID40993Event;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.kv.KVBaseConfig;

import app.ui.common.LocalTcpServer;
import cache.CacheRequest;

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
import org.robolectric.shadows.ShadowToast;

import user.session.UserDataManager;

/**
 * Paying a recharge: with an amount from the server's list and a method from the page config, the
 * pay button sends the order (40993/1115) and hands its bill to the pay channel; the unpaid answer
 * ends the page with result 1 and the channel's code and message; an order refused for account
 * risk (10000) offers the account-fix page instead of a toast.
 * <p>
 * Recharge feedback: the 40993/3 push that TCPClient delivers after a pay makes the open pay page
 * show how many tickets came in (the free part named only when there is one) and sets RESULT_OK;
 * a failed push changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayButtonVControllerTest {

    @After
    public void tearDown() {
        // The amounts are cached for the process; the next page would show these first.
        new CacheRequest<>("pay.gooditem.request").putValue(null);
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", "");
        UserConfig.setRealBindPhone(false);
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    private static ActivityController<PaymentActivity> openPayPage() {
        UserConfig.setTcpLogin(true);
        UserDataManager.saveUserUID("1001", "2002", "3003");
        return Robolectric.buildActivity(PaymentActivity.class).setup();
    }

    /** Answers the request as the server does, under its serial number when it has one. */
    private static void reply(LocalTcpServer server, int cid, JSONObject sent, JSONObject reply) throws Exception {
        if (sent.has("serial_number")) {
            reply.put("serial_number", sent.getInt("serial_number"));
        }
        server.reply(40993, cid, reply);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page with Alipay cached, answers the amounts and taps pay; returns the order sent. */
    private static JSONObject placeOrder(LocalTcpServer server, PaymentActivity activity) throws Exception {
        reply(server, 1113, server.next(40993, 1113), new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("amounts", new JSONArray("[600,3000]"))));
        PayViewModel pay = ViewModelProviders.of(activity).get(PayViewModel.class);
        idleUntil(() -> pay.getPayInfo() != null && pay.getPayInfo().paymentMethod != null
                && pay.getAmount() == 600);
        activity.findViewById(R.id.startPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return server.next(40993, 1115);
    }

    private static void cacheAlipayMethod() throws Exception {
        UserConfig.setRealBindPhone(true);
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", new JSONObject().put("rechargeway",
                new JSONArray().put(new JSONObject().put("pay_id", "alipay").put("name", "ali"))).toString());
    }

    @Test
    public void payButtonPlacesTheOrderAndUnpaidAnswerEndsWithFailure() throws Exception {
        cacheAlipayMethod();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller = openPayPage();
            PaymentActivity activity = controller.get();
            try {
                JSONObject order = placeOrder(server, activity);
                assertEquals(600, order.getLong("amount"));
                assertEquals("AlipayAll", order.getString("paygate"));

                reply(server, 1115, order, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("bill_id", "b1").put("biz_data", "order")));
                idleUntil(() -> shadowOf(activity).getResultCode() == 1);
                assertEquals(1, shadowOf(activity).getResultCode());
                assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("code", 0));
                assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void orderRefusedForAccountRiskOffersTheAccountFix() throws Exception {
        cacheAlipayMethod();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PaymentActivity> controller = openPayPage();
            PaymentActivity activity = controller.get();
            try {
                reply(server, 1115, placeOrder(server, activity), new JSONObject().put("result", 10000));
                idleUntil(() -> shadowOf(activity).getResultCode() == 1);
                assertEquals(10000, shadowOf(activity).getResultIntent().getIntExtra("code", 0));
                AlertDialog2 dialog = (AlertDialog2) ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());

                dialog.positiveButton.performClick();
                Intent fix = shadowOf(activity).getNextStartedActivity();
                assertEquals("https://password.example", fix.getStringExtra("linkurl"));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    private static void push(JSONObject json) throws Exception {
        Thread reader = new Thread(() -> EventBus.getDefault().post(
                new SID40993Event(40993, 3, JsonData.obtain(json))));
        reader.start();
        reader.join();
        // The view model posts from the bus's background thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rechargePushShowsTicketsAndSetsResult() throws Exception {
        ActivityController<PaymentActivity> controller = openPayPage();
        PaymentActivity activity = controller.get();
        try {
            Dialog before = ShadowDialog.getLatestDialog();
            push(new JSONObject().put("result", 1).put("data", new JSONObject().put("addpaid", 5)));
            assertEquals(before, ShadowDialog.getLatestDialog());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

            push(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("addfree", 10).put("addpaid", 100)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertEquals("成功充值110 C券，其中赠送10 C券",
                    ((AlertDialog2) dialog).messageView.getText().toString());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
