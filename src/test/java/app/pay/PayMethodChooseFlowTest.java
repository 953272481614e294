package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ListView;

import com.netease.cc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import epay.base.PayState;
import epay2.EpayConfig;
import pay.info.BalancePayMethod;

/**
 * Choosing the payment method in the SDK's cashier: the method page lists the usable balance first
 * (under its header row); tapping it asks get_pay_amount.htm for that method, and the server's
 * answer makes it the method, so the page moves on to the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayMethodChooseFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
    }

    @After
    public void tearDown() {
        flow.close();
    }

    @Test
    public void choosingTheBalanceAsksItsAmountThenThePassword() throws Exception {
        flow.replyBalance();
        flow.replyShortPassword();
        flow.open(null);

        PaymentMethodFragment chooser = flow.shown(PaymentMethodFragment.class);
        ListView list = chooser.getView().findViewById(R.id.pay_method_list);
        BalancePayMethod balance = (BalancePayMethod) list.getItemAtPosition(1);
        assertEquals("100.00", balance.amount);
        list.performItemClick(null, 1, 1);

        assertEquals("balance", flow.server.await("get_pay_amount.htm").getString("paymethod"));
        flow.shown(PayPasswordFragment.class);
        assertSame(balance, PayState.userInfo);
    }
}
