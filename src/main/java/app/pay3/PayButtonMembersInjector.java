/*
 * Sets the commodity-pay dependency on an existing PayButtonVController. The provider is wrapped
 * in a DoubleCheck lazy, so the controller is obtained only when first read and is then reused.
 * PayButtonVControllerFactory calls injectCommodityPay() for the same step right after
 * construction.
 */
package app.pay3;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.commoditypay.CommondityPayVController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import provider.Provider;
import dagger.Lazy;

public final class PayButtonMembersInjector implements MembersInjector<PayButtonVController> {
    private final Provider<CommondityPayVController> commodityPayProvider;

    public PayButtonMembersInjector(Provider<CommondityPayVController> commodityPayProvider) {
        this.commodityPayProvider = commodityPayProvider;
    }

    @Override
    public void injectMembers(PayButtonVController instance) {
        // Each injectMembers call makes a fresh Lazy, so the memoized value belongs to one
        // injected button, not to all of them.
        injectCommodityPay(instance, DoubleCheck.lazy(commodityPayProvider::get));
    }

    public static MembersInjector<PayButtonVController> create(
            Provider<CommondityPayVController> commodityPayProvider) {
        return new PayButtonMembersInjector(commodityPayProvider);
    }

    public static void injectCommodityPay(PayButtonVController instance,
                                          Lazy<CommondityPayVController> commodityPayProvider) {
        instance.commodityPayProvider = commodityPayProvider;
    }
}
