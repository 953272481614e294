/*
 * startCashier stubs get_pay_method.htm with the given home reply and get_back_pay_token.htm with
 * token tk-1. It then opens an SDK session, launches universalPay for order o-1 and builds the
 * cashier page from the recorded intent. openCashier waits until the WeChat row is drawn. choose
 * clicks a method row, checks the token request's payMethod and waits for the pay button to
 * enable. Pay outcomes come from NEPAggregatePay.answerForTest, and tearDown clears that along
 * with the merchant colours, bizType, ServiceLocator and the server.
 */
package com.netease.epay.sdk.universalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayResponseHandler;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.cashier.PayItemView;
import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * The universal cashier ("universalPay" with an order id): it lists the methods the server offers
 * for the order (get_pay_method.htm), and WeChat or UnionPay, once the server gives its back-pay
 * token, hands the order to the aggregate pay SDK, whose result goes back to the caller; a refusal
 * of the server ends the cashier with its code, and an order without an id is refused with FC1803.
 * Its pay button keeps the colour the merchant set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalPayFlowTest {

    /**
     * A home reply offering two usable methods: WeChat with a 0.50 channel fee, and UnionPay under
     * quickPassInfo, for an order of 12.00.
     */
    private static final String HOME = "{\"operationResp\":\"000000\",\"amount\":{\"orderAmount\":\"12.00\"},"
            + "\"weixinInfo\":{\"useable\":\"USEABLE\",\"realFee\":\"0.50\"},\"quickPassInfo\":{\"useable\":\"USEABLE\"}}";

    private EpayTestServer server;
    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        // answerForTest(null) drops any set answer; without this, a SUCCESS from one test would
        // pay in the next.
        NEPAggregatePay.answerForTest(null);
        LightDarkSupport.clearDefineColors();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        // orderWithoutIdIsRefused never starts a server, so server can still be null here.
        if (server != null) {
            server.close();
        }
    }

    /**
     * home is the raw get_pay_method.htm body. A non-000000 reply lets a test see the cashier end
     * before any method is shown.
     */
    private UniversalPayActivity startCashier(String home) throws Exception {
        server = new EpayTestServer().reply("get_pay_method.htm", home)
                .reply("get_back_pay_token.htm", "{\"operationResp\":\"000000\",\"token\":\"tk-1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK session as Epay.prepareLoading opens it: server replies reach their callbacks.
        new SdkInitializer.Builder().setScene(BizType.BIZ_UNIVERSALPAY).setInterceptor(new EpayResponseHandler())
                .build().initialize(host.getApplicationContext());
        ServiceLocator.launch("universalPay", host, new JSONObject().put("orderId", "o-1"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UniversalPayActivity.class.getName(), next.getComponent().getClassName());
        UniversalPayActivity page = Robolectric.buildActivity(UniversalPayActivity.class, next).setup().get();
        server.await("get_pay_method.htm");
        return page;
    }

    private UniversalPayActivity openCashier() throws Exception {
        final UniversalPayActivity page = startCashier(HOME);
        // The methods arrive from the server after setup, so this waits until the 微信支付 row exists.
        EpayTestServer.idleUntil(() -> !views(page, "微信支付").isEmpty());
        return page;
    }

    /**
     * Collects the views in the whole window whose text matches, using View.findViewsWithText (a
     * case-insensitive contains match). The list is empty when nothing matches.
     */
    private static ArrayList<View> views(FragmentActivity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void buttonKeepsTheColourTheMerchantSet() throws Exception {
        // Both button colours are set before the cashier opens, so the page has them when it
        // builds its button.
        EpayHelper.setButtonBgColor("#FF336699", "#FF336699");
        View confirm = openCashier().findViewById(com.netease.cc.R.id.btn_confirm);
        // The tint in the enabled state must be 0xFF336699, the parsed #FF336699.
        assertEquals(0xFF336699, confirm.getBackgroundTintList().getColorForState(new int[]{android.R.attr.state_enabled}, 0));
    }

    @Test
    public void cashierListsTheMethodsOfTheOrder() throws Exception {
        UniversalPayActivity page = openCashier();
        // weixinInfo.realFee 0.50 shows up as the fee line 收取通道费0.50元.
        assertFalse(views(page, "收取通道费0.50元").isEmpty());
        assertEquals("o-1", server.sent("get_pay_method.htm").getString("orderId"));
        assertNull(got[0]);
    }

    /** Chooses the method (its back-pay token is fetched) and gives the enabled pay button. */
    private View choose(UniversalPayActivity page, String title, String payMethod) throws Exception {
        // The match is a text view inside the row; climbing parents reaches the PayItemView that
        // takes the click.
        View item = views(page, title).get(0);
        while (!(item instanceof PayItemView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertEquals(payMethod, server.await("get_back_pay_token.htm").getString("payMethod"));
        final View confirm = page.findViewById(com.netease.cc.R.id.btn_confirm);
        // The button is enabled only after the token reply has arrived.
        EpayTestServer.idleUntil(confirm::isEnabled);
        return confirm;
    }

    @Test
    public void weChatPayResultGoesToTheCaller() throws Exception {
        View confirm = choose(openCashier(), "微信支付", "wxPay");

        // The aggregate SDK answers unpaid: the user is told, the caller hears nothing yet.
        confirm.performClick();
        assertEquals("支付失败，请使用其他支付方式付款", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);

        // Setting SUCCESS and tapping the same button again shows that the cashier still takes a
        // payment after a failed one.
        NEPAggregatePay.answerForTest(NEPAggregatePayResult.PayCode.SUCCESS);
        confirm.performClick();
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertTrue(got[0].success);
        // A paid order reaches the caller with code 000000.
        assertEquals("000000", got[0].code);
    }

    @Test
    public void unionPayResultGoesToTheCaller() throws Exception {
        View confirm = choose(openCashier(), "银联", "quickpass");
        NEPAggregatePay.answerForTest(NEPAggregatePayResult.PayCode.SUCCESS);
        confirm.performClick();
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertTrue(got[0].success);
    }

    @Test
    public void orderWithoutIdIsRefused() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLocator.launch("universalPay", host, new JSONObject(), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        // The missing orderId is caught before any page starts, and the controller is answered at
        // once, so no polling is needed.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("FC1803", got[0].code);
    }

    @Test
    public void methodsTheServerRefusesEndTheCashierWithItsCode() throws Exception {
        UniversalPayActivity page = startCashier("{\"operationResp\":\"011001\",\"detailMsg\":\"订单已关闭\"}");
        EpayTestServer.idleUntil(() -> got[0] != null);
        // The server's own code 011001 is handed to the caller unchanged.
        assertEquals("011001", got[0].code);
        assertFalse(got[0].success);
        assertTrue(page.isFinishing());
    }
}
