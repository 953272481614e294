/*
 * Creates UnionRebateViController objects for the Dagger graph. Construction needs the activity
 * and the pay-button controller. Two more dependencies are then set on fields through
 * UnionRebateViewControllerMembersInjector. The download controller is passed as a Lazy so it is
 * not built until first use, while the action-tip controller is resolved at once. Callers of
 * newInstance get only the constructor step.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.PayButtonVController;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;

import dagger.internal.DoubleCheck;
import factory.Factory;
import provider.Provider;

public final class UnionRebateViewControllerFactory implements Factory<UnionRebateViController> {
  private final Provider<PaymentActivity> activityProvider;

  private final Provider<PayButtonVController> payButtonProvider;

  private final Provider<UnionDownloadViController> downloadProvider;

  private final Provider<UnionActTipViController> actTipProvider;

  public UnionRebateViewControllerFactory(
      Provider<PaymentActivity> activityProvider,
      Provider<PayButtonVController> payButtonProvider,
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionActTipViController> actTipProvider) {
    this.activityProvider = activityProvider;
    this.payButtonProvider = payButtonProvider;
    this.downloadProvider = downloadProvider;
    this.actTipProvider = actTipProvider;
  }

  public static UnionRebateViewControllerFactory create(
      Provider<PaymentActivity> activityProvider,
      Provider<PayButtonVController> payButtonProvider,
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionActTipViController> actTipProvider) {
    return new UnionRebateViewControllerFactory(
        activityProvider, payButtonProvider, downloadProvider, actTipProvider);
  }

  /**
   * Sets no fields. Whoever uses this must call both static inject methods before the controller
   * reads downloadController or actTipController.
   */
  public static UnionRebateViController newInstance(
      PaymentActivity activity, PayButtonVController payButtonController) {
    return new UnionRebateViController(activity, payButtonController);
  }

  @Override
  public UnionRebateViController get() {
    // The constructor must run first, because the inject calls below write fields on the finished
    // instance.
    UnionRebateViController instance =
        new UnionRebateViController(activityProvider.get(), payButtonProvider.get());
    // DoubleCheck.lazy defers downloadProvider until the first Lazy.get() and then keeps that
    // result. A new Lazy is made per controller, so that cached value is tied to this instance
    // only.
    UnionRebateViewControllerMembersInjector.injectDownload(instance, DoubleCheck.lazy(downloadProvider::get));
    // Fetched eagerly, unlike the download controller, so building the rebate controller also
    // builds the action-tip controller.
    UnionRebateViewControllerMembersInjector.injectActTip(instance, actTipProvider.get());
    return instance;
  }
}
