/*
 * Builds a UnionRebateViewHost and fills its four fields from providers. get() first builds the
 * host from the activity provider, then asks each remaining provider for its object, in field
 * order, and stores it through UnionRebateViewHostMembersInjector. None of the fields is wrapped
 * in a Lazy, so every dependency is built when the host is created.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityEndViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateViController;

import factory.Factory;
import provider.Provider;

public final class UnionRebateViewHostFactory implements Factory<UnionRebateViewHost> {
  private final Provider<PaymentActivity> activityProvider;

  private final Provider<UnionDownloadViController> downloadProvider;

  private final Provider<UnionPayRebateDialog> dialogProvider;

  private final Provider<UnionPayActivityEndViController> activityEndProvider;

  private final Provider<UnionRebateViController> rebateProvider;

  public UnionRebateViewHostFactory(
      Provider<PaymentActivity> activityProvider,
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionPayRebateDialog> dialogProvider,
      Provider<UnionPayActivityEndViController> activityEndProvider,
      Provider<UnionRebateViController> rebateProvider) {
    this.activityProvider = activityProvider;
    this.downloadProvider = downloadProvider;
    this.dialogProvider = dialogProvider;
    this.activityEndProvider = activityEndProvider;
    this.rebateProvider = rebateProvider;
  }

  public static UnionRebateViewHostFactory create(
      Provider<PaymentActivity> activityProvider,
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionPayRebateDialog> dialogProvider,
      Provider<UnionPayActivityEndViController> activityEndProvider,
      Provider<UnionRebateViController> rebateProvider) {
    return new UnionRebateViewHostFactory(
        activityProvider, downloadProvider, dialogProvider, activityEndProvider, rebateProvider);
  }

  /**
   * Only runs the constructor. The download, dialog, activity-end and rebate fields stay null
   * until the injector methods are called.
   */
  public static UnionRebateViewHost newInstance(PaymentActivity activity) {
    return new UnionRebateViewHost(activity);
  }

  @Override
  public UnionRebateViewHost get() {
    // The host must exist before its fields can be set, so construction comes first.
    UnionRebateViewHost instance = new UnionRebateViewHost(activityProvider.get());
    // Each provider is called once per get(), so whether two hosts share a controller depends on
    // the providers, not on this factory.
    UnionRebateViewHostMembersInjector.injectDownload(instance, downloadProvider.get());
    // Resolving the dialog builds it if the provider makes a new one, and a new dialog subscribes
    // to rebate events as it is constructed.
    UnionRebateViewHostMembersInjector.injectDialog(instance, dialogProvider.get());
    UnionRebateViewHostMembersInjector.injectActivityEnd(instance, activityEndProvider.get());
    // The rebate controller is resolved last, so its own dependencies, including its action-tip
    // controller, are built at this step.
    UnionRebateViewHostMembersInjector.injectRebate(instance, rebateProvider.get());
    return instance;
  }
}
