/*
 * Three Robolectric tests that run the cashier through PayFlowHost, which holds a scripted test
 * server, the opened paying page and the caller's answer slot. Each test scripts one server reply,
 * opens the flow, then inspects the fragment that is shown or the activity that is started.
 * Setting the host's switchable flag sends the flow to the change-account page. That test drives
 * the page by hand and idles until its fragment and the next started intent appear, since both
 * come after asynchronous work.
 */
package com.netease.epay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.pay.ui.ChangeAccountOrderFragment;
import com.netease.epay.sdk.pay.ui.ChangeAccountPayActivity;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.pay.PayFlowHost;
import app.pay.PaymentMethodFragment;
import pay.info.BalancePayMethod;
import pay.info.NewCardPayMethod;

/**
 * Paying an order through the SDK's cashier (EpayHelper.pay): the paying page opens on the
 * payment-method page with the server's marketing line, and closing it ends the pay for the caller
 * as a user abort. The page lists the methods get_pay_method.htm gives for the account. A user who
 * may pay with another account first gets the change-account page: the chosen account is bound to
 * the order and the paying page opens again.
 * The SDK runs here as a merchant app calls it, without the CC start (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EpayPayFlowTest {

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
    public void payOpensThePayMethodPageAndCloseAbortsThePay() {
        // The reply is scripted before open, so it is in place when the opening page asks for it.
        flow.server.reply("get_market_position.htm", "{\"operationResp\":\"000000\",\"title\":\"立减5元\",\"desc\":\"满10元可用\"}");
        flow.open(null);

        View page = flow.shown(PaymentMethodFragment.class).getView();
        assertEquals("立减5元", ((TextView) page.findViewById(R.id.tv_marketing_title)).getText().toString());

        ArrayList<View> close = new ArrayList<>();
        // The close button is matched by its content description "关闭", searched only inside the
        // title bar; the test clicks the first match.
        page.findViewById(R.id.title_bar).findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        // enabled false marks a failed answer, and subtitle carries the user-abort code.
        assertFalse(flow.got[0].enabled);
        assertEquals(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), flow.got[0].subtitle);
        assertTrue(flow.page.isFinishing());
    }

    @Test
    public void payListsTheMethodsTheServerGives() {
        // The server gives one balance entry with 50.00 and one usable card q1.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\","
                + "\"balanceInfo\":{\"useable\":\"USEABLE\",\"amount\":\"50.00\"},"
                + "\"cardInfos\":[{\"quickPayId\":\"q1\",\"bankName\":\"招商银行\",\"cardNoTail\":\"1234\",\"useable\":\"USEABLE\"}]}");
        flow.open(null);

        // Position 0 is not asserted. With one balance and one card, they sit at 1 and 2, and the
        // add-new-card entry follows at 3, after the server's methods.
        ListView list = flow.shown(PaymentMethodFragment.class).getView().findViewById(R.id.pay_method_list);
        assertEquals("50.00", ((BalancePayMethod) list.getItemAtPosition(1)).amount);
        assertEquals("q1", ((Card) list.getItemAtPosition(2)).quickPayId);
        assertTrue(list.getItemAtPosition(3) instanceof NewCardPayMethod);
    }

    @Test
    public void switchBindsTheChosenAccountAndPaysAgain() throws Exception {
        flow.server.reply("get_switch_account_order_detail.htm", "{\"operationResp\":\"000000\","
                + "\"orderDto\":{\"orderId\":\"order-1\",\"orderAmount\":\"12.00\"},\"payAccounts\":["
                + "{\"payAccountId\":\"a1\",\"accountName\":\"user-1\",\"isLogin\":true},"
                + "{\"payAccountId\":\"a2\",\"accountName\":\"user-2\",\"isLogin\":true,\"isSelected\":true}]}");
        // The flag must be set before open for the flow to take the change-account path.
        flow.switchable = true;
        flow.open(null);
        // The change-account intent is started from the paying page, so it is read from that
        // page's shadow.
        Intent next = shadowOf(flow.page).getNextStartedActivity();
        assertEquals(ChangeAccountPayActivity.class.getName(), next.getComponent().getClassName());

        ChangeAccountPayActivity change = Robolectric.buildActivity(ChangeAccountPayActivity.class, next).setup().get();
        ChangeAccountOrderFragment[] order = new ChangeAccountOrderFragment[1];
        // The fragment tagged "order" and its view appear only after the page loads, so the test
        // idles until both exist. The array lets the lambda hand the fragment out.
        EpayTestServer.idleUntil(() -> (order[0] = (ChangeAccountOrderFragment) change.getSupportFragmentManager()
                .findFragmentByTag("order")) != null && order[0].getView() != null);
        // The account with isSelected, user-2, is shown, not the first one listed.
        assertEquals("user-2", ((TextView) order[0].getView().findViewById(R.id.tv_pay_account)).getText().toString());
        order[0].getView().findViewById(R.id.btn_confirm).performClick();

        // The bind carries the order id from orderDto and the id of the selected account, a2.
        JSONObject bind = flow.server.await("confirm_bind_order_pay_account.htm");
        assertEquals("order-1", bind.getString("orderId"));
        assertEquals("a2", bind.getString("payAccountId"));
        Intent[] back = new Intent[1];
        // The paying page is started again only after the bind reply, so the test idles until an
        // intent appears.
        EpayTestServer.idleUntil(() -> (back[0] = shadowOf(change).getNextStartedActivity()) != null);
        assertEquals(PayingActivity.class.getName(), back[0].getComponent().getClassName());
        assertTrue(change.isFinishing());
    }
}
