/*
 * Runs the real-name confirmation against EpayTestServer. setUp initialises EpayHelper with token
 * credentials. start scripts the identity lookup, calls confirmId with verify id "vid-3" and
 * builds the PrepareActivity it starts. Each later page is built by hand from the intent recorded
 * for it. The success test enters a six-digit password twice on SetPwdActivity and fills
 * ConfirmIDActivity's form. It then checks the params sent to real_name_activate.htm and
 * set_short_pay_pwd.htm, and expects an enabled result. The failure test expects the lookup's
 * operationResp as the result's subtitle and PrepareActivity finishing.
 */
package com.netease.epay.sdk.acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.acid.ui.ConfirmIDActivity;
import com.netease.epay.sdk.acid.ui.PrepareActivity;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.EpayOperations;
import com.netease.epay.sdk.core.UserCredentials;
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
import app.controller.request.Options;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Confirming the user's real name (EpayOperations.confirmId starts "confirmID"): the account's identity is looked up, the new pay
 * password is taken (set-password step), then the name and ID number go encrypted to
 * real_name_activate.htm with the verify id, the password is set, and the caller hears of it. A
 * failed lookup ends the step with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmIdFlowTest {

    /**
     * Created in start, which both tests call; tearDown closes it, which also clears
     * SdkConfig.sdkUrlOverride.
     */
    private EpayTestServer server;
    /**
     * A one-element array so the lambda can store the Options the operation ends with; null until
     * then.
     */
    private final Options[] got = new Options[1];

    @Before
    public void setUp() {
        // The SDK session is set before each test, and EpayConfig.resetAll in tearDown clears it
        // again.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        server.close();
        // bizType and the ServiceLocator are static, so they are put back for the next test.
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
    }

    private PrepareActivity start(String lookup) throws Exception {
        server = new EpayTestServer().reply("account_identity_main.htm", lookup);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayOperations(options -> got[0] = options).confirmId(host, "vid-3", null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PrepareActivity.class.getName(), next.getComponent().getClassName());
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class, next).setup().get();
        // await holds the test until the lookup request has really reached the server.
        server.await("account_identity_main.htm");
        return prepare;
    }

    /**
     * Moves the looper and its clock until from has started another activity, and returns that
     * intent. Robolectric removes each intent as it is read, so each call takes the next one.
     */
    private static Intent nextStarted(final FragmentActivity from) {
        final Intent[] next = new Intent[1];
        EpayTestServer.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void nameAndIdAreActivatedThenThePasswordIsSet() throws Exception {
        PrepareActivity prepare = start("{\"operationResp\":\"000000\",\"hasValidRiskSms\":true,"
                + "\"userInfo\":{\"bindMobile\":\"13800000001\",\"isBindMobile\":true}}");
        // After a successful lookup the prepare page goes on to the set-password step.
        Intent setPwd = nextStarted(prepare);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        final SetPwdActivity pwdPage = Robolectric.buildActivity(SetPwdActivity.class, setPwd).setup().get();
        GridPasswordView grid = pwdPage.findViewById(R.id.gp_psw);
        for (char c : "135790".toCharArray()) {
            // appendChar feeds the grid one digit at a time; six digits complete the first entry.
            grid.appendChar(String.valueOf(c));
        }
        // The first entry is checked by the server through short_pay_pwd_valid.htm before the page
        // asks for it again.
        server.await("short_pay_pwd_valid.htm");
        final TextView tips = pwdPage.findViewById(R.id.epaysdk_pwd_tips);
        // The tip switching to the set-again text shows the page is ready, so the next six digits
        // count as the repeat.
        EpayTestServer.idleUntil(() -> pwdPage.getString(R.string.epaysdk_set_pwd_again).equals(tips.getText().toString()));
        for (char c : "135790".toCharArray()) {
            grid.appendChar(String.valueOf(c));
        }

        // After the repeat, the form page is started from PrepareActivity, not from the password
        // page.
        Intent form = nextStarted(prepare);
        assertEquals(ConfirmIDActivity.class.getName(), form.getComponent().getClassName());
        ConfirmIDActivity page = Robolectric.buildActivity(ConfirmIDActivity.class, form).setup().get();
        EditText phone = page.findViewById(R.id.et_phone);
        // The phone field shows the lookup's bound mobile with spaces added, and it cannot be
        // edited.
        assertEquals("13800000001", phone.getText().toString().replace(" ", ""));
        assertFalse(phone.isEnabled());
        ((EditText) page.findViewById(R.id.et_real_name)).setText("王小明");
        ((EditText) page.findViewById(R.id.et_id_no)).setText("110101199001011234");
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        // The agreement box is ticked before next is pressed.
        page.findViewById(R.id.btn_next).performClick();

        JSONObject activate = server.await("real_name_activate.htm");
        // The verify id passed to confirmId is sent as uuid.
        assertEquals("vid-3", activate.getString("uuid"));
        String name = activate.getJSONObject("activateInfo").getString("realNameEncrypt");
        assertFalse(name.isEmpty());
        // The name is sent only encrypted: present, but not equal to the typed text.
        assertNotEquals("王小明", name);
        // After activation the password is set with a non-empty shortPayPwd.
        assertFalse(server.await("set_short_pay_pwd.htm").getString("shortPayPwd").isEmpty());
        EpayTestServer.idleUntil(() -> got[0] != null);
        // enabled being true is how success reaches the caller.
        assertTrue(got[0].enabled);
    }

    @Test
    public void failedLookupEndsTheStepWithTheServerCode() throws Exception {
        PrepareActivity prepare = start("{\"operationResp\":\"020001\",\"detailMsg\":\"账户异常\"}");
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertFalse(got[0].enabled);
        // A failed lookup passes the server's code to the caller as the subtitle.
        assertEquals("020001", got[0].subtitle);
        assertTrue(prepare.isFinishing());
    }
}
