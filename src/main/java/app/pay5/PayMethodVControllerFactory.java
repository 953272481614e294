package app.pay5;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.pageinfo.PayMethodVController;

/**
 * Builds a new PayMethodVController on every get(), fetching the activity from act at call time.
 */
public final class PayMethodVControllerFactory implements wa0.a_2<PayMethodVController> {
    private final ic0.a_2<PaymentActivity> act;

    public PayMethodVControllerFactory(ic0.a_2<PaymentActivity> act) {
        this.act = act;
    }

    @Override
    public PayMethodVController get() {
        return new PayMethodVController(act.get());
    }

    public static PayMethodVControllerFactory create(ic0.a_2<PaymentActivity> act) {
        return new PayMethodVControllerFactory(act);
    }

    public static PayMethodVController newPayMethodVController(PaymentActivity act) {
        return new PayMethodVController(act);
    }
}
