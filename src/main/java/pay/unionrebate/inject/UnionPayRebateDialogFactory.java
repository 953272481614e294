/*
 * Builds UnionPayRebateDialog objects from a PaymentActivity provider.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.PaymentActivity;
import factory.Factory;
import provider.Provider;

public final class UnionPayRebateDialogFactory implements Factory<UnionPayRebateDialog> {
  private final Provider<PaymentActivity> activityProvider;

  public UnionPayRebateDialogFactory(Provider<PaymentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static UnionPayRebateDialogFactory create(Provider<PaymentActivity> activityProvider) {
    return new UnionPayRebateDialogFactory(activityProvider);
  }

  public static UnionPayRebateDialog newInstance(PaymentActivity activity) {
    return new UnionPayRebateDialog(activity);
  }

  @Override
  public UnionPayRebateDialog get() {
    // Building a dialog registers its observer on the rebate events, so each call to get() adds
    // one more live subscriber that will show its own alert.
    return new UnionPayRebateDialog(activityProvider.get());
  }
}
