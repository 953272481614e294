/*
 * Drives the online-bank branch of the cashier against a scripted test server, with one
 * PayFlowHost per test that setUp builds and tearDown closes. openBankPage scripts the
 * gateway-query reply, opens the cashier with a usable bank and clicks pay. It then builds the
 * started bank activity by hand, because Robolectric records started activities without launching
 * them, and checks that the query carried the bank's id. Each test then polls for its outcome: the
 * web fragment, or the merchant's callback.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.pay.ui.H5OnLineBankPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying with an online bank: with a bank chosen, "pay" opens the H5 bank page, which asks
 * query_H5_ebank_url.htm for the bank's gateway and shows it; when the server refuses, the pay ends
 * for the merchant with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayOnlineBankFlowTest {

    /**
     * A fresh host for each test; both tests read its server, page and got fields.
     */
    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
    }

    @After
    public void tearDown() {
        flow.close();
    }

    /**
     * The reply is scripted first so that it is in place before the bank page's query can go out.
     */
    private H5OnLineBankPayActivity openBankPage(String urlReply) {
        flow.server.reply("query_H5_ebank_url.htm", urlReply);
        HomeData.EbankInfo.Ebank bank = new HomeData.EbankInfo.Ebank();
        bank.bankId = "ICBC";
        bank.bankName = "工商银行";
        bank.useable = "USEABLE";
        flow.open(bank);
        flow.shown(HomeDataFragment.class).getView().findViewById(R.id.btn_pay).performClick();

        Intent next = shadowOf(flow.page).getNextStartedActivity();
        assertEquals(H5OnLineBankPayActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the captured intent, so
        // it sees the extras the cashier put in.
        H5OnLineBankPayActivity bankPage = Robolectric.buildActivity(H5OnLineBankPayActivity.class, next).setup().get();
        // Confirms that the gateway query carried the id of the bank chosen above.
        assertEquals("ICBC", flow.server.await("query_H5_ebank_url.htm").optString("bankId"));
        return bankPage;
    }

    @Test
    public void bankGatewayOpensInTheBankPage() {
        H5OnLineBankPayActivity bankPage = openBankPage(
                "{\"operationResp\":\"000000\",\"h5EbankUrl\":\"http://127.0.0.1:9/gateway\"}");
        // A one-element array, because the lambda can capture only effectively final locals yet
        // must hand the found fragment out.
        final Fragment[] web = new Fragment[1];
        // The web fragment appears only after the gateway reply is handled, so the lookup is
        // repeated under idleUntil rather than done once.
        EpayTestServer.idleUntil(() -> {
            for (Fragment f : bankPage.getSupportFragmentManager().getFragments()) {
                if (f instanceof H5OnLineBankPayActivity.H5BankFragment) {
                    web[0] = f;
                }
            }
            return web[0] != null;
        });
        // The gateway URL from the reply reaches the web fragment unchanged, through its
        // "WebView_postUrl" argument.
        assertEquals("http://127.0.0.1:9/gateway", web[0].getArguments().getString("WebView_postUrl"));
    }

    @Test
    public void refusedGatewayEndsThePay() {
        // A refusing code ends the flow without any web page, so only the merchant callback is
        // checked.
        openBankPage("{\"operationResp\":\"017800\",\"detailMsg\":\"银行维护中\"}");
        EpayTestServer.idleUntil(() -> flow.got[0] != null);
        // A false enabled flag, with the server's code as subtitle, is how the callback record
        // reports this failed pay.
        assertFalse(flow.got[0].enabled);
        assertEquals("017800", flow.got[0].subtitle);
    }
}
