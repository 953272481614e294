/*
 * Builds UnionDownloadViController instances for injection, each wrapping a PaymentActivity. get()
 * asks the held provider for the activity on every call and keeps nothing, so each call returns a
 * new controller. newInstance is for callers that already hold an activity and need no provider.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;

import factory.Factory;
import provider.Provider;

public final class UnionDownloadViewControllerFactory implements Factory<UnionDownloadViController> {
  private final Provider<PaymentActivity> activityProvider;

  public UnionDownloadViewControllerFactory(Provider<PaymentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static UnionDownloadViewControllerFactory create(
      Provider<PaymentActivity> activityProvider) {
    return new UnionDownloadViewControllerFactory(activityProvider);
  }

  public static UnionDownloadViController newInstance(PaymentActivity activity) {
    return new UnionDownloadViController(activity);
  }

  @Override
  public UnionDownloadViController get() {
    // The provider is called here rather than in the constructor, so the activity is fetched only
    // when a controller is built.
    return new UnionDownloadViController(activityProvider.get());
  }
}
