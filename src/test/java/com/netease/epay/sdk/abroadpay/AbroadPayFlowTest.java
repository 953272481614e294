/*
 * Runs the cross-border payment against EpayTestServer. start scripts replies for the union info,
 * bank schema and order query paths. It then opens the SDK session and launches "abroadPay" for
 * order "o-9" from a bare FragmentActivity host. The first test goes through the card step and the
 * bank web page with its payResult prompt. It hands the web page's result back to
 * AbroadpayActivity and waits for the caller's ControllerResult. The second test gives unusable
 * union pay info and expects the flow to end with FC0202. tearDown resets the static SDK state
 * both tests change.
 */
package com.netease.epay.sdk.abroadpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayResponseHandler;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.abroadpay.ui.AbroadpayActivity;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;
import app.util4.HexUtils;
import sms.SmsFragment;

/**
 * A cross-border payment ("abroadPay" with an order id): the order's union pay info is asked for,
 * the typed card number goes (encrypted) to query_ebank_schema_info.htm, the bank's form opens in
 * the SDK's web page, and when the page reports payResult the order is queried and its state goes
 * to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbroadPayFlowTest {

    /**
     * Set in start, so it is still null if a test fails before that; tearDown checks for this
     * before closing.
     */
    private EpayTestServer server;
    /**
     * A one-element array so the anonymous callback can store the result; it stays null until the
     * controller reports.
     */
    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        // bizType and the ServiceLocator are static, so they are put back for the next test.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        if (server != null) {
            server.close();
        }
    }

    /**
     * Returns the first SmsFragment that already has a view, as the sign that the card step is on
     * screen. Returns null while it is not shown, and when it never is.
     */
    private static SmsFragment smsStep(FragmentActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmsFragment && f.getView() != null) {
                return (SmsFragment) f;
            }
        }
        return null;
    }

    private AbroadpayActivity start(String unionInfo) throws Exception {
        // Replies are registered before launch, because the page asks for the union info as soon
        // as it is created. Unregistered paths get the default "000000" answer with no data.
        server = new EpayTestServer()
                .reply("get_abroad_union_info.htm", "{\"operationResp\":\"000000\",\"orderAmount\":\"88.00\","
                        + "\"abroadUnionPayInfo\":" + unionInfo + "}")
                .reply("query_ebank_schema_info.htm", "{\"operationResp\":\"000000\",\"schema\":\"<form action='http://bank.example/pay'></form>\"}")
                .reply("query_order_info.htm", "{\"operationResp\":\"000000\",\"orderState\":\"SUCCESS\"}");
        // A bare host whose shadow records what launch starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK session as Epay.prepareLoading opens it: server replies reach their callbacks.
        new SdkInitializer.Builder().setScene(BizType.BIZ_ABROADPAY).setInterceptor(new EpayResponseHandler())
                .build().initialize(host.getApplicationContext());
        // The callback only fills got[0]; tests poll it with idleUntil, because the result comes
        // after server replies and looper work.
        ServiceLocator.launch("abroadPay", host, new JSONObject().put("orderId", "o-9"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        // Robolectric only records the started intent, so the page is built by hand from it and
        // receives exactly the extras launch put there.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AbroadpayActivity.class.getName(), next.getComponent().getClassName());
        AbroadpayActivity page = Robolectric.buildActivity(AbroadpayActivity.class, next).setup().get();
        // The order id given to launch must reach the union info request's params.
        assertEquals("o-9", server.await("get_abroad_union_info.htm").getString("orderId"));
        return page;
    }

    @Test
    public void bankFormOpensAndThePaidOrderGoesToTheCaller() throws Exception {
        final AbroadpayActivity page = start("{\"useable\":\"USEABLE\",\"bankId\":\"UPOP\"}");
        // The card step appears only after the union info reply is handled, so the test idles
        // until it is there.
        EpayTestServer.idleUntil(() -> smsStep(page) != null);
        SmsFragment sms = smsStep(page);
        // The amount shown is the reply's orderAmount "88.00" with a currency sign before it.
        assertEquals("\u00a588.00", ((TextView) sms.getView().findViewById(com.netease.cc.R.id.tv_abroad_amount)).getText().toString());

        ((EditText) sms.getView().findViewById(com.netease.cc.R.id.et_abroad_card_no)).setText("6250 9460 0000 0001");
        sms.getView().findViewById(com.netease.cc.R.id.btn_abroad_pay).performClick();
        JSONObject query = server.await("query_ebank_schema_info.htm");
        assertEquals("UPOP", query.getString("bankId"));
        // The spaces in the typed number are dropped before encryption with the session key. So
        // "6250 9460 0000 0001" is sent as the encryption of "6250946000000001".
        assertEquals(HexUtils.encrypt("6250946000000001", ServiceLocator.getEncryptKey()), query.getString("cardNo"));

        final ShadowActivity.IntentForResult[] form = new ShadowActivity.IntentForResult[1];
        // The bank form is opened for a result only after the schema reply, so the test waits for
        // the started-for-result intent.
        EpayTestServer.idleUntil(() -> (form[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        assertEquals(WebViewActivity.class.getName(), form[0].intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, form[0].intent).setup().get();
        // WebViewActivity holds its WebViewFragment in FRAGMENT_LAYOUT_ID; the fragment's webView
        // carries the chrome client that takes JS prompts.
        WebViewFragment webFragment = (WebViewFragment) web.getSupportFragmentManager()
                .findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
        WebChromeClient chrome = shadowOf(webFragment.webView).getWebChromeClient();
        // The page's bridge call arrives as a JS prompt holding a JSON command; true means the SDK
        // took the prompt.
        assertTrue(chrome.onJsPrompt(webFragment.webView, "http://bank.example/pay",
                "{\"command\":\"payResult\",\"v\":2,\"callback\":\"onNative\",\"callbackId\":\"1\",\"msg\":{}}", "", null));
        // payResult finishes the web page, yet the caller has not been told: the result waits for
        // the order query.
        assertTrue(web.isFinishing());
        assertNull(got[0]);

        // Robolectric does not pass results between activities, so the web page's result intent is
        // delivered to the pay page by hand.
        shadowOf(page).receiveResult(form[0].intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        server.await("query_order_info.htm");
        // got is filled after the order query answers SUCCESS, and its code is the server's
        // "000000".
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertTrue(got[0].success);
        assertEquals("000000", got[0].code);
    }

    @Test
    public void orderWithoutUsableUnionPayEndsWithFc0202() throws Exception {
        // "UNUSEABLE" is the value as the server spells it.
        AbroadpayActivity page = start("{\"useable\":\"UNUSEABLE\",\"bankId\":\"UPOP\"}");
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertEquals("FC0202", got[0].code);
        assertTrue(page.isFinishing());
        // With no usable union pay, the card step is never shown.
        assertNull(smsStep(page));
    }
}
