/*
 * Builds a UnionActTipViController around the PaymentActivity taken from its provider.
 */
package app.unionpay;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;

import provider.Provider;

import factory.Factory;

public final class UnionActTipViControllerFactory implements Factory<UnionActTipViController> {
    private final Provider<PaymentActivity> paymentActivityProvider;

    public UnionActTipViControllerFactory(Provider<PaymentActivity> paymentActivityProvider) {
        this.paymentActivityProvider = paymentActivityProvider;
    }

    public static UnionActTipViControllerFactory create(Provider<PaymentActivity> paymentActivityProvider) {
        return new UnionActTipViControllerFactory(paymentActivityProvider);
    }

    public static UnionActTipViController newInstance(PaymentActivity paymentActivity) {
        return new UnionActTipViController(paymentActivity);
    }

    @Override
    public UnionActTipViController get() {
        return newInstance(paymentActivityProvider.get());
    }
}
