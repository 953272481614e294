/*
 * Opens PickUpCashActivity through open() in both tests. open() signs the user in, seeds a stale
 * stored balance of 7 and answers the page's wallet refresh, so the page shows the reply's balance
 * and nickname. The first test confirms a withdrawal of 12345, answers the 41333/2014 request, and
 * expects the page to finish after starting the details page with the amount and the fee plus tax.
 * The second test checks that a balance of 100 gets only a toast and no 2014 request, and that
 * bind_status 0 leads to an auth page instead. tearDown resets the static wallet and login
 * settings the tests change.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.config.UserConfig;

import gift.wallet.GiftWalletUtil;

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

/**
 * Withdraw to Alipay: the page refreshes the wallet (41333/2007) and shows the balance of the
 * reply; with the account bound and authorised, a confirmed withdrawal sends the amount
 * (41333/2014) and a successful reply opens the withdrawal details. A balance of 1 yuan or less is refused, and an unauthorised user is sent to
 * identity auth instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpCashActivityTest {

    @After
    public void tearDown() {
        // These settings are static and outlive the test, so they are reset to a signed-out user
        // with an empty wallet and a zero balance.
        GiftWalletUtil.saveWalletInfo("", "", false);
        GiftWalletUtil.updateWalletBalance(0);
        UserConfig.setRealBindPhone(false);
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void confirmedWithdrawalSendsAmountAndOpensDetails() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PickUpCashActivity> controller = open(peer, 12345, 1);
            try {
                PickUpCashActivity activity = controller.get();
                // The balance is kept in hundredths, so 12345 shows as "123.45".
                assertEquals("123.45", ((TextView) activity.findViewById(R.id.tv_balance_num)).getText().toString());
                // The withdraw button is enabled only once the refreshed balance is in place,
                // which this checks before clicking.
                assertTrue(activity.findViewById(R.id.btn_pickup).isEnabled());
                // The hint shows the nick_name from the refresh reply.
                assertTrue(((TextView) activity.findViewById(R.id.tv_withdraw_hint)).getText().toString().contains("alipay-user"));

                activity.findViewById(R.id.btn_pickup).performClick();
                // The click opens a confirm dialog, and click() presses the button whose text is
                // the confirm string.
                click(ShadowDialog.getLatestDialog(), ResHelper.getString4(R.string.btn_confirm));
                // The request carries the whole balance, 12345, as count_withtax.
                assertEquals(12345, peer.next(41333, 2014).getInt("count_withtax"));

                // fee 100 and tax 20 are what the details page later gets as key_fee, and
                // balance_withtax 0 is the new stored balance.
                peer.reply(41333, 2014, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("count_withtax", 12345).put("fee", 100).put("tax", 20).put("balance_withtax", 0)));
                // The page finishes itself after a successful reply. waitFor pumps the looper
                // until it does, or fails after about five seconds.
                waitFor(activity::isFinishing);
                Intent details = shadowOf(activity).getNextStartedActivity();
                assertEquals(WalletWithdrawDetailInfoActivity.class.getName(), details.getComponent().getClassName());
                assertEquals(12345, details.getIntExtra("key_amount", 0));
                // key_fee is the reply's fee plus tax: 100 + 20 = 120.
                assertEquals(120, details.getIntExtra("key_fee", 0));
                // The reply's balance_withtax replaces the stored balance.
                assertEquals(0, GiftWalletUtil.getWalletBalance());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void smallBalanceIsRefusedAndUnauthorisedUserGoesToAuth() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<PickUpCashActivity> small = open(peer, 100, 1);
            try {
                // A balance of 100, that is 1.00, is refused on the click itself, before any
                // dialog or request.
                small.get().findViewById(R.id.btn_pickup).performClick();
                assertEquals(ResHelper.getString4(R.string.tip_withdraw_amount_too_low), ShadowToast.getTextOfLatestToast());
                // poll waits up to 300 ms. null means no 2014 request arrived in that time.
                assertNull(peer.poll(41333, 2014, 300));
            } finally {
                small.pause().stop().destroy();
            }

            ActivityController<PickUpCashActivity> unauthorised = open(peer, 12345, 0);
            try {
                PickUpCashActivity activity = unauthorised.get();
                activity.findViewById(R.id.btn_pickup).performClick();
                // With bind_status 0 the click opens a dialog whose confirm button starts identity
                // auth and does not send a withdrawal.
                click(ShadowDialog.getLatestDialog(), ResHelper.getString4(R.string.withdraw_auth_dialog_confirm));
                Intent auth = shadowOf(activity).getNextStartedActivity();
                assertEquals(103, auth.getIntExtra("AUTH_SOURCE", 0));
                // Compared by class name: whatever started, it must not be the details page.
                assertFalse(auth.getComponent().getClassName().equals(WalletWithdrawDetailInfoActivity.class.getName()));
            } finally {
                unauthorised.pause().stop().destroy();
            }
        }
    }

    /**
     * Opens the page for a signed-in user over a stale stored balance and answers its wallet
     * refresh with the balance and a bound account whose bind_status is the given one.
     */
    private static ActivityController<PickUpCashActivity> open(LocalTcpServer peer, int balance, int bindStatus) throws Exception {
        // Sign-in and phone binding are set before the activity is built, so they are in place
        // when it starts.
        UserConfig.setTcpLogin(true);
        UserConfig.setRealBindPhone(true);
        // A stale value of 7 proves that the shown balance comes from the reply and not from the
        // stored value.
        GiftWalletUtil.updateWalletBalance(7);
        ActivityController<PickUpCashActivity> controller = Robolectric.buildActivity(PickUpCashActivity.class,
                PickUpCashActivity.intentFor(RuntimeEnvironment.getApplication())).setup();
        // next() takes the page's wallet refresh request, which the reply below answers.
        peer.next(41333, 2007);
        // zhima_certify_status stays 1 in every call, so only the balance and bind_status vary
        // between cases.
        peer.reply(41333, 2007, new JSONObject().put("result", 0).put("data", new JSONObject()
                .put("balance_withtax", balance).put("nick_name", "alipay-user").put("bind_status", bindStatus)
                .put("zhima_certify_status", 1)));
        TextView hint = controller.get().findViewById(R.id.tv_withdraw_hint);
        // The hint is empty until the reply has been handled, so its text signals that the page is
        // ready.
        waitFor(() -> hint.getText().length() > 0);
        return controller;
    }

    /**
     * Looks at the positive button and then the negative one, clicks the first whose text matches,
     * and drains the main looper. It fails when neither matches or both are absent.
     */
    private static void click(Dialog dialog, String text) {
        for (int id : new int[] {R.id.btn_positive, R.id.btn_negative}) {
            Button button = dialog.findViewById(id);
            if (button != null && text.equals(button.getText().toString())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and draining the main looper each round. It checks
     * once more at the end so that a timeout fails here.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
