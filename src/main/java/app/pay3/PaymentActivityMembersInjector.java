/*
 * Fills a PaymentActivity's view-controller fields from eight providers. injectMembers reads each
 * provider once, in a fixed order, and assigns each result through a static helper for that field.
 * The helpers are public, so other code can set one field at a time. Three more helpers, for first
 * charge, common rebate and banner, are not called from injectMembers, so it leaves those fields
 * untouched.
 */
package app.pay3;

import com.netease.cc.pay.BottomTipsVController;
import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PayTopBarVController;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.UserInfoVController;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.firstcharge.FirstChargeVController;
import com.netease.cc.pay.goods.GoodItemVController;
import com.netease.cc.pay.pageinfo.BannerVController;
import com.netease.cc.pay.pageinfo.PayMethodVController;
import com.netease.cc.pay.rebate.CommonRebateVController;
import com.netease.cc.pay.unionpayrebate.union62.UnionViController;

import dagger.MembersInjector;
import provider.Provider;

public final class PaymentActivityMembersInjector implements MembersInjector<PaymentActivity> {
    /**
     * Each provider field feeds exactly one activity field of the same controller type. The
     * constructor and create() take them in the same order, and the wiring must keep that order.
     */
    private final Provider<UserInfoVController> userInfoProvider;

    private final Provider<BottomTipsVController> bottomTipsProvider;

    private final Provider<PayTopBarVController> payTopBarProvider;

    private final Provider<GoodItemVController> goodItemProvider;

    private final Provider<PayMethodVController> payMethodProvider;

    private final Provider<PayButtonVController> payButtonProvider;

    private final Provider<UnionViController> unionProvider;

    private final Provider<CommondityPayVController> commodityPayProvider;

    /**
     * All eight parameter types differ, so swapping two arguments fails to compile instead of
     * silently miswiring a field.
     */
    public PaymentActivityMembersInjector(Provider<UserInfoVController> userInfoProvider,
                                          Provider<BottomTipsVController> bottomTipsProvider,
                                          Provider<PayTopBarVController> payTopBarProvider,
                                          Provider<GoodItemVController> goodItemProvider,
                                          Provider<PayMethodVController> payMethodProvider,
                                          Provider<PayButtonVController> payButtonProvider,
                                          Provider<UnionViController> unionProvider,
                                          Provider<CommondityPayVController> commodityPayProvider) {
        // Providers are stored without null checks, so a null provider fails only later, inside
        // injectMembers.
        this.userInfoProvider = userInfoProvider;
        this.bottomTipsProvider = bottomTipsProvider;
        this.payTopBarProvider = payTopBarProvider;
        this.goodItemProvider = goodItemProvider;
        this.payMethodProvider = payMethodProvider;
        this.payButtonProvider = payButtonProvider;
        this.unionProvider = unionProvider;
        this.commodityPayProvider = commodityPayProvider;
    }

    @Override
    public void injectMembers(PaymentActivity instance) {
        // Providers are read here at injection time, not when the injector is built. Each
        // injectMembers call may therefore yield fresh controllers, depending on each provider.
        injectUserInfo(instance, userInfoProvider.get());
        injectBottomTips(instance, bottomTipsProvider.get());
        injectPayTopBar(instance, payTopBarProvider.get());
        injectGoodItem(instance, goodItemProvider.get());
        injectPayMethod(instance, payMethodProvider.get());
        injectPayButton(instance, payButtonProvider.get());
        injectUnion(instance, unionProvider.get());
        // Commodity pay is assigned eagerly to the activity here, while PayButtonVController
        // receives it through a Lazy.
        injectCommodityPay(instance, commodityPayProvider.get());
    }

    /**
     * Static entry equivalent to the constructor, typed as the MembersInjector interface.
     */
    public static MembersInjector<PaymentActivity> create(Provider<UserInfoVController> userInfoProvider,
                                                          Provider<BottomTipsVController> bottomTipsProvider,
                                                          Provider<PayTopBarVController> payTopBarProvider,
                                                          Provider<GoodItemVController> goodItemProvider,
                                                          Provider<PayMethodVController> payMethodProvider,
                                                          Provider<PayButtonVController> payButtonProvider,
                                                          Provider<UnionViController> unionProvider,
                                                          Provider<CommondityPayVController> commodityPayProvider) {
        return new PaymentActivityMembersInjector(userInfoProvider, bottomTipsProvider, payTopBarProvider, goodItemProvider, payMethodProvider, payButtonProvider, unionProvider, commodityPayProvider);
    }

    /**
     * Assigns the field directly with no null check, so passing null clears it; the helpers below
     * work the same way.
     */
    public static void injectUserInfo(PaymentActivity instance,
                                      UserInfoVController userInfoController) {
        instance.userInfoController = userInfoController;
    }

    public static void injectBottomTips(PaymentActivity instance,
                                        BottomTipsVController bottomTipsController) {
        instance.bottomTipsController = bottomTipsController;
    }

    public static void injectPayTopBar(PaymentActivity instance,
                                       PayTopBarVController payTopBarController) {
        instance.payTopBarController = payTopBarController;
    }

    public static void injectGoodItem(PaymentActivity instance,
                                      GoodItemVController goodItemController) {
        instance.goodItemController = goodItemController;
    }

    public static void injectPayMethod(PaymentActivity instance,
                                       PayMethodVController payMethodController) {
        instance.payMethodController = payMethodController;
    }

    public static void injectPayButton(PaymentActivity instance,
                                       PayButtonVController payButtonController) {
        // Sets the field that the activity reads as payButtonController. The button controller's
        // own commodity-pay dependency is filled separately, by its factory or its injector.
        instance.payButtonController = payButtonController;
    }

    public static void injectUnion(PaymentActivity instance,
                                   UnionViController unionViController) {
        instance.unionViController = unionViController;
    }

    public static void injectCommodityPay(PaymentActivity instance,
                                          CommondityPayVController commodityPayController) {
        instance.commodityPayController = commodityPayController;
    }

    /**
     * Not called from injectMembers, so the first-charge field is set only if other code calls
     * this helper.
     */
    public static void injectFirstCharge(PaymentActivity instance,
                                         FirstChargeVController firstChargeController) {
        instance.firstChargeController = firstChargeController;
    }

    /**
     * Like injectFirstCharge, this is outside injectMembers, and no provider field exists for the
     * rebate controller.
     */
    public static void injectCommonRebate(PaymentActivity instance,
                                          CommonRebateVController commonRebateController) {
        instance.commonRebateController = commonRebateController;
    }

    /**
     * Also outside injectMembers; with no provider for BannerVController, a caller must supply the
     * instance.
     */
    public static void injectBanner(PaymentActivity instance,
                                    BannerVController bannerController) {
        instance.bannerController = bannerController;
    }
}
