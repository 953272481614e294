/*
 * Exercises the short-password check by two routes. The first test sends the request straight to
 * the verifyPwd controller with a recording BaseController2. The second goes through
 * EpayFlowLauncher.verifyMibeMex against a local EpayTestServer. Both build the VerifyPwdActivity
 * that the host starts and drain the main looper so its MibeMexVerifyFragment is attached, then
 * find that fragment among the page's fragments. The first test closes it from the title bar and
 * checks the abort result; the second types a password, confirms and reads the
 * security_validate.htm request.
 */
package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.core.EpayFlowLauncher;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.BaseController2;
import app.controller.ControllerResult;
import app.controller.PayRequestFactory;
import app.controller.ServiceLocator;
import app.model.BizType;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import mibemex.MibeMexVerifyFragment;

/**
 * Checking the short pay password for a caller (EpayVerifyHelper.verifyPwd): the "verifyPwd" step
 * opens the short-password page, and closing it gives the check up to the caller. A caller's
 * token (EpayFlowLauncher.verifyMibeMex) goes to security_validate.htm with the typed password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyPwdFlowTest {

    /**
     * Only the token test creates it, together with its own EpayHelper.init.
     */
    private EpayTestServer server;

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        if (server != null) {
            server.close();
            ServiceLocator.clear();
            EpayConfig.resetAll();
        }
    }

    @Test
    public void shortPasswordPageOpensAndCloseGivesTheCheckUp() {
        // Sets the short-password biz type before sending.
        EpayRuntimeState.bizType = BizType.BIZ_VERIFY_SHORT_PWD;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ControllerResult[] got = new ControllerResult[1];
        // In createPwdRequest(2, 3, null, "pay"), the 3 reappears as page.validateType, and "pay"
        // reappears as both the businessType extra and the fragment argument.
        ServiceLocator.send("verifyPwd", host, PayRequestFactory.createPwdRequest(2, 3, null, "pay"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay", next.getStringExtra("businessType"));
        VerifyPwdActivity page = Robolectric.buildActivity(VerifyPwdActivity.class, next).setup().get();
        // Drains the main looper so the fragment is committed before the page is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.validateType);

        MibeMexVerifyFragment fragment = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MibeMexVerifyFragment) {
                fragment = (MibeMexVerifyFragment) f;
            }
        }
        assertNotNull(fragment);
        assertEquals("pay", fragment.getArguments().getString("businessType"));

        com.netease.epay.sdk.base.view.FragmentTitleBar titleBar =
                fragment.getView().findViewById(com.netease.cc.R.id.title_bar);
        ArrayList<View> close = new ArrayList<>();
        // The close button is found by its content description rather than an id.
        titleBar.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertNotNull(got[0]);
        assertFalse(got[0].success);
        // Closing counts as a user abort and is reported as a non-success result.
        assertEquals(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), got[0].code);
    }

    @Test
    public void callersTokenGoesWithThePassword() throws Exception {
        server = new EpayTestServer();
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The caller's token, token-7, must reach security_validate.htm as uuid.
        EpayFlowLauncher.verifyMibeMex(host, options -> { }, "token-7", null);

        VerifyPwdActivity page = Robolectric.buildActivity(VerifyPwdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Drains the main looper so the form fragment is attached before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MibeMexVerifyFragment) {
                form = f.getView();
            }
        }
        ((EditText) form.findViewById(com.netease.cc.R.id.pwd_input)).setText("abc123");
        form.findViewById(com.netease.cc.R.id.confirm_button).performClick();
        // The token travels in the uuid field of the request made on confirm.
        assertEquals("token-7", server.await("security_validate.htm").getString("uuid"));
    }
}
