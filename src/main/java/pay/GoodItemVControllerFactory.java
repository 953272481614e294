/*
 * Builds a new GoodItemVController on each get(), around the PaymentActivity the provider returns
 * at that call.
 */
package pay;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.goods.GoodItemVController;

import provider.Provider;
import factory.Factory;

public final class GoodItemVControllerFactory implements Factory<GoodItemVController> {
    private final Provider<PaymentActivity> activityProvider;

    public GoodItemVControllerFactory(Provider<PaymentActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public GoodItemVController get() {
        // The activity is fetched from the provider on every call and is never stored, so each
        // controller gets the provider's answer at that moment.
        return provideGoodItemController(activityProvider.get());
    }

    public static GoodItemVControllerFactory create(Provider<PaymentActivity> activityProvider) {
        return new GoodItemVControllerFactory(activityProvider);
    }

    public static GoodItemVController provideGoodItemController(PaymentActivity activity) {
        return new GoodItemVController(activity);
    }
}
