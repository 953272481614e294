/*
 * Builds CommondityPayVController instances Dagger-style. get takes a PaymentActivity from the
 * stored provider and passes it to newInstance, which calls the controller's constructor.
 */
package payment;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.commoditypay.CommondityPayVController;

import factory.Factory;
import provider.Provider;

public final class PaymentControllerFactory implements Factory<CommondityPayVController> {
    private final Provider<PaymentActivity> activityProvider;

    public PaymentControllerFactory(Provider<PaymentActivity> paymentActivityProvider) {
        this.activityProvider = paymentActivityProvider;
    }

    public static PaymentControllerFactory create(Provider<PaymentActivity> paymentActivityProvider) {
        return new PaymentControllerFactory(paymentActivityProvider);
    }

    /**
     * Static, so code that already holds an activity can build a controller without a provider.
     */
    public static CommondityPayVController newInstance(PaymentActivity activity) {
        return new CommondityPayVController(activity);
    }

    @Override
    public CommondityPayVController get() {
        // Each call makes a new controller; nothing is cached here.
        return newInstance(activityProvider.get());
    }
}
