/*
 * Starts the resetPwd step through ServiceLocator.launch with a BaseController2 that records the
 * result. It then builds the ForgetPwdActivity that was opened and presses back. No EpayTestServer
 * is used; tearDown clears the URL override and the biz type so later tests see defaults.
 */
package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.psw.find.ForgetPwdActivity;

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
import epay2.EpayRuntimeState;

/**
 * Forgot pay password ("resetPwd", as a pay page starts it): the reset page opens, and leaving it
 * gives the step up to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetPwdFlowTest {

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        SdkConfig.sdkUrlOverride = null;
    }

    @Test
    public void resetPageOpensAndBackGivesTheStepUp() {
        // The page asks the server for the verify methods: a setting points it at this machine.
        SdkConfig.sdkUrlOverride = "http://localhost:9/";
        // Sets the forget-password biz type before launching, as a pay page would.
        EpayRuntimeState.bizType = BizType.BIZ_FORGET_PWD;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ControllerResult[] got = new ControllerResult[1];
        // The callback stores the result in an array, since the anonymous class can only capture
        // final locals.
        ServiceLocator.launch("resetPwd", host, PayRequestFactory.resetPwdParams(true, 1), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();

        // Back is the abort path: the caller receives a non-success result with the USER_ABORT
        // code, and the page finishes.
        page.onBackPressed();
        assertNotNull(got[0]);
        assertFalse(got[0].success);
        assertEquals(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), got[0].code);
        assertTrue(page.isFinishing());
    }
}
