/*
 * Creates a PayButtonVController for the provided PaymentActivity and then fills its lazily
 * resolved commodity-pay field, so construction and member injection happen in one get() call.
 */
package app.pay3;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.commoditypay.CommondityPayVController;

import dagger.internal.DoubleCheck;
import provider.Provider;
import factory.Factory;

public final class PayButtonVControllerFactory implements Factory<PayButtonVController> {
    private final Provider<PaymentActivity> activityProvider;

    /**
     * Kept as a provider rather than an instance so that resolution can be deferred through
     * DoubleCheck.lazy.
     */
    private final Provider<CommondityPayVController> commodityPayProvider;

    public PayButtonVControllerFactory(Provider<PaymentActivity> activityProvider,
                                       Provider<CommondityPayVController> commodityPayProvider) {
        this.activityProvider = activityProvider;
        this.commodityPayProvider = commodityPayProvider;
    }

    @Override
    public PayButtonVController get() {
        // Order matters: the controller must exist before injectCommodityPay can assign its field.
        // The commodity-pay controller itself is not created here, only when the Lazy is first
        // read.
        PayButtonVController instance = providePayButtonController(activityProvider.get());
        PayButtonMembersInjector.injectCommodityPay(instance, DoubleCheck.lazy(commodityPayProvider::get));
        return instance;
    }

    public static PayButtonVControllerFactory create(Provider<PaymentActivity> activityProvider,
                                                     Provider<CommondityPayVController> commodityPayProvider) {
        return new PayButtonVControllerFactory(activityProvider, commodityPayProvider);
    }

    public static PayButtonVController providePayButtonController(PaymentActivity activity) {
        return new PayButtonVController(activity);
    }
}
