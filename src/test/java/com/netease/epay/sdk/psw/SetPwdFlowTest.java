/*
 * Starts the setPwd step through ServiceLocator.launch with a BaseController2 that records the
 * result. It then builds the SetPwdActivity that was opened, checks the tips line and presses
 * back. No server is involved, and tearDown restores only the biz type.
 */
package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.psw.setpwd.SetPwdActivity;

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
 * The set-password step ("setPwd") as the card and real-name flows start it: its page opens with
 * the caller's tips, and leaving the page gives the step up to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetPwdFlowTest {

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
    }

    @Test
    public void setPwdPageOpensAndBackGivesTheStepUp() {
        // Sets the set-password biz type before launching.
        EpayRuntimeState.bizType = BizType.BIZ_SET_PWD;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ControllerResult[] got = new ControllerResult[1];
        // The third argument of setPwdParams becomes the text of the tips line on the page.
        ServiceLocator.launch("setPwd", host, PayRequestFactory.setPwdParams(true, false, "请设置新密码"), new BaseController2() {
            @Override
            public void onResult(ControllerResult result) {
                got[0] = result;
            }
        });

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        SetPwdActivity page = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        assertEquals("请设置新密码", ((TextView) page.findViewById(com.netease.cc.R.id.epaysdk_pwd_tips)).getText().toString());

        // Back gives up the step: the caller gets a non-success result with the USER_ABORT code.
        page.onBackPressed();
        assertNotNull(got[0]);
        assertFalse(got[0].success);
        assertEquals(ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode(), got[0].code);
    }
}
