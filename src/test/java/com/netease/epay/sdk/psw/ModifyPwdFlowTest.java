/*
 * Drives the modify-pay-password flow under Robolectric against a local EpayTestServer.
 * typeOldPassword registers the single validate_pwd.htm reply a test needs and launches the flow
 * from a bare FragmentActivity. It then builds the ModifyPwdActivity that was started and types
 * six digits. Each test then waits for the request and checks what follows from the reply.
 * tearDown resets the biz type, controllers and config, and closes the server.
 */
package com.netease.epay.sdk.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.core.EpayFlowLauncher;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.psw.modifypwd.ModifyPwdActivity;
import com.netease.epay.sdk.psw.setpwd.SetPwdActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.controller.ServiceLocator;
import app.util4.HexUtils;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Changing the pay password (EpayFlowLauncher.modifyPwd starts "modifyPwd"): the old password,
 * typed in full, goes to validate_pwd.htm encrypted with the session key; once the server accepts
 * it the set-password step opens; a rejected one is cleared, to be typed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModifyPwdFlowTest {

    /**
     * Assigned by typeOldPassword; tearDown skips closing it if a test failed before that.
     */
    private EpayTestServer server;

    @Before
    public void setUp() {
        // Token credentials plus a platform JSON and its signature, used by the flow launched in
        // typeOldPassword.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
        if (server != null) {
            server.close();
        }
    }

    private ModifyPwdActivity typeOldPassword(String reply) throws Exception {
        server = new EpayTestServer().reply("validate_pwd.htm", reply);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The result callback is ignored; these tests judge the flow by the pages it opens and the
        // requests it sends.
        EpayFlowLauncher.modifyPwd(host, options -> { });

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        ModifyPwdActivity page = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        GridPasswordView grid = page.findViewById(com.netease.cc.R.id.gp_psw);
        // Filling all six cells is followed directly by the wait for validate_pwd.htm; no confirm
        // button is pressed.
        for (char c : "135790".toCharArray()) {
            grid.appendChar(String.valueOf(c));
        }
        return page;
    }

    @Test
    public void oldPasswordIsCheckedThenTheNewOneIsSet() throws Exception {
        final ModifyPwdActivity page = typeOldPassword("{\"operationResp\":\"000000\"}");

        JSONObject sent = server.await("validate_pwd.htm");
        // The password never goes out as typed; it equals HexUtils.encrypt of the digits under
        // ServiceLocator.getEncryptKey().
        assertNotEquals("135790", sent.getString("password"));
        assertEquals(HexUtils.encrypt("135790", ServiceLocator.getEncryptKey()), sent.getString("password"));
        final Intent[] setPwd = new Intent[1];
        // The set page opens after the reply is handled, so the started intents are polled.
        EpayTestServer.idleUntil(() -> (setPwd[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(SetPwdActivity.class.getName(), setPwd[0].getComponent().getClassName());
        // Opening the step also registers the setPwd controller.
        assertNotNull(ServiceLocator.getController("setPwd"));
    }

    @Test
    public void rejectedOldPasswordIsClearedAndNothingOpens() throws Exception {
        // A non-success operationResp with a detailMsg makes the server reject the old password.
        final ModifyPwdActivity page = typeOldPassword("{\"operationResp\":\"060001\",\"detailMsg\":\"密码错误\"}");
        server.await("validate_pwd.htm");
        final GridPasswordView grid = page.findViewById(com.netease.cc.R.id.gp_psw);
        // An empty first cell shows that the grid was cleared for a new entry.
        EpayTestServer.idleUntil(() -> ((TextView) grid.getChildAt(0)).getText().length() == 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        // A rejection leaves no setPwd controller behind, unlike the accepted case.
        assertNull(ServiceLocator.getController("setPwd"));
    }
}
