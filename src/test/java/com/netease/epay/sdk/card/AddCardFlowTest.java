/*
 * Runs the add-card and identity-upgrade flows against EpayTestServer, a stub that answers named
 * .htm requests with set JSON and records what was sent. setUp initialises EpayHelper with a token
 * credential. submitNumber sets replies, starts the flow from a host activity and builds
 * AddCardActivity from the started intent. It then waits for the account query and the card-number
 * fragment, and types and submits a number. openBankDetail and next carry the flow on to the bank
 * detail page and past its agreement. tearDown clears the static configuration and closes the
 * server after each test.
 */
package com.netease.epay.sdk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import addcard.AddCardFragment;
import addcard.BankDetailFragment;

import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base_card.ui.RealNameVerifyFragment;
import com.netease.epay.sdk.card.ui.AddCardActivity;
import com.netease.epay.sdk.core.EpayFlowLauncher;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.EpayOperations;
import com.netease.epay.sdk.core.UserCredentials;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.util4.HexUtils;
import epay.card.BankCardInfo;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;

/**
 * Adding a bank card (EpayFlowLauncher.addCard starts "card" with type 3): the typed number goes
 * to query_card_bin.htm encrypted with the session key and the bank the server names opens its
 * detail page; from there the card is signed on the bank's H5 form, whose oneKeyAddCardResult
 * ends the flow, or, for a bank whose app is installed (CMB), in that app, after which the sign
 * result is asked for when the page comes back. A user not yet verified gives name and ID number
 * (sent encrypted) first; on the identity upgrade (type 4) a bank that refuses it stops the flow at
 * its warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddCardFlowTest {

    /**
     * Created in submitNumber unless a test has already made one with its own replies; closed in
     * tearDown.
     */
    private EpayTestServer server;
    /**
     * Kept so a test can drive the card page's lifecycle (pause, stop, restart) after submitNumber
     * returns.
     */
    private ActivityController<AddCardActivity> controller;
    /**
     * Filled by the flow's callback with the final Options. enabled and data carry success and the
     * BankCardInfo.
     */
    private final Options[] got = new Options[1];

    @Before
    public void setUp() {
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    @After
    public void tearDown() {
        EpayConfig.userSession = null;
        EpayConfig.bindId = null;
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        EpayConfig.resetAll();
        if (server != null) {
            server.close();
        }
    }

    private static Fragment content(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
    }

    /**
     * Identity reply for a verified user; with it the flow goes to the bank page without the
     * real-name form.
     */
    private static final String IDENTIFIED = "{\"operationResp\":\"000000\",\"identityInfo\":{\"trueName\":\"张*\",\"identified\":true}}";

    /** Opens the card flow (addCard, or the identity upgrade) and types the card number. */
    private AddCardActivity submitNumber(boolean upgrade, String bankId, String bankName, String identity) throws Exception {
        // A test that needs an extra reply builds the server before calling in, and the replies
        // below are added to it.
        if (server == null) {
            server = new EpayTestServer();
        }
        // Chained replies: account info, the identity passed in, and a card-bin answer naming one
        // debit card of the given bank.
        server.reply("get_account_info.htm", "{\"operationResp\":\"000000\",\"accountInfo\":{\"hasMibeMex\":true}}")
                .reply("get_identity_info.htm", identity)
                .reply("query_card_bin.htm", "{\"operationResp\":\"000000\",\"bankName\":\"" + bankName + "\","
                        + "\"bankCardList\":[{\"bankId\":\"" + bankId + "\",\"bankName\":\"" + bankName + "\",\"cardType\":\"debit\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (upgrade) {
            // The upgrade and addCard both store their final Options in got[0].
            new EpayOperations(options -> got[0] = options).upgradeIdentity(host);
        } else {
            EpayFlowLauncher.addCard(host, options -> got[0] = options, null, null);
        }

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(AddCardActivity.class, next).setup();
        final AddCardActivity page = controller.get();
        // Waits until the account query reaches the server, then idles until the card-number
        // fragment fills the layout slot. The input view used below only exists then.
        server.await("get_account_info.htm");
        EpayTestServer.idleUntil(() -> content(page) instanceof AddCardFragment);

        InputItemLayout number = page.findViewById(com.netease.cc.R.id.epaysdk_card_no_layout);
        // Typed with spaces, while typedNumberOpensTheBankOfTheCard expects the request to hold
        // the spaceless 6222000011112222, encrypted.
        number.setContent("6222 0000 1111 2222");
        page.findViewById(com.netease.cc.R.id.epaysdk_card_info_button).performClick();
        return page;
    }

    /** Opens the card flow, types the number and waits for the bank detail page of the answer. */
    private AddCardActivity openBankDetail(String bankId, String bankName) throws Exception {
        final AddCardActivity page = submitNumber(false, bankId, bankName, IDENTIFIED);
        // Waits for the fragment's view as well as the fragment, since next() reads views from it.
        EpayTestServer.idleUntil(() -> content(page) instanceof BankDetailFragment && content(page).getView() != null);
        return page;
    }

    /**
     * Ticks the agreement box before clicking next, so the click is made with it checked.
     */
    private static void next(AddCardActivity page) {
        View detail = content(page).getView();
        ((CheckBox) detail.findViewById(com.netease.cc.R.id.agree_checkbox)).setChecked(true);
        detail.findViewById(com.netease.cc.R.id.next_button).performClick();
    }

    /** The card page uploads the device's risk info (upload_risk_info.htm) once the server answers it. */
    @Test
    public void deviceRiskInfoGoesUpWithTheCardPage() throws Exception {
        submitNumber(false, "TB", "测试银行", IDENTIFIED);
        // await returns the body sent to upload_risk_info.htm. Only riskInfo's type and the
        // presence of a timezone key are checked.
        JSONObject risk = server.await("upload_risk_info.htm").getJSONObject("riskInfo");
        assertEquals("DeviceExtraInfo", risk.getString("type"));
        assertTrue(risk.has("timezone"));
    }

    @Test
    public void typedNumberOpensTheBankOfTheCard() throws Exception {
        AddCardActivity page = openBankDetail("TB", "测试银行");

        JSONObject sent = server.sent("query_card_bin.htm");
        assertTrue(sent.getBoolean("encrypted"));
        // The card number must not be sent in clear. It must equal HexUtils.encrypt of the
        // spaceless number under the key ServiceLocator holds.
        assertNotEquals("6222000011112222", sent.getString("cardNo"));
        assertEquals(HexUtils.encrypt("6222000011112222", ServiceLocator.getEncryptKey()), sent.getString("cardNo"));
        ArrayList<View> rows = new ArrayList<>();
        // The bank name from the card-bin reply must show somewhere in the detail page.
        content(page).getView().findViewsWithText(rows, "测试银行", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(rows.isEmpty());
    }

    @Test
    public void bankFormPageEndsTheFlowWithTheNewCard() throws Exception {
        final AddCardActivity page = openBankDetail("TB", "测试银行");
        server.reply("query_bank_form.htm", "{\"operationResp\":\"000000\",\"bankForm\":\"<form action='http://bank.example/sign'></form>\"}");
        next(page);
        JSONObject form = server.await("query_bank_form.htm");
        // queryType BANK_FORM asks for an H5 form, against SCHEME in the bank-app test. The bank
        // id is the one from the card-bin answer.
        assertEquals("BANK_FORM", form.getString("queryType"));
        assertEquals("TB", form.getString("bankId"));

        final Intent[] web = new Intent[1];
        // The web page starts only after the form reply is handled, so the test idles until an
        // activity start is recorded.
        EpayTestServer.idleUntil(() -> (web[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        WebViewActivity webPage = Robolectric.buildActivity(WebViewActivity.class, web[0]).setup().get();
        WebViewFragment fragment = (WebViewFragment) content(webPage);
        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();
        // oneKeyAddCardResult with retCode 000000 and quickPayId qp-7 reports a signed card. The
        // assertions below expect the web page and the card page both finishing, with qp-7 handed
        // back in got[0].
        assertTrue(chrome.onJsPrompt(fragment.webView, "http://bank.example/sign", "{\"command\":\"oneKeyAddCardResult\",\"v\":2,"
                + "\"callback\":\"onNative\",\"callbackId\":\"3\",\"msg\":{\"retCode\":\"000000\",\"quickPayId\":\"qp-7\"}}", "", null));

        assertTrue(webPage.isFinishing());
        assertTrue(got[0].enabled);
        assertEquals("qp-7", ((BankCardInfo) got[0].data).quickPayId);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bankAppSignIsCheckedWhenThePageComesBack() throws Exception {
        // The bank's app is installed and opens its sign scheme.
        PackageInfo cmb = new PackageInfo();
        // Installs a package with an activity that handles VIEW for the cmbmobilebank scheme, so
        // an intent for the bank's sign URL resolves to an installed app.
        cmb.packageName = "cmb.pb";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(cmb);
        ComponentName sign = new ComponentName("cmb.pb", "cmb.pb.SignActivity");
        pm.addActivityIfNotPresent(sign);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cmbmobilebank");
        pm.addIntentFilterForActivity(sign, filter);
        final AddCardActivity page = openBankDetail("2233", "招商银行");
        // This form reply gives bankScheme and quickPayId instead of bankForm, and the sign-result
        // reply confirms the same quickPayId, qp-9.
        server.reply("query_bank_form.htm", "{\"operationResp\":\"000000\",\"bankScheme\":\"cmbmobilebank://sign?id=1\",\"quickPayId\":\"qp-9\"}")
                .reply("query_gate_sign_result.htm", "{\"operationResp\":\"000000\",\"isSignSuccess\":true,\"quickPayId\":\"qp-9\"}");
        next(page);
        assertEquals("SCHEME", server.await("query_bank_form.htm").getString("queryType"));
        final Intent[] bankApp = new Intent[1];
        EpayTestServer.idleUntil(() -> (bankApp[0] = shadowOf(page).getNextStartedActivity()) != null);
        // The bank app must be opened with the exact scheme URL from the reply.
        assertEquals("cmbmobilebank://sign?id=1", bankApp[0].getDataString());

        // The bank app is in front when the check is due: the sign result is asked for on return.
        controller.pause().stop();
        // Two seconds on the main looper let the check fall due while the page is stopped, and no
        // sign-result query may be sent then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(server.sent("query_gate_sign_result.htm"));
        // Coming back through restart and resume is what sends the query, carrying qp-9 from the
        // form reply.
        controller.restart().resume();
        assertEquals("qp-9", server.await("query_gate_sign_result.htm").getString("quickPayId"));
        EpayTestServer.idleUntil(() -> got[0] != null);
        assertTrue(got[0].enabled);
        assertEquals("qp-9", ((BankCardInfo) got[0].data).quickPayId);
    }

    @Test
    public void unverifiedUserGivesNameAndIdBeforeTheBankPage() throws Exception {
        // An identity reply with identified false sends the flow to the real-name form before any
        // bank page.
        final AddCardActivity page = submitNumber(false, "TB", "测试银行",
                "{\"operationResp\":\"000000\",\"identityInfo\":{\"identified\":false}}");
        EpayTestServer.idleUntil(() -> content(page) instanceof RealNameVerifyFragment && content(page).getView() != null);
        View form = content(page).getView();
        ((EditText) form.findViewById(com.netease.cc.R.id.et_realname)).setText("王小明");
        ((EditText) form.findViewById(com.netease.cc.R.id.et_realnamenum)).setText("110101199001011234");
        form.findViewById(com.netease.cc.R.id.button_toSupportBanks).performClick();

        JSONObject check = server.await("check_identity_info.htm");
        // Name and ID number must arrive non-empty but not in clear.
        assertFalse(check.getString("trueName").isEmpty());
        assertNotEquals("王小明", check.getString("trueName"));
        assertNotEquals("110101199001011234", check.getString("certNo"));
        EpayTestServer.idleUntil(() -> content(page) instanceof BankDetailFragment);
        // The typed name is passed on in clear to the bank page as the addcard_realname_trueName
        // argument.
        assertEquals("王小明", content(page).getArguments().getString("addcard_realname_trueName"));
    }

    @Test
    public void bankRefusingTheUpgradeStopsAtItsWarning() throws Exception {
        // Made here so the refusal reply is set before submitNumber adds its own replies to the
        // same server.
        server = new EpayTestServer().reply("judge_bank_allow_Upgrade.htm", "{\"operationResp\":\"000000\","
                + "\"isAllowUpgrade\":false,\"isAllowSign\":false,\"unSupportDesc\":\"该银行暂不支持升级\"}");
        final AddCardActivity page = submitNumber(true, "TB", "测试银行", IDENTIFIED);
        // The upgrade asks judge_bank_allow_Upgrade.htm about the card's bank, TB from the
        // card-bin reply.
        assertEquals("TB", server.await("judge_bank_allow_Upgrade.htm").getString("bankId"));
        EpayTestServer.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("WarningFragment") != null);
        ArrayList<View> warning = new ArrayList<>();
        page.getSupportFragmentManager().findFragmentByTag("WarningFragment").getView()
                .findViewsWithText(warning, "该银行暂不支持升级", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(warning.isEmpty());
        // The warning is a tagged fragment shown while the card-number page stays in the layout
        // slot, and the identity query is never sent.
        assertTrue(content(page) instanceof AddCardFragment);
        assertNull(server.sent("get_identity_info.htm"));
    }
}
