/*
 * A new FirstChargeVController is built on each get() from the PaymentActivity that the provider
 * returns at that moment, and create() is the static way to build the factory.
 */
package app.pay3;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.firstcharge.FirstChargeVController;

import provider.Provider;
import factory.Factory;

public final class FirstChargeVControllerFactory implements Factory<FirstChargeVController> {
    private final Provider<PaymentActivity> activityProvider;

    public FirstChargeVControllerFactory(Provider<PaymentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public FirstChargeVController get() {
        // The provider is asked again on every call.
        return new FirstChargeVController(activityProvider.get());
    }

    public static FirstChargeVControllerFactory create(Provider<PaymentActivity> activityProvider) {
        return new FirstChargeVControllerFactory(activityProvider);
    }
}
