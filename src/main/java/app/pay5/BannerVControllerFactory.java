/*
 * Builds BannerVController objects for dependency injection. An instance keeps two providers, and
 * get() asks both for their current values and passes them to a new controller. The static methods
 * either wrap providers in a factory or build a controller straight from ready instances.
 */
package app.pay5;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.pageinfo.BannerVController;

public final class BannerVControllerFactory implements factory.Factory<BannerVController> {
    private final provider.Provider<PaymentActivity> activityProvider;

    private final provider.Provider<CommondityPayVController> controllerProvider;

    public BannerVControllerFactory(provider.Provider<PaymentActivity> activityProvider,
                                    provider.Provider<CommondityPayVController> controllerProvider) {
        this.activityProvider = activityProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public BannerVController get() {
        // Returns a new controller on each call; whether the activity and pay controller are
        // shared across calls depends on what the providers return.
        return new BannerVController(activityProvider.get(), controllerProvider.get());
    }

    public static BannerVControllerFactory create(provider.Provider<PaymentActivity> activityProvider,
                                                  provider.Provider<CommondityPayVController> controllerProvider) {
        return new BannerVControllerFactory(activityProvider, controllerProvider);
    }

    /**
     * Skips the providers entirely, for callers that already hold both objects.
     */
    public static BannerVController newBannerVController(PaymentActivity activity,
                                                         CommondityPayVController controller) {
        return new BannerVController(activity, controller);
    }
}
