package pay.info;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.model.HomeData;

import epay.base.PayState;
import epay2.EpayConfig;

/**
 * Answer of get_pay_amount.htm for one pay method: the order amount and the deductions that
 * method allows.
 */
public class PayAmountResult {
    public HomeData.Amount amount;

    /**
     * Makes this result's order amount and deductions the current ones; without an amount they are
     * cleared.
     */
    public void prepare() {
        PayState.cashier = amount != null ? amount.deductionDetail : null;
        EpayConfig.payAmount = amount != null ? JsonUtils.toBigDecimal(amount.orderAmount) : null;
    }

    /** Called by the pay-method page once the server answers; same as prepare. */
    public void apply() {
        prepare();
    }
}
