/*
 * Sets the download, pay button and activity tip fields of an existing UnionViController. It does
 * so either all at once from providers via injectMembers, or one at a time through the static
 * methods that UnionViControllerFactory calls.
 */
package app.unionpay;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionViController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import provider.Provider;

import dagger.Lazy;

public final class UnionViControllerMembersInjector implements MembersInjector<UnionViController> {
    private final Provider<UnionDownloadViController> downloadProvider;
    private final Provider<PayButtonVController> payButtonProvider;
    private final Provider<UnionActTipViController> actTipProvider;

    public UnionViControllerMembersInjector(Provider<UnionDownloadViController> downloadProvider, Provider<PayButtonVController> payButtonProvider, Provider<UnionActTipViController> actTipProvider) {
        this.downloadProvider = downloadProvider;
        this.payButtonProvider = payButtonProvider;
        this.actTipProvider = actTipProvider;
    }

    public static MembersInjector<UnionViController> create(Provider<UnionDownloadViController> downloadProvider, Provider<PayButtonVController> payButtonProvider, Provider<UnionActTipViController> actTipProvider) {
        return new UnionViControllerMembersInjector(downloadProvider, payButtonProvider, actTipProvider);
    }

    /**
     * These are direct field writes, so the fields must be public, since UnionViController lives
     * in another package.
     */
    public static void injectPayButton(UnionViController instance, PayButtonVController payButtonController) {
        instance.payButtonController = payButtonController;
    }

    public static void injectActTip(UnionViController instance, UnionActTipViController actTipController) {
        instance.actTipController = actTipController;
    }

    /**
     * Stores the Lazy as given; the controller reaches the download controller through it.
     */
    public static void injectDownload(UnionViController instance, Lazy<UnionDownloadViController> downloadProvider) {
        instance.downloadProvider = downloadProvider;
    }

    @Override
    public void injectMembers(UnionViController instance) {
        injectDownload(instance, DoubleCheck.lazy(downloadProvider::get));
        injectPayButton(instance, payButtonProvider.get());
        injectActTip(instance, actTipProvider.get());
    }
}
