/*
 * Tests the dialogs the cashier shows when pay.htm is refused. Each test starts from
 * flow.payByBalance with a scripted failure reply and reads the dialog that flow.shown finds.
 * Button clicks are checked through the intent the page started next, since Robolectric records
 * started activities without launching them. Where the flow must go on, the test builds the next
 * PayingActivity from that intent itself and points flow.page at it, so that later lookups search
 * the new page. The recreation test swaps flow.page through a lifecycle callback for the same
 * reason.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.clipboard.listener.ActivityLifecycleAdapter;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Recovering from a failed payment (pay.htm refused): over the limit, the dialog offers the face
 * check that raises it ("promote_limit"); with the server's recommendation, the second-pay dialog
 * gives its reason, also once the page is built again, and pays again with the recommended card;
 * an installment error offers another method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayRecoverFlowTest {

    /**
     * One host per test; tests replace its page field whenever the activity is rebuilt.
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

    @Test
    public void overTheLimitOffersTheFaceCheck() {
        // The reply's detailMsg is expected back word for word inside the dialog's message.
        flow.payByBalance("{\"operationResp\":\"017109\",\"detailMsg\":\"超出支付限额\"}");
        TwoButtonMessageFragment dialog = flow.shown(TwoButtonMessageFragment.class);
        TextView message = dialog.getView().findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("超出支付限额"));

        // The right button is the face-check action here; in the installment test the left button
        // leads back to the method list.
        dialog.getView().findViewById(R.id.btn_right).performClick();
        Intent face = shadowOf(flow.page).getNextStartedActivity();
        assertEquals(FaceTransparentActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("promote_limit", face.getStringExtra("key_bizType"));
    }

    @Test
    public void recommendedCardPaysAgain() throws Exception {
        // Adding secondPayInfo, with a recommended switch and a quickPayId, turns the refusal into
        // the second-pay dialog; its failReason is the text the dialog shows.
        flow.payByBalance("{\"operationResp\":\"017001\",\"detailMsg\":\"余额不足\",\"secondPayInfo\":{"
                + "\"recommendSwitchPayMethod\":\"switchOtherCard\",\"failReason\":\"余额不足\",\"quickPayId\":\"qp-2\"}}");
        SecondPayFragment dialog = flow.shown(SecondPayFragment.class);
        assertEquals("余额不足", ((TextView) dialog.getView().findViewById(R.id.epaysdk__tv_fail_reason)).getText().toString());
        TextView action = dialog.getView().findViewById(R.id.epaysdk__btn_action);
        // The label shown for the switchOtherCard recommendation.
        assertEquals("确认使用", action.getText().toString());

        action.performClick();
        Intent again = shadowOf(flow.page).getNextStartedActivity();
        assertEquals(PayingActivity.class.getName(), again.getComponent().getClassName());

        // The restarted cashier loads the account's cards again and pays with the advised one.
        flow.server.reply("get_pay_method.htm", "{\"operationResp\":\"000000\",\"amount\":" + flow.order
                + ",\"balanceInfo\":{\"useable\":\"USEABLE\",\"amount\":\"100.00\"},\"cardInfos\":["
                + "{\"quickPayId\":\"qp-2\",\"bankName\":\"招商银行\",\"cardNoTail\":\"5678\",\"useable\":\"USEABLE\"}]}");
        flow.server.forget();
        // The restarted page is built from the intent the dialog started, and it becomes flow.page
        // so that shown() searches it.
        flow.page = Robolectric.buildActivity(PayingActivity.class, again).setup().get();
        PayPasswordFragment password = flow.shown(PayPasswordFragment.class);
        TextView method = password.getView().findViewById(R.id.tv_real_pay_method_text);
        // The reply sends the bank name 招商银行 and the tail 5678; the page composes 招商银行储蓄卡(5678)
        // from them and adds the card kind itself.
        assertEquals("招商银行储蓄卡(5678)", method.getText().toString());
        JSONObject pay = flow.typePassword(password);
        // "quickpay" shows that the second attempt went by card rather than by balance.
        assertEquals("quickpay", pay.getString("payMethod"));
    }

    @Test
    public void secondPayDialogOutlivesARecreatedPage() {
        flow.payByBalance("{\"operationResp\":\"017001\",\"detailMsg\":\"余额不足\",\"secondPayInfo\":{"
                + "\"recommendSwitchPayMethod\":\"switchOtherCard\",\"failReason\":\"余额不足\",\"quickPayId\":\"qp-2\"}}");
        // The dialog must be up before the rotation, so that the check afterwards tests whether it
        // survives rather than whether it first appears.
        flow.shown(SecondPayFragment.class);

        // A configuration change (the phone turned) builds the page again from its saved state.
        ActivityLifecycleAdapter newPage = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                flow.page = (PayingActivity) activity;
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(newPage);
        flow.page.recreate();
        // Idling runs whatever the recreation posted to the main looper before the new page is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered at once, so that later activities in this test do not overwrite flow.page.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(newPage);
        SecondPayFragment dialog = flow.shown(SecondPayFragment.class);
        // The reason shows again only if the dialog restored its data from saved state.
        assertEquals("余额不足", ((TextView) dialog.getView().findViewById(R.id.epaysdk__tv_fail_reason)).getText().toString());
    }

    @Test
    public void installmentErrorOffersAnotherMethod() {
        flow.payByBalance("{\"operationResp\":\"016011\",\"detailMsg\":\"分期额度不足\"}");
        TwoButtonMessageFragment dialog = flow.shown(TwoButtonMessageFragment.class);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_message)).getText().toString().contains("分期额度不足"));

        // The left button takes the user back to choose another method instead of retrying.
        dialog.getView().findViewById(R.id.btn_left).performClick();
        // flow.shown is the check here; no assertion follows it.
        flow.shown(PaymentMethodFragment.class);
    }
}
