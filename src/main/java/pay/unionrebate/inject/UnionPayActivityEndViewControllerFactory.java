/*
 * Supplies UnionPayActivityEndViController objects to the injection graph. Each get() fetches the
 * current PaymentActivity from the stored provider and passes it to a new controller, so nothing
 * is cached between calls. The static newInstance builds the same controller from an activity the
 * caller already holds, and create only wraps the provider.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityEndViController;

import factory.Factory;
import provider.Provider;

public final class UnionPayActivityEndViewControllerFactory implements Factory<UnionPayActivityEndViController> {
  private final Provider<PaymentActivity> activityProvider;

  public UnionPayActivityEndViewControllerFactory(Provider<PaymentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static UnionPayActivityEndViewControllerFactory create(
      Provider<PaymentActivity> activityProvider) {
    return new UnionPayActivityEndViewControllerFactory(activityProvider);
  }

  public static UnionPayActivityEndViController newInstance(PaymentActivity activity) {
    return new UnionPayActivityEndViController(activity);
  }

  @Override
  public UnionPayActivityEndViController get() {
    // A fresh controller on each call; any reuse across calls has to be arranged by whoever holds
    // this factory.
    return new UnionPayActivityEndViController(activityProvider.get());
  }
}
