/*
 * Tests the unbind page against a local TCP peer. A stored binding fills the account text, each
 * confirm click sends one unbind request, and the reply decides both the stored binding and
 * whether the page closes. Replies are handled off the main thread, so waitForToast idles the main
 * looper until the expected toast shows. The delayed close is then driven by moving the looper
 * clock forward rather than by real waiting.
 */
package com.netease.cc.componentgift.ccwallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;
import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import gift.wallet.GiftWalletUtil;

import java.time.Duration;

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
 * Unbinding the Alipay account: the page shows the bound account; confirming sends the unbind
 * (41333/2006). A refusal keeps the binding and the page, a success clears the stored binding and
 * closes the page a second later.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletUnbindAlipayActivityTest {

    /**
     * The test binds the wallet before the page starts, so this puts it back to unbound for later
     * tests.
     */
    @After
    public void tearDown() {
        GiftWalletUtil.saveWalletInfo("", "", false);
    }

    @Test
    public void unbindReplyDecidesBindingAndPage() throws Exception {
        // The binding has to exist before setup, because the page reads the account name while it
        // is created.
        GiftWalletUtil.saveWalletInfo("alipay-user", "", true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<WalletUnbindAlipayActivity> controller = Robolectric.buildActivity(
                    WalletUnbindAlipayActivity.class,
                    WalletUnbindAlipayActivity.intentFor(RuntimeEnvironment.getApplication())).setup();
            try {
                WalletUnbindAlipayActivity activity = controller.get();
                assertEquals("alipay-user", ((TextView) activity.findViewById(R.id.text_account)).getText().toString());

                // Each click on this button sends one unbind request, which the peer reads back as
                // 41333/2006.
                activity.findViewById(R.id.btn_bind).performClick();
                assertEquals("alipay", peer.next(41333, 2006).getString("platform"));
                peer.reply(41333, 2006, new JSONObject().put("result", 1));
                // A result of 1 is a refusal: the failure toast shows, the binding stays and the
                // page stays open.
                waitForToast(ResHelper.getString4(R.string.wallet_unbind_alipay_failed));
                assertTrue(GiftWalletUtil.isWalletBound());
                assertFalse(activity.isFinishing());

                activity.findViewById(R.id.btn_bind).performClick();
                peer.next(41333, 2006);
                peer.reply(41333, 2006, new JSONObject().put("result", 0));
                waitForToast(ResHelper.getString4(R.string.wallet_unbind_alipay_success));
                assertFalse(GiftWalletUtil.isWalletBound());
                // The page is still open right after the success toast and finishes only once the
                // clock has moved 1000 ms, so the close is posted with a delay.
                assertFalse(activity.isFinishing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                assertTrue(activity.isFinishing());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round. Comparing the
     * toast text with equals means an older toast with other text does not end the wait.
     */
    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
