/*
 * Builds a PayTopBarVController bound to the PaymentActivity supplied by a provider. create()
 * constructs the factory, and providePayTopBarController() builds a controller directly from an
 * activity.
 */
package app.pay3;

import com.netease.cc.pay.PayTopBarVController;
import com.netease.cc.pay.PaymentActivity;

import provider.Provider;
import factory.Factory;

public final class PayTopBarVControllerFactory implements Factory<PayTopBarVController> {
    private final Provider<PaymentActivity> activityProvider;

    public PayTopBarVControllerFactory(Provider<PaymentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public PayTopBarVController get() {
        // Nothing is cached: each get() reads the provider and returns a new controller.
        return providePayTopBarController(activityProvider.get());
    }

    public static PayTopBarVControllerFactory create(Provider<PaymentActivity> activityProvider) {
        return new PayTopBarVControllerFactory(activityProvider);
    }

    public static PayTopBarVController providePayTopBarController(PaymentActivity activity) {
        return new PayTopBarVController(activity);
    }
}
