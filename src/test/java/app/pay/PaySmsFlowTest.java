/*
 * Each test starts from the SMS verify page that setUp opens. setUp scripts a successful pay.htm
 * reply and the balance data, then opens the cashier with balance as the method. A test that needs
 * a refusal replaces the pay.htm reply before any click. Outcomes are read from requests recorded
 * by the scripted server, from toasts, or from the merchant callback.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.ui.NoSmsFragment;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pay.info.BalancePayMethod;

/**
 * Confirming the payment with an SMS code (no short password set yet): the paying page asks for
 * the code, "get code" sends send_auth_code.htm, and paying sends the typed code to pay.htm as an
 * "sms" challenge; a code the server refuses shows its message; paying before a code was asked for
 * sends nothing. "收不到验证码？" opens the help dialog, which offers to change the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaySmsFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
        // smsCodePaysTheOrder relies on this reply ending the pay at the merchant callback, which
        // it polls for.
        flow.server.reply("pay.htm", "{\"operationResp\":\"000000\",\"isShowPaySuccessInfo\":false}");
        flow.replyBalance();
        // The balance itself comes from replyBalance above; the method object only picks balance
        // as the way to pay.
        flow.open(new BalancePayMethod());
    }

    @After
    public void tearDown() {
        flow.close();
    }

    @Test
    public void smsCodePaysTheOrder() throws Exception {
        View page = flow.shown(SmsVerifyFragment.class).getView();
        page.findViewById(R.id.bt_get_code).performClick();
        // The code request is checked on the request the server recorded; it must go out as
        // MOBILE_SMS.
        assertEquals("MOBILE_SMS", flow.server.await("send_auth_code.htm").getString("smsType"));

        ((EditText) page.findViewById(R.id.et_verify)).setText("246810");
        page.findViewById(R.id.btn_pay).performClick();
        JSONObject pay = flow.server.await("pay.htm");
        assertEquals("sms", pay.getString("challengeType"));
        assertEquals("246810", pay.getString("authCode"));
        // The result reaches the merchant callback asynchronously, hence the polling.
        EpayTestServer.idleUntil(() -> flow.got[0] != null);
        assertTrue(flow.got[0].enabled);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        // Overrides setUp's success reply, and does so before any click, so the pay request
        // receives the refusal.
        flow.server.reply("pay.htm", "{\"operationResp\":\"070001\",\"detailMsg\":\"短信验证码错误\"}");
        View page = flow.shown(SmsVerifyFragment.class).getView();
        page.findViewById(R.id.bt_get_code).performClick();
        ((EditText) page.findViewById(R.id.et_verify)).setText("246810");
        page.findViewById(R.id.btn_pay).performClick();
        flow.server.await("pay.htm");
        // The toast carries the reply's detailMsg unchanged; it is polled because it appears only
        // once the reply is handled.
        EpayTestServer.idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payBeforeAskingForACodeSendsNothing() {
        // No get-code click happens in this test, so the page has no code request on record.
        View page = flow.shown(SmsVerifyFragment.class).getView();
        ((EditText) page.findViewById(R.id.et_verify)).setText("246810");
        page.findViewById(R.id.btn_pay).performClick();
        // The page stops the pay locally and shows its own toast.
        assertEquals("请先获取验证码，再支付！", ShadowToast.getTextOfLatestToast());
        // A null from sent shows that pay.htm was never requested.
        assertNull(flow.server.sent("pay.htm"));
    }

    @Test
    public void noCodeLinkOpensTheHelpDialog() {
        View page = flow.shown(SmsVerifyFragment.class).getView();
        // tv_errorInfo is the view that carries the "收不到验证码？" link.
        page.findViewById(R.id.tv_errorInfo).performClick();
        View help = flow.shown(NoSmsFragment.class).getView();
        String text = ((TextView) help.findViewById(R.id.problemMessage)).getText().toString();
        // Passing the full help text as the failure message shows what the dialog said when the
        // check fails.
        assertTrue(text, text.contains("若手机已停用，请前往修改"));
    }
}
