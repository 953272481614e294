/*
 * Runs the cashier from its method page. Each test queues the server's replies, calls open(null)
 * so no method is preset, and waits with shown for PaymentMethodFragment. Taps go through the list
 * views' performItemClick. The results are read from the params the server awaited, from
 * PayState.userInfo, or from the activity the paying page started. ACCOUNT is spliced into the
 * get_pay_method.htm replies so the page has an account to name.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.pay.ui.ChangeAccountPayActivity;
import com.netease.epay.sdk.pay.ui.H5OnLineBankPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import epay.base.PayState;
import pay.info.BalancePayMethod;

/**
 * Choosing the payment method in the SDK's cashier: the method page lists the usable balance first
 * (under its header row); tapping it asks get_pay_amount.htm for that method, and the server's
 * answer makes it the method, so the page moves on to the password; an online bank tapped opens
 * that bank's pay page. The page offers to switch the account get_pay_method.htm names when it
 * allows it; a refusal's reason shows on the pay page.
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
        // A null method leaves chooserInitialized unset and PayState.userInfo untouched, so the
        // page opens on the method list.
        flow.open(null);

        PaymentMethodFragment chooser = flow.shown(PaymentMethodFragment.class);
        ListView list = chooser.getView().findViewById(R.id.pay_method_list);
        // Position 1 is the balance entry, read straight from the adapter; its 100.00 comes from
        // replyBalance's balanceInfo.
        BalancePayMethod balance = (BalancePayMethod) list.getItemAtPosition(1);
        assertEquals("100.00", balance.amount);
        list.performItemClick(null, 1, 1);

        // The amount query names the chosen method in its paymethod param.
        assertEquals("balance", flow.server.await("get_pay_amount.htm").getString("paymethod"));
        flow.shown(PayPasswordFragment.class);
        // Same instance, not an equal copy: the tapped list item itself becomes the method.
        assertSame(balance, PayState.userInfo);
    }

    @Test
    public void eachOnlineBankTappedPaysAtThatBank() {
        // Only ebankInfo is offered: two usable banks, ICBC then CMB, and no balanceInfo.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"amount\":" + flow.order
                + ",\"ebankInfo\":{\"isDisplay\":true,\"ebankListUrl\":\"http://bank.example/list\",\"ebanks\":["
                + "{\"bankId\":\"ICBC\",\"bankName\":\"工商银行\",\"ebankUrl\":\"http://bank.example/icbc\",\"useable\":\"USEABLE\"},"
                + "{\"bankId\":\"CMB\",\"bankName\":\"招商银行\",\"ebankUrl\":\"http://bank.example/cmb\",\"useable\":\"USEABLE\"}]}}");
        flow.open(null);

        ListView banks = flow.shown(PaymentMethodFragment.class).getView().findViewById(R.id.ebank_list);
        banks.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent off the queue, so the later call sees only the
        // second tap's intent.
        Intent first = shadowOf(flow.page).getNextStartedActivity();
        assertEquals(H5OnLineBankPayActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://bank.example/icbc", first.getStringExtra("h5BankUrl"));

        // The user backs out of the first bank's page and taps the other bank.
        banks.performItemClick(null, 1, 1);
        // Getting the second bank's URL rather than the first's shows that each row opens its own
        // ebankUrl.
        assertEquals("http://bank.example/cmb", shadowOf(flow.page).getNextStartedActivity().getStringExtra("h5BankUrl"));
    }

    @Test
    public void aBankIsListedWithoutABankListUrl() {
        // Same shape, but with ebankListUrl left out and a single bank.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"amount\":" + flow.order
                + ",\"ebankInfo\":{\"isDisplay\":true,\"ebanks\":["
                + "{\"bankId\":\"ICBC\",\"bankName\":\"工商银行\",\"ebankUrl\":\"http://bank.example/icbc\",\"useable\":\"USEABLE\"}]}}");
        flow.open(null);

        ListView banks = flow.shown(PaymentMethodFragment.class).getView().findViewById(R.id.ebank_list);
        // Without a bank list URL the list still holds exactly the one bank.
        assertEquals(1, banks.getCount());
        banks.performItemClick(null, 0, 0);
        assertEquals("http://bank.example/icbc", shadowOf(flow.page).getNextStartedActivity().getStringExtra("h5BankUrl"));
    }

    /** The account get_pay_method.htm names as it signs the merchant's user in (loginParamDto). */
    private static final String ACCOUNT = "\"accountId\":\"acc-1\",\"displayAccountId\":\"user-1@example.com\"";

    @Test
    public void switchingTheAccountIsOfferedWhenTheServerAllowsIt() {
        // reply returns the server, so both replies queue in one chain: the account may be
        // changed, and can_change_account.htm answers switchable.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"hasChangeAccountPower\":true," + ACCOUNT + "}")
                .reply("can_change_account.htm", "{\"operationResp\":\"000000\",\"switchable\":true}");
        flow.open(null);

        View page = flow.shown(PaymentMethodFragment.class).getView();
        // The title shows displayAccountId, not accountId.
        assertEquals("当前账号：user-1@example.com", ((TextView) page.findViewById(R.id.tv_marketing_title)).getText().toString());
        page.findViewById(R.id.tv_switch_account).performClick();
        Intent[] next = new Intent[1];
        // Idles until the paying page has started an activity; the lambda keeps the intent it took
        // off the queue, since a second call would not see it again.
        EpayTestServer.idleUntil(() -> (next[0] = shadowOf(flow.page).getNextStartedActivity()) != null);
        assertEquals(ChangeAccountPayActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aRefusedSwitchShowsItsReasonWhenTheBalanceIsChosen() {
        // A disable reason takes the place of hasChangeAccountPower, with a usable balance so the
        // flow can reach the password page.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"changeAccountDisableReason\":\"该订单不支持切换账号\","
                + ACCOUNT + ",\"balanceInfo\":{\"useable\":\"USEABLE\",\"amount\":\"100.00\"}}");
        flow.replyShortPassword();
        flow.open(null);

        ListView list = flow.shown(PaymentMethodFragment.class).getView().findViewById(R.id.pay_method_list);
        // Position 1 is again the balance under the header row.
        list.performItemClick(null, 1, 1);
        View page = flow.shown(PayPasswordFragment.class).getView();
        // The reason text from get_pay_method.htm reaches the password page's switch tips.
        assertEquals("该订单不支持切换账号", ((TextView) page.findViewById(R.id.tv_switch_account_tips)).getText().toString());
    }
}
