/*
 * Drives PaymentLauncher.showResult from a bare FragmentActivity and plays back each possible
 * pay-page result, recording what reaches the listener. payAndReturn first checks the outgoing
 * intent and that the fragment tagged result is in place. It then feeds the chosen code and data
 * back through Robolectric's receiveResult and checks that the fragment is gone. Every case,
 * cancel included, therefore also proves the fragment removes itself.
 */
package com.netease.cc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Paying for a result: PaymentLauncher.showResult finds the PayResultDisplay that PayComponent
 * registers, whose headless fragment opens the pay page with the default ticket and hands the
 * page's result (RESULT_OK, or 1 with code/msg) back to the caller once, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CcPayResultFragmentTest {

    /**
     * Records each callback as a string, ok for success or code:message for an error, so a test
     * can check both how many calls came and what they carried.
     */
    static class Listener implements PayResultDisplay.PayResultListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onError(int code, String message) {
            calls.add(code + ":" + message);
        }
    }

    /**
     * Returns the listener's calls after one round trip. The asserts inside run for every result
     * code passed in.
     */
    private static List<String> payAndReturn(int resultCode, Intent data) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity caller = controller.get();
        try {
            Listener listener = new Listener();
            PaymentLauncher.showResult(caller, 600, listener);

            // getNextStartedActivityForResult shows the pay page was opened for a result, which is
            // what lets receiveResult route the answer back to the caller.
            Intent payPage = shadowOf(caller).getNextStartedActivityForResult().intent;
            assertEquals(PaymentLauncher.getPaymentActivityClassName(), payPage.getComponent().getClassName());
            // 600 is the ticket amount given to showResult. Using -1 as the default makes a
            // missing extra fail the check.
            assertEquals(600, payPage.getLongExtra("default_ticket", -1));
            assertNotNull(caller.getSupportFragmentManager().findFragmentByTag("result"));

            shadowOf(caller).receiveResult(payPage, resultCode, data);
            assertNull(caller.getSupportFragmentManager().findFragmentByTag("result"));
            return listener.calls;
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void successfulPayReachesTheCaller() {
        List<String> calls = payAndReturn(Activity.RESULT_OK, null);
        assertEquals(1, calls.size());
        assertEquals("ok", calls.get(0));
    }

    @Test
    public void failedPayHandsOnCodeAndMessageAndCancelIsSilent() {
        // With RESULT_FIRST_USER the listener should get the code and msg extras joined, giving
        // 10000:risky.
        Intent failure = new Intent().putExtra("code", 10000).putExtra("msg", "risky");
        List<String> calls = payAndReturn(Activity.RESULT_FIRST_USER, failure);
        assertEquals(1, calls.size());
        assertEquals("10000:risky", calls.get(0));
        // A cancelled page must reach neither callback, so the returned list stays empty.
        assertEquals(0, payAndReturn(Activity.RESULT_CANCELED, null).size());
    }
}
