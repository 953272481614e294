/*
 * Builds a BottomTipsVController around the PaymentActivity taken from a provider. create() is the
 * static way to make the factory, and provideBottomTipsController() builds a controller directly
 * from an activity without a factory instance.
 */
package app.pay3;

import com.netease.cc.pay.BottomTipsVController;
import com.netease.cc.pay.PaymentActivity;

import provider.Provider;
import factory.Factory;

public final class BottomTipsVControllerFactory implements Factory<BottomTipsVController> {
    private final Provider<PaymentActivity> activityProvider;

    public BottomTipsVControllerFactory(Provider<PaymentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public BottomTipsVController get() {
        // Nothing is cached: the activity is fetched on every get(), so each call yields a new
        // controller bound to whatever the provider returns at that moment.
        return provideBottomTipsController(activityProvider.get());
    }

    public static BottomTipsVControllerFactory create(Provider<PaymentActivity> activityProvider) {
        return new BottomTipsVControllerFactory(activityProvider);
    }

    public static BottomTipsVController provideBottomTipsController(PaymentActivity activity) {
        return new BottomTipsVController(activity);
    }
}
