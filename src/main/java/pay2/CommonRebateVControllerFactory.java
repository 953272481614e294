/*
 * Factory that builds a new CommonRebateVController from a PaymentActivity, a PayButtonVController
 * and a CommondityPayVController. get draws one value from each of the three providers and passes
 * them to the constructor in that fixed order. newInstance does the same for callers that already
 * hold the three objects.
 */
package pay2;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.commoditypay.CommondityPayVController;
import com.netease.cc.pay.rebate.CommonRebateVController;

import provider.Provider;
import factory.Factory;

public final class CommonRebateVControllerFactory implements Factory<CommonRebateVController> {
  private final Provider<PaymentActivity> activityProvider;
  private final Provider<PayButtonVController> payButtonProvider;
  private final Provider<CommondityPayVController> commodityPayProvider;

  /**
   * The providers are only stored here; nothing is resolved until get is called.
   */
  public CommonRebateVControllerFactory(Provider<PaymentActivity> activityProvider, Provider<PayButtonVController> payButtonProvider, Provider<CommondityPayVController> commodityPayProvider) {
    this.activityProvider = activityProvider;
    this.payButtonProvider = payButtonProvider;
    this.commodityPayProvider = commodityPayProvider;
  }

  public static CommonRebateVControllerFactory create(Provider<PaymentActivity> activityProvider, Provider<PayButtonVController> payButtonProvider, Provider<CommondityPayVController> commodityPayProvider) {
    return new CommonRebateVControllerFactory(activityProvider, payButtonProvider, commodityPayProvider);
  }

  public static CommonRebateVController newInstance(PaymentActivity activity, PayButtonVController payButtonController, CommondityPayVController commodityPayController) {
    return new CommonRebateVController(activity, payButtonController, commodityPayController);
  }

  @Override
  public CommonRebateVController get() {
    // Every call constructs a fresh controller; the arguments go in constructor order: activity,
    // pay button, then commodity pay.
    return new CommonRebateVController(activityProvider.get(), payButtonProvider.get(), commodityPayProvider.get());
  }
}
