/*
 * One Robolectric test that starts a bill payment from a plain host. It then builds the
 * PayingActivity from the intent the host started, so the cashier runs and posts its request to
 * the test server held by PayFlowHost. A fresh PayFlowHost is made before the test and closed
 * after it.
 */
package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.pay.PayFlowHost;

/**
 * Paying a bill through the SDK's cashier (EpayHelper.payBill): the bill the merchant gives goes
 * with the cashier's load of the pay methods (get_pay_method.htm).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayBillPayFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
    }

    @After
    public void tearDown() {
        // Closed after each test so its server does not carry over into the next.
        flow.close();
    }

    @Test
    public void billGoesWithTheCashiersLoad() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayHelper(options -> { }).payBill(host, "YmlsbC0x");
        // payBill only starts the page; building it with setup() runs its lifecycle, which is what
        // sends the pay-method request.
        Robolectric.buildActivity(PayingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The billInfo read back is the exact string given to payBill.
        assertEquals("YmlsbC0x", flow.server.await("get_pay_method.htm").getString("billInfo"));
    }
}
