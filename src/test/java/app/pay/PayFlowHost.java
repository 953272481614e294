package app.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.io.IOException;

import org.json.JSONObject;

import org.robolectric.Robolectric;

import app.controller.ServiceLocator;
import app.controller.request.Options;
import app.ui.common.TestContextProvider;
import epay.base.PayState;
import epay2.EpayConfig;
import epay2.EpayRuntimeState;
import pay.chooser.Item;
import pay.info.BalancePayMethod;

/**
 * Pays order-1 through the SDK as a merchant app does (EpayHelper.init, then EpayHelper.pay) against
 * the test's server, and opens the paying page; with a method, the page starts on the step of that
 * method as the cashier left it chosen. got holds what the merchant's callback heard.
 */
public class PayFlowHost {

    public final EpayTestServer server;
    public final Options[] got = new Options[1];
    public PayingActivity page;
    /** The merchant's EpayHelper.setShowResult. */
    public boolean showResult = true;
    /** The user may pay with another account of theirs (the pay controller's switchable). */
    public boolean switchable;

    public PayFlowHost() throws IOException {
        // The SDK runs without the CC start here (nothing in the app starts it); its string
        // lookups read AppContext2, which the start would point at the app.
        TestContextProvider.install();
        server = new EpayTestServer();
        EpayHelper.init(new EpayInitParams(UserCredentials.ofToken("token", "user-1", "key"),
                "{\"platformId\":\"plat-1\"}", "plat-sign"));
    }

    public PayingActivity open(Item method) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new EpayHelper(options -> got[0] = options).setShowResult(showResult).pay(host, "order-1");
        Intent next = shadowOf(host).getNextStartedActivity();
        ((PayController) ServiceLocator.getController("pay")).switchable = switchable;
        if (method != null) {
            ((PayController) ServiceLocator.getController("pay")).chooserInitialized = true;
            PayState.userInfo = method;
        }
        page = Robolectric.buildActivity(PayingActivity.class, next).setup().get();
        return page;
    }

    /** The order's amount and deductions, as get_pay_method.htm gives them in replyBalance. */
    public String order = "{\"orderAmount\":\"12.00\"}";

    /** get_pay_method.htm will answer the order and that the account holds a usable balance of 100.00. */
    public void replyBalance() {
        server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"amount\":" + order
                + ",\"balanceInfo\":{\"useable\":\"USEABLE\",\"amount\":\"100.00\"}}");
    }

    /** get_account_info.htm will answer that the account has a short pay password. */
    public void replyShortPassword() {
        server.reply("get_account_info.htm", "{\"operationResp\":\"000000\",\"accountInfo\":{\"hasMibeMex\":true}}");
    }

    /**
     * Opens the password page for paying 12.00 with the balance (100.00, as get_pay_method.htm
     * gives it) of an account with a short pay password (get_account_info.htm); pay.htm will get
     * payReply.
     */
    public PayPasswordFragment openByBalance(String payReply) {
        replyShortPassword();
        server.reply("pay.htm", payReply);
        replyBalance();
        open(new BalancePayMethod());
        return shown(PayPasswordFragment.class);
    }

    /** Types the short password on the page; gives the params pay.htm was sent. */
    public JSONObject typePassword(PayPasswordFragment page) {
        GridPasswordView grid = page.getView().findViewById(R.id.gpv_pay_pwd);
        for (char c : "135790".toCharArray()) {
            grid.appendChar(String.valueOf(c));
        }
        return server.await("pay.htm");
    }

    public JSONObject payByBalance(String payReply) {
        return typePassword(openByBalance(payReply));
    }

    /** The fragment of that type once the page shows its view. */
    public <T extends Fragment> T shown(Class<T> type) {
        final Fragment[] found = new Fragment[1];
        EpayTestServer.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    public void close() {
        server.close();
        EpayRuntimeState.bizType = pay.chooser.BizType.ORIGINAL_BIZ;
        ServiceLocator.clear();
        PayState.reset();
        EpayConfig.resetSessionState();
        EpayConfig.resetAll();
    }
}
