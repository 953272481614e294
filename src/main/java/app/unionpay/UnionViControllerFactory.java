/*
 * Builds a UnionViController for a PaymentActivity and fills its three collaborator fields through
 * UnionViControllerMembersInjector. The download controller is wrapped in a memoizing DoubleCheck
 * Lazy, so it is created on first use rather than here. The pay button and activity tip
 * controllers are taken from their providers at once.
 */
package app.unionpay;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionViController;

import dagger.internal.DoubleCheck;

import provider.Provider;

import factory.Factory;

public final class UnionViControllerFactory implements Factory<UnionViController> {
    private final Provider<PaymentActivity> paymentActivityProvider;
    private final Provider<UnionDownloadViController> downloadProvider;
    private final Provider<PayButtonVController> payButtonProvider;
    private final Provider<UnionActTipViController> actTipProvider;

    public UnionViControllerFactory(Provider<PaymentActivity> paymentActivityProvider, Provider<UnionDownloadViController> downloadProvider, Provider<PayButtonVController> payButtonProvider, Provider<UnionActTipViController> actTipProvider) {
        this.paymentActivityProvider = paymentActivityProvider;
        this.downloadProvider = downloadProvider;
        this.payButtonProvider = payButtonProvider;
        this.actTipProvider = actTipProvider;
    }

    public static UnionViControllerFactory create(Provider<PaymentActivity> paymentActivityProvider, Provider<UnionDownloadViController> downloadProvider, Provider<PayButtonVController> payButtonProvider, Provider<UnionActTipViController> actTipProvider) {
        return new UnionViControllerFactory(paymentActivityProvider, downloadProvider, payButtonProvider, actTipProvider);
    }

    /**
     * Constructs only; none of the three fields is set.
     */
    public static UnionViController newInstance(PaymentActivity paymentActivity) {
        return new UnionViController(paymentActivity);
    }

    @Override
    public UnionViController get() {
        UnionViController instance = newInstance(paymentActivityProvider.get());
        // downloadProvider::get runs only on the Lazy's first get(); later calls reuse that value.
        UnionViControllerMembersInjector.injectDownload(instance, DoubleCheck.lazy(downloadProvider::get));
        UnionViControllerMembersInjector.injectPayButton(instance, payButtonProvider.get());
        UnionViControllerMembersInjector.injectActTip(instance, actTipProvider.get());
        return instance;
    }
}
