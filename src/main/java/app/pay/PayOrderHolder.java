package app.pay;

import pay.info.PayOrderInfo;

/**
 * The order of the payment that just went through, as the pay request's reply gave it.
 * CashierPresenter stores it on success; PayResultFragment reads it and clears it when the
 * payment is finished, so the next payment starts empty.
 */
public class PayOrderHolder {

    public static PayOrderInfo orderInfo;

    private PayOrderHolder() {
    }
}
