/*
 * Drives the withdraw page through its Alipay binding under Robolectric, with LocalTcpServer
 * standing in for the wallet server. Each test builds the activity from intentFor, clicks the bind
 * button, reads the request the page sent with peer.next and answers it with peer.reply. Answers
 * are handled off the main thread, so waitUntil alternates short sleeps with idling the main
 * looper until the page reacts. GiftWalletUtil keeps the bound state between tests, so tearDown
 * resets it after each one.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import gift.wallet.GiftWalletUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding an Alipay account: the bind button asks the wallet server for Alipay's auth parameters
 * (41333/2001); a failed answer shows the auth error, gives the button back and lets the user ask
 * again. An auth that Alipay does not grant is sent for verification (2003); the server's bind
 * answer (2002) stores the account and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBonusWithdrawActivityTest {

    /**
     * A result of 1 on the auth-parameter request must leave the page open, show the auth error
     * and re-enable the button; the second click then has to send a fresh request.
     */
    @Test
    public void failedAuthParamsShowErrorAndAllowRetry() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // setup() takes the activity through create, start and resume, so its views exist and
            // accept clicks.
            ActivityController<WalletBonusWithdrawActivity> controller = Robolectric.buildActivity(
                    WalletBonusWithdrawActivity.class,
                    WalletBonusWithdrawActivity.intentFor(RuntimeEnvironment.getApplication(), true)).setup();
            try {
                WalletBonusWithdrawActivity activity = controller.get();
                assertEquals(ResHelper.getString4(R.string.wallet_bonus_withdraw_tip),
                        ((TextView) activity.findViewById(R.id.tip_text)).getText().toString());
                View bind = activity.findViewById(R.id.btn_bind_alipay);
                bind.performClick();
                // The button turns off as soon as the request is sent, which keeps a second tap
                // from sending a duplicate before the answer comes.
                assertFalse(bind.isEnabled());
                assertEquals("alipay", peer.next(41333, 2001).getString("pay_type"));

                peer.reply(41333, 2001, new JSONObject().put("result", 1));
                // The button coming back on shows that the reply was handled, so the toast is
                // checked only after the handler has run.
                waitUntil(bind::isEnabled);
                assertEquals(ResHelper.getString4(R.string.alipay_auth_error), ShadowToast.getTextOfLatestToast());
                assertFalse(activity.isFinishing());

                bind.performClick();
                assertEquals("alipay", peer.next(41333, 2001).getString("pay_type"));
            } finally {
                // Tearing the activity down in finally releases it even when an assertion fails,
                // before try-with-resources closes the peer.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void refusedAuthIsVerifiedAndBindAnswerClosesPage() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<WalletBonusWithdrawActivity> controller = Robolectric.buildActivity(
                    WalletBonusWithdrawActivity.class,
                    WalletBonusWithdrawActivity.intentFor(RuntimeEnvironment.getApplication(), true)).setup();
            try {
                WalletBonusWithdrawActivity activity = controller.get();
                View bind = activity.findViewById(R.id.btn_bind_alipay);
                bind.performClick();
                // Only the outgoing request is taken off the peer here; its body was checked in
                // the other test.
                peer.next(41333, 2001);
                // Alipay's SDK runs without its app or network here and answers that it is busy.
                peer.reply(41333, 2001, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("url_data", "apiname=auth&app_id=1").put("walletid", "w1")));
                // The verify request carries the wallet id from the 2001 reply and the SDK's
                // result status, here "4000".
                JSONObject verify = peer.next(41333, 2003);
                assertEquals("w1", verify.getString("walletid"));
                assertEquals("4000", verify.getJSONObject("authcode_data").getString("resultStatus"));
                waitUntil(bind::isEnabled);
                assertEquals(ResHelper.getString4(R.string.alipay_auth_error_default), ShadowToast.getTextOfLatestToast());
                // A refused auth must not leave a binding behind.
                assertFalse(GiftWalletUtil.isWalletBound());

                bind.performClick();
                peer.next(41333, 2001);
                // The 2002 answer is sent without any 2002 request being read; on it the page
                // stores the binding and finishes with RESULT_OK.
                peer.reply(41333, 2002, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("nick_name", "alipay-user")));
                waitUntil(activity::isFinishing);
                assertTrue(GiftWalletUtil.isWalletBound());
                assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @After
    public void tearDown() {
        // Empty name, empty second field and false return the wallet to unbound, so the next test
        // starts with isWalletBound false.
        GiftWalletUtil.saveWalletInfo("", "", false);
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s, and idles the main looper after each sleep so
     * callbacks posted from the socket thread run. The final assert fails the test if the
     * condition never held.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
