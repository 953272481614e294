/*
 * Before each test, setUp gives EpayHelper a token login. Afterwards, tearDown resets EpayConfig,
 * the global bizType and ServiceLocator, so no session carries into the next test. openSmsPage
 * stubs get_account_info.htm with the given account JSON, starts verifySms with verify id vid-7,
 * builds the page from the recorded intent and waits for the account lookup. Later requests are
 * awaited and results polled, because the page only moves on as server replies arrive.
 */
package com.netease.epay.sdk.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.core.EpayFlowLauncher;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Verifying by SMS code (EpayFlowLauncher.verifySms starts "verifySms"): the page looks up the
 * account's phone, sends the code to it at once, and the typed code goes to security_validate.htm
 * with the verify id; the server's yes ends the check for the caller. An account without a phone
 * ends it with FC1203.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifySmsFlowTest {

    private EpayTestServer server;
    /**
     * Options the verifySms callback receives: enabled marks success, and in the failing case the
     * code is in subtitle and title is set.
     */
    private final Options[] got = new Options[1];

    @Before
    public void setUp() {
        // Initialises the SDK with a token login and platform id before each test;
        // EpayConfig.resetAll in tearDown undoes it.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        server.close();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
    }

    private VerifySmsActivity openSmsPage(String account) throws Exception {
        // The account JSON is spliced in as accountInfo; its hasProtectPhone decides which branch
        // each test checks.
        server = new EpayTestServer().reply("get_account_info.htm",
                "{\"operationResp\":\"000000\",\"accountInfo\":" + account + "}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // vid-7 is the verify id the page later sends as uuid in security_validate.htm.
        EpayFlowLauncher.verifySms(host, options -> got[0] = options, "vid-7", null, false, null, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifySmsActivity.class.getName(), next.getComponent().getClassName());
        VerifySmsActivity page = Robolectric.buildActivity(VerifySmsActivity.class, next).setup().get();
        server.await("get_account_info.htm");
        return page;
    }

    @Test
    public void codeSentToTheAccountPhoneIsCheckedWithTheVerifyId() throws Exception {
        final VerifySmsActivity page = openSmsPage("{\"hasProtectPhone\":true,\"maskProtectPhone\":\"138****0001\"}");
        // Once the phone is known, the code is requested without any user action, as a MOBILE_SMS
        // send.
        assertEquals("MOBILE_SMS", server.await("send_auth_code.htm").getString("smsType"));
        final VerifySmsFragment[] shown = new VerifySmsFragment[1];
        // The fragment appears only after the lookup reply, so the loop polls until a
        // VerifySmsFragment with a created view is present.
        EpayTestServer.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof VerifySmsFragment && f.getView() != null) {
                    shown[0] = (VerifySmsFragment) f;
                }
            }
            return shown[0] != null;
        });
        EditText code = shown[0].getView().findViewById(R.id.et_sms_code);
        code.setText("246810");
        // Typing the code and tapping finish is what sends the check.
        shown[0].getView().findViewById(R.id.btn_finish).performClick();

        JSONObject check = server.await("security_validate.htm");
        // The typed code travels nested under protectSmsValidItem.validContent; the verify id
        // travels as top-level uuid.
        assertEquals("246810", check.getJSONObject("protectSmsValidItem").getString("validContent"));
        assertEquals("vid-7", check.getString("uuid"));
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertTrue(got[0].enabled);
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountWithoutPhoneEndsTheCheck() throws Exception {
        VerifySmsActivity page = openSmsPage("{\"hasProtectPhone\":false}");
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertFalse(got[0].enabled);
        assertEquals("FC1203", got[0].subtitle);
        assertNotNull(got[0].title);
        assertTrue(page.isFinishing());
        // sent returns null for a request never made, so no code went out for an account without a
        // phone.
        assertEquals(null, server.sent("send_auth_code.htm"));
    }
}
