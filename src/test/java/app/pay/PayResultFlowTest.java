package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.sdk.EpayTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import epay.base.PayState;

/**
 * The pay result page: after a paid order it shows what was paid (the order amount less the
 * discount, the order amount struck through), and "done" ends the pay for the merchant as paid.
 * Where the device can take fingerprint pay and it is not on yet, the page offers it, with the
 * guide when the server asks for it. A merchant that shows its own result (setShowResult(false))
 * hears of the paid order at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayResultFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
    }

    @After
    public void tearDown() {
        flow.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resultPageShowsThePaidAmountAndDoneEndsThePay() {
        flow.payByBalance("{\"operationResp\":\"000000\",\"orderAmount\":\"12.00\",\"promotionAmount\":\"2.00\"}");
        View result = flow.shown(PayResultFragment.class).getView();
        assertEquals("支付成功", text(result, R.id.tv_result_title));
        assertEquals("10.00", text(result, R.id.tv_amount));
        assertEquals("¥12.00", text(result, R.id.tv_original_amount));
        assertEquals("-¥2.00", text(result, R.id.tv_promotion_amount));

        result.findViewById(R.id.btn_done).performClick();
        assertTrue(flow.got[0].enabled);
        assertEquals("000000", flow.got[0].subtitle);
    }

    @Test
    public void fingerprintPayIsOfferedOnlyWhereTheDeviceCanTakeIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_FINGERPRINT");
        PayState.loading = true;
        flow.payByBalance("{\"operationResp\":\"000000\",\"orderAmount\":\"12.00\",\"shouldShowBiometricAuthPopGuide\":true}");
        View result = flow.shown(PayResultFragment.class).getView();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_fingerprint).getVisibility());
        flow.shown(FingerprintGuideFragment.class);
    }

    @Test
    public void noFingerprintOfferWithoutTheDevice() {
        PayState.loading = false;
        flow.payByBalance("{\"operationResp\":\"000000\",\"orderAmount\":\"12.00\",\"shouldShowBiometricAuthPopGuide\":true}");
        View result = flow.shown(PayResultFragment.class).getView();
        assertEquals(View.GONE, result.findViewById(R.id.ll_fingerprint).getVisibility());
    }

    @Test
    public void merchantWithoutResultPageHearsAtOnce() {
        flow.showResult = false;
        flow.payByBalance("{\"operationResp\":\"000000\",\"orderAmount\":\"12.00\"}");
        EpayTestServer.idleUntil(() -> flow.got[0] != null);
        assertTrue(flow.got[0].enabled);
        assertTrue(flow.page.getSupportFragmentManager().findFragmentByTag("PayResultFragment") == null);
    }
}
