/*
 * Drives paying with a newly added card under Robolectric against a local EpayTestServer keyed by
 * endpoint name. open starts a payment with EpayHelper.pay, checks that PayingActivity was started
 * and builds CardPayActivity. addCardOnTheBankForm then walks the steps shown in the card page's
 * fragment container, which content reads. It ends by feeding the bank form's JavaScript prompt
 * into the WebView's chrome client. The two tests differ in EpayConfig.cardsLoaded, which decides
 * whether the set-password step comes first. tearDown clears the config statics that open and the
 * flow write, so each test starts from the same state.
 */
package com.netease.epay.sdk.pay.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;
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
import app.pay.BindCardFragment;
import app.util4.HexUtils;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Paying with a card added on the way (the pay page's "add a card" item opens CardPayActivity):
 * the typed number goes encrypted to query_card_bin.htm, the bank's detail page opens, its H5
 * form is asked for, and the form's oneKeyAddCardResult hands the new card to the payment and
 * goes back to the paying page. A user with no cards sets the short pay password first; it is sent
 * (set_short_pay_pwd.htm) once the card is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardPayFlowTest {

    /**
     * Created by open. tearDown closes it only if it was assigned, so a test that fails before
     * open still tears down.
     */
    private EpayTestServer server;

    @Before
    public void setUp() {
        // Token credentials plus a platform JSON and its signature; pay and the card pages run
        // against this helper.
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        EpayConfig.resetAll();
        // After resetAll, cardsLoaded (written by open) is cleared explicitly, together with the
        // session and the bind id.
        EpayConfig.cardsLoaded = false;
        EpayConfig.userSession = null;
        EpayConfig.bindId = null;
        ServiceLocator.clear();
        if (server != null) {
            server.close();
        }
    }

    /**
     * Returns the fragment in FragmentLayoutActivity's layout container, or null when none is
     * shown yet. The tests poll it to tell which step is on screen.
     */
    private static Fragment content(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
    }

    /** The paying page's "add a card" item opens CardPayActivity while the payment runs. */
    private CardPayActivity open(boolean cardsLoaded) throws Exception {
        server = new EpayTestServer()
                .reply("get_identity_info.htm", "{\"operationResp\":\"000000\",\"identityInfo\":{\"trueName\":\"张*\",\"identified\":true}}")
                .reply("query_card_bin.htm", "{\"operationResp\":\"000000\",\"bankName\":\"测试银行\","
                        + "\"bankCardList\":[{\"bankId\":\"TB\",\"bankName\":\"测试银行\",\"cardType\":\"debit\"}]}")
                .reply("query_bank_form.htm", "{\"operationResp\":\"000000\",\"bankForm\":\"<form action='http://bank.example/sign'></form>\"}");
        // With true the add-card form shows at once. With false the card page first starts
        // SetPwdActivity, as the second test checks.
        EpayConfig.cardsLoaded = cardsLoaded;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayHelper(options -> { }).pay(host, "o-5");
        assertEquals(PayingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(CardPayActivity.class, new Intent(host, CardPayActivity.class)).setup().get();
    }

    /** Types the number, goes on from the bank's page and has its H5 form report the new card. */
    private WebViewActivity addCardOnTheBankForm(final CardPayActivity page) throws Exception {
        // The bind-card form inflates asynchronously; typing before its view exists would find no
        // input.
        EpayTestServer.idleUntil(() -> content(page) instanceof BindCardFragment && content(page).getView() != null);
        ((InputItemLayout) page.findViewById(com.netease.cc.R.id.epaysdk_card_no_layout)).setContent("6222 0000 1111 3333");
        page.findViewById(com.netease.cc.R.id.epaysdk_card_info_button).performClick();
        JSONObject bin = server.await("query_card_bin.htm");
        // The spaces are dropped before encryption: "6222 0000 1111 3333" is sent as the
        // encryption of "6222000011113333" under the session key.
        assertEquals(HexUtils.encrypt("6222000011113333", ServiceLocator.getEncryptKey()), bin.getString("cardNo"));

        EpayTestServer.idleUntil(() -> content(page) instanceof CardBankDetailFragment && content(page).getView() != null);
        View detail = content(page).getView();
        ((CheckBox) detail.findViewById(com.netease.cc.R.id.agree_checkbox)).setChecked(true);
        detail.findViewById(com.netease.cc.R.id.next_button).performClick();
        // The bankId comes from the entry in the card-bin reply's bankCardList.
        assertEquals("TB", server.await("query_bank_form.htm").getString("bankId"));

        final Intent[] web = new Intent[1];
        // The WebView page starts only after the form reply is handled, so the started intents are
        // polled until one appears.
        EpayTestServer.idleUntil(() -> (web[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        WebViewActivity webPage = Robolectric.buildActivity(WebViewActivity.class, web[0]).setup().get();
        WebViewFragment fragment = (WebViewFragment) content(webPage);
        // The form's calls into the app arrive as JS prompts, so handing one to the chrome client
        // runs the path a page script would take. The JSON names the command, a callback id and a
        // msg with retCode and the new quickPayId. A return of true means the prompt was consumed.
        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();
        assertTrue(chrome.onJsPrompt(fragment.webView, "http://bank.example/sign", "{\"command\":\"oneKeyAddCardResult\",\"v\":2,"
                + "\"callback\":\"onNative\",\"callbackId\":\"4\",\"msg\":{\"retCode\":\"000000\",\"quickPayId\":\"qp-5\"}}", "", null));
        return webPage;
    }

    @Test
    public void newCardFromTheBankFormGoesToThePayment() throws Exception {
        CardPayActivity page = open(true);
        PayController pay = (PayController) ServiceLocator.getController("pay");
        WebViewActivity webPage = addCardOnTheBankForm(page);

        // The pay controller now holds the quickPayId from the form message.
        assertEquals("qp-5", pay.quickPayId);
        assertEquals(PayingActivity.class.getName(), shadowOf(webPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(webPage.isFinishing());
        // Drains the main looper so any finish queued for the card page has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void userWithoutCardsSetsAShortPasswordThatIsSentWithTheNewCard() throws Exception {
        final CardPayActivity page = open(false);
        // With cards not loaded, the card page's first started activity is the set-password step,
        // and its own container stays empty.
        Intent setPwd = shadowOf(page).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        assertNull(content(page));
        final SetPwdActivity pwdPage = Robolectric.buildActivity(SetPwdActivity.class, setPwd).setup().get();
        GridPasswordView grid = pwdPage.findViewById(com.netease.cc.R.id.gp_psw);
        // Six digits fill the grid. After this first full entry the page calls
        // short_pay_pwd_valid.htm, then switches the tips to the enter-again string.
        for (char c : "135790".toCharArray()) {
            grid.appendChar(String.valueOf(c));
        }
        server.await("short_pay_pwd_valid.htm");
        final TextView tips = pwdPage.findViewById(com.netease.cc.R.id.epaysdk_pwd_tips);
        EpayTestServer.idleUntil(() -> pwdPage.getString(com.netease.cc.R.string.epaysdk_set_pwd_again).equals(tips.getText().toString()));
        // Entering the same digits a second time confirms the password.
        for (char c : "135790".toCharArray()) {
            grid.appendChar(String.valueOf(c));
        }

        WebViewActivity webPage = addCardOnTheBankForm(page);
        // The confirmed digits arrive in the shortPayPwd field.
        assertEquals("135790", server.await("set_short_pay_pwd.htm").getString("shortPayPwd"));
        final Intent[] paying = new Intent[1];
        // PayingActivity is started from the web page after the request, so the started intents
        // are polled.
        EpayTestServer.idleUntil(() -> (paying[0] = shadowOf(webPage).getNextStartedActivity()) != null);
        assertEquals(PayingActivity.class.getName(), paying[0].getComponent().getClassName());
    }
}
