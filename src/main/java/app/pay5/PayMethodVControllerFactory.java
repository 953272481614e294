/*
 * Builds a new PayMethodVController on each get() from the activity provider; create wraps a
 * provider, and newPayMethodVController builds a controller from an activity directly.
 */
package app.pay5;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.pageinfo.PayMethodVController;

public final class PayMethodVControllerFactory implements factory.Factory<PayMethodVController> {
    private final provider.Provider<PaymentActivity> act;

    public PayMethodVControllerFactory(provider.Provider<PaymentActivity> act) {
        this.act = act;
    }

    @Override
    public PayMethodVController get() {
        // The provider is asked again on every call.
        return new PayMethodVController(act.get());
    }

    public static PayMethodVControllerFactory create(provider.Provider<PaymentActivity> act) {
        return new PayMethodVControllerFactory(act);
    }

    public static PayMethodVController newPayMethodVController(PaymentActivity act) {
        return new PayMethodVController(act);
    }
}
