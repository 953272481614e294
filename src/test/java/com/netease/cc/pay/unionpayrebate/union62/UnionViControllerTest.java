/*
 * Drives the recharge page against a local TCP peer. It answers the page's amounts request
 * (40993/1113) and pushes a usable UnionPay activity reply (41857/1). Once the view models hold
 * both the activity and a payment method, the test taps pay twice. The first tap must show the
 * guide dialog with the activity's frame_desc and send no order request (40993/1115). After the
 * guide is confirmed, the second tap must send that order request.
 */
package com.netease.cc.pay.unionpayrebate.union62;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.kv.KVBaseConfig;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;

import app.ui.common.LocalTcpServer;
import cache.CacheRequest;
import user.session.UserDataManager;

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

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The UnionPay (union62) activity on the recharge page: the page takes the activity (41857/1)
 * it asks for when it opens; while its discount is usable, the first pay tap of a user is held
 * back by the activity's guide, and the next tap places the order.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionViControllerTest {

    /**
     * Clears each piece of state the test sets, including the guide-shown flag kept per uid
     * "1001", so a rerun sees the guide again.
     */
    @After
    public void tearDown() {
        new CacheRequest<>("pay.gooditem.request").putValue(null);
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", "");
        UnionConfigImpl.setIsShowGuideDialog("1001", false);
        UserConfig.setRealBindPhone(false);
        UserConfig.setUserUID("");
        UserConfig.setTcpLogin(false);
    }

    /**
     * Each round moves the main looper's clock forward 100 ms and sleeps 50 ms of real time,
     * giving work on other threads a chance to post back. After 100 rounds, about 5 s of real
     * time, it returns without failing, and the caller's assertions report what is missing.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void usableDiscountShowsTheGuideOnceBeforePaying() throws Exception {
        UserConfig.setRealBindPhone(true);
        // A cached page config with a single alipay way gives the page a payment method without
        // waiting on a page info answer from the server.
        KVBaseConfig.setString("page.cache", "pay_request_page_info1001", new JSONObject().put("rechargeway",
                new JSONArray().put(new JSONObject().put("pay_id", "alipay").put("name", "ali"))).toString());
        // The peer connects before login and before the activity starts, so every request the page
        // sends on opening reaches it.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            UserDataManager.saveUserUID("1001", "2002", "3003");
            ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
            PaymentActivity activity = controller.get();
            try {
                // Waits for the page's amounts request. The reply echoes that request's
                // serial_number, which ties the answer to the request.
                JSONObject amounts = server.next(40993, 1113);
                server.reply(40993, 1113, new JSONObject().put("result", 0)
                        .put("serial_number", amounts.optInt("serial_number"))
                        .put("data", new JSONObject().put("amounts", new JSONArray("[600,3000]"))));
                // The page listens for the activity (41857/1) from its start.
                server.reply(41857, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("code", 0).put("stage", 1).put("is_use", 0).put("user_total_limit", 3)
                        .put("frame_desc", "UnionPay takes 5 off today")));
                // Both view models come from the activity's own scope, so they are the same
                // instances the page's controllers use.
                PayViewModel pay = ViewModelProviders.of(activity).get(PayViewModel.class);
                UnionPayRebateViewModel union = ViewModelProviders.of(activity).get(UnionPayRebateViewModel.class);
                // Waits for both results, because the activity reply and the payment method arrive
                // on separate paths in no fixed order.
                idleUntil(() -> union.getCurrentActivityInfo() != null && pay.getPayInfo() != null
                        && pay.getPayInfo().paymentMethod != null);
                assertTrue(union.getCurrentActivityInfo().isUserCanUseDiscounts());

                // With the discount usable and the guide not yet shown for this uid, this tap
                // should open the guide instead of ordering.
                activity.findViewById(R.id.startPay).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog2 guide = (AlertDialog2) ShadowDialog.getLatestDialog();
                assertTrue(guide.isShowing());
                assertEquals("UnionPay takes 5 off today", guide.messageView.getText().toString());
                // Listens for 300 ms: no 1115 order request may go out while the guide is up.
                assertNull(server.poll(40993, 1115, 300));
                // Confirming the guide marks it as shown, so the next tap proceeds to the order.
                guide.positiveButton.performClick();

                activity.findViewById(R.id.startPay).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(server.next(40993, 1115));
            } finally {
                // Destroys the activity even if an assertion fails, while the peer is still open.
                controller.pause().stop().destroy();
            }
        }
    }
}
