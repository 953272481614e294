/*
 * Each test stubs valid_outer_url.htm with a chosen reply, launches h5router from a bare host and
 * builds H5TransferActivity from the recorded intent. open also checks that the server received
 * the requested URL. Replies reach the page after setup, so tests poll with
 * EpayTestServer.idleUntil until the page starts an activity or the controller is called. tearDown
 * closes the stub server, restores the global bizType and clears ServiceLocator, because open
 * starts a new SDK session for every test.
 */
package com.netease.epay.sdk.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayResponseHandler;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.SdkInitializer;
import com.netease.epay.sdk.base.ui.WebViewActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayRuntimeState;

/**
 * Opening an outside URL ("h5router"): the server checks it (valid_outer_url.htm) and names the
 * address to open; an address no SDK command takes opens in the SDK's WebView, and its close ends
 * the step. An address the server refuses ends it with FC0902 and opens nothing. A biz link
 * (closeWebviewResult) goes to its SDK command, which ends the step with the link's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H5RouterFlowTest {

    /**
     * The outer address passed in params; open asserts it comes back as requestUrl in the
     * validation request.
     */
    private static final String URL = "https://pay.service.example/outer?id=5";

    private EpayTestServer server;
    /**
     * Holds the result handed to the controller; null means the step has not ended.
     */
    private final ControllerResult[] got = new ControllerResult[1];

    @After
    public void tearDown() {
        server.close();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
    }

    /**
     * check is the raw JSON body the stub returns for valid_outer_url.htm. The stub is registered
     * before launch so the page's check request finds its reply.
     */
    private H5TransferActivity open(String check) throws Exception {
        server = new EpayTestServer().reply("valid_outer_url.htm", check);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The SDK session as Epay.prepareLoading opens it: server replies reach their callbacks.
        new SdkInitializer.Builder().setScene(BizType.BIZ_Epay).setInterceptor(new EpayResponseHandler())
                .build().initialize(host.getApplicationContext());
        JSONObject params = new JSONObject().put("url", URL);
        ServiceLocator.launch("h5router", host, params, new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(H5TransferActivity.class.getName(), next.getComponent().getClassName());
        H5TransferActivity page = Robolectric.buildActivity(H5TransferActivity.class, next).setup().get();
        // await returns the body the page sent, so this proves the URL checked is the one the
        // caller passed.
        assertEquals(URL, server.await("valid_outer_url.htm").getString("requestUrl"));
        return page;
    }

    @Test
    public void checkedAddressOpensInTheWebViewAndItsCloseEndsTheStep() throws Exception {
        final H5TransferActivity page = open("{\"operationResp\":\"000000\",\"legal\":true,"
                + "\"redirectUrl\":\"https://pay.service.example/landing\"}");
        final Intent[] web = new Intent[1];
        // The lambda stores each polled intent, so the first non-null one stays in web[0] for the
        // assertions below.
        EpayTestServer.idleUntil(() -> (web[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        // The WebView gets the server's redirectUrl, not the URL the caller passed.
        assertEquals("https://pay.service.example/landing", web[0].getStringExtra("url"));
        assertNull(got[0]);

        // Simulates the WebView closing with RESULT_OK; that alone ends the step with FC0000 and
        // finishes the transfer page.
        shadowOf(page).receiveResult(web[0], Activity.RESULT_OK, null);
        assertEquals("FC0000", got[0].code);
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedAddressEndsTheStep() throws Exception {
        final H5TransferActivity page = open("{\"operationResp\":\"000000\",\"legal\":false}");
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertFalse(got[0].success);
        assertEquals("FC0902", got[0].code);
        // With legal false, no activity is started after the FC0902 result.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void closeWebviewResultLinkWithTheSuccessCodeEndsTheStepAsASuccess() throws Exception {
        // bizp is the Base64 of msg=<json> without line wraps. It is then URL-encoded because
        // Base64 can contain +, / and =, which must survive as a query parameter of the router
        // link.
        String bizp = Base64.encodeToString("msg={\"code\":\"020000\",\"message\":\"已完成\"}"
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        open(new JSONObject().put("operationResp", "000000").put("legal", true).put("redirectUrl",
                "epay://router?biz=closeWebviewResult&bizp=" + URLEncoder.encode(bizp, "UTF-8")).toString());
        EpayTestServer.idleUntil(() -> got[0] != null);
        // The link's code 020000 ends the step as a success, and the link's message comes through
        // as msg.
        assertTrue(got[0].success);
        assertEquals("已完成", got[0].msg);
    }
}
