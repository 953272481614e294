/*
 * Opens the paying page through PayFlowHost with a 40.00 order carrying two usable vouchers, v1
 * worth 1.00 and marked and v2 worth 2.00, and checks the amounts shown and the voucherId that
 * pay.htm is sent. setUp replaces the host's order before any reply is queued, so the
 * get_pay_method.htm reply built in openByBalance carries this order. openDetail taps the discount
 * row and waits for the detail page. Each test builds a new host, and tearDown closes its server
 * and resets the SDK's static state.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.epay.sdk.base.view.FragmentTitleBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a discount on the paying page: the page shows the order (as the cashier's load gives it)
 * less its marked voucher; the discount row opens the detail page with the order's vouchers;
 * choosing another voucher goes back to the password and pays with that voucher, and "暂不使用"
 * pays with none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayDiscountFlowTest {

    private PayFlowHost flow;

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowHost();
        // Set before openByBalance, since replyBalance builds the get_pay_method.htm reply from
        // order at the moment it queues it.
        flow.order = "{\"orderAmount\":\"40.00\",\"deductionDetail\":{\"hasDeduction\":true,\"voucherInfo\":{\"vouchers\":["
                + "{\"voucherId\":\"v1\",\"voucherName\":\"满10减1\",\"voucherAmount\":\"1.00\",\"isUseable\":true,\"isMark\":true},"
                + "{\"voucherId\":\"v2\",\"voucherName\":\"满10减2\",\"voucherAmount\":\"2.00\",\"isUseable\":true}]}}}";
    }

    @After
    public void tearDown() {
        flow.close();
    }

    private PreferentialDetailFragment openDetail() {
        PayPasswordFragment page = flow.openByBalance("{\"operationResp\":\"000000\",\"isShowPaySuccessInfo\":false}");
        page.getView().findViewById(R.id.rl_discount).performClick();
        PreferentialDetailFragment detail = flow.shown(PreferentialDetailFragment.class);
        // One group per voucher, so v1 and v2 give 2.
        assertEquals(2, detail.adapter.getGroupCount());
        return detail;
    }

    @Test
    public void pageShowsTheOrderLessTheMarkedVoucher() {
        View page = flow.openByBalance("{\"operationResp\":\"000000\"}").getView();
        // The real amount is the order less the marked voucher: 40.00 - 1.00 gives 39.00, and the
        // discount row shows the 1.00 taken off.
        assertEquals("¥ 39.00", ((TextView) page.findViewById(R.id.tv_real_amount)).getText().toString());
        assertEquals("-¥1.00", ((TextView) page.findViewById(R.id.tv_discount_detail)).getText().toString());
    }

    @Test
    public void detailWithVouchersHidesTheEmptyText() {
        assertEquals(View.GONE, openDetail().getView().findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void chosenVoucherGoesWithThePay() throws Exception {
        PreferentialDetailFragment detail = openDetail();
        // Group 1 is v2, the unmarked 2.00 voucher; the tap lands on its container.
        View second = detail.adapter.getGroupView(1, false, null, detail.listView);
        second.findViewById(R.id.discount_container).performClick();

        PayPasswordFragment again = flow.shown(PayPasswordFragment.class);
        // typePassword enters the six digits and returns the params pay.htm got.
        assertEquals("v2", flow.typePassword(again).getString("voucherId"));
    }

    @Test
    public void noDiscountPaysWithoutAVoucher() throws Exception {
        PreferentialDetailFragment detail = openDetail();
        FragmentTitleBar titleBar = detail.getView().findViewById(R.id.title_bar);
        // The title bar's right text is the no-discount choice.
        titleBar.getRightText().performClick();
        JSONObject pay = flow.typePassword(flow.shown(PayPasswordFragment.class));
        // No voucher means no voucherId key at all, not an empty one.
        assertFalse(pay.has("voucherId"));
    }
}
