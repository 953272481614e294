package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import epay2.EpayConfig;
import pay.info.BalancePayMethod;

/**
 * Confirming the payment with the short pay password: with the balance chosen the paying page of
 * an account that has one (get_account_info.htm, asked as the cashier loads) asks for the
 * password, the sixth digit sends pay.htm (balance, password challenge), and the server's
 * success ends the pay for the merchant. Without a short password (real-name channel) the page
 * asks for the long pay password, which goes to pay.htm hex-encoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayConfirmFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
    }

    @After
    public void tearDown() {
        flow.close();
    }

    @Test
    public void passwordPaysWithTheBalance() throws Exception {
        JSONObject pay = flow.payByBalance("{\"operationResp\":\"000000\",\"isShowPaySuccessInfo\":false}");
        assertEquals("balance", pay.getString("payMethod"));
        assertEquals("paypwd", pay.getString("challengeType"));
        assertTrue(pay.getString("payPwd").length() > 0);

        EpayTestServer.idleUntil(() -> flow.got[0] != null);
        assertTrue(flow.got[0].enabled);
        assertEquals("000000", flow.got[0].subtitle);
        assertTrue(flow.page.isFinishing());
    }

    @Test
    public void longPasswordGoesHexEncoded() throws Exception {
        flow.server.reply("pay.htm", "{\"operationResp\":\"000000\",\"isShowPaySuccessInfo\":false}");
        flow.replyBalance();
        EpayConfig.channelTag = "NATURAL";
        flow.open(new BalancePayMethod());

        View page = flow.shown(VerifyNameFragment.class).getView();
        ((EditText) page.findViewById(R.id.et_name)).setText("abc123");
        page.findViewById(R.id.btn_pay).performClick();
        JSONObject pay = flow.server.await("pay.htm");
        assertEquals("paypwd", pay.getString("challengeType"));
        assertEquals("616263313233", pay.getString("payPwd"));
        assertFalse(pay.getBoolean("hasMibeMex"));
    }
}
