package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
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
 * answer makes it the method, so the page moves on to the password. When get_pay_method.htm allows
 * it, the page offers to switch the account.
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

    @Test
    public void switchingTheAccountIsOfferedWhenTheServerAllowsIt() {
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"hasChangeAccountPower\":true}");
        // The account the SDK's session names (nothing in the SDK sets it yet).
        EpayConfig.getCustomerDataBus().displayAccountId = "user-1@example.com";
        flow.open(null);

        View page = flow.shown(PaymentMethodFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_switch_account).getVisibility());
    }
}
