/*
 * Sets the four injected fields of UnionRebateViewHost. injectMembers resolves each provider at
 * once, in the order download, dialog, activity end, rebate, and passes each result to a static
 * setter. The same setters are called directly by UnionRebateViewHostFactory, so the two creation
 * paths fill the fields the same way. Each setter is a plain field write with no checks.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityEndViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateViController;

import dagger.MembersInjector;
import provider.Provider;

public final class UnionRebateViewHostMembersInjector implements MembersInjector<UnionRebateViewHost> {
  private final Provider<UnionDownloadViController> downloadProvider;

  private final Provider<UnionPayRebateDialog> dialogProvider;

  private final Provider<UnionPayActivityEndViController> activityEndProvider;

  private final Provider<UnionRebateViController> rebateProvider;

  public UnionRebateViewHostMembersInjector(
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionPayRebateDialog> dialogProvider,
      Provider<UnionPayActivityEndViController> activityEndProvider,
      Provider<UnionRebateViController> rebateProvider) {
    this.downloadProvider = downloadProvider;
    this.dialogProvider = dialogProvider;
    this.activityEndProvider = activityEndProvider;
    this.rebateProvider = rebateProvider;
  }

  public static MembersInjector<UnionRebateViewHost> create(
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionPayRebateDialog> dialogProvider,
      Provider<UnionPayActivityEndViController> activityEndProvider,
      Provider<UnionRebateViController> rebateProvider) {
    return new UnionRebateViewHostMembersInjector(
        downloadProvider, dialogProvider, activityEndProvider, rebateProvider);
  }

  @Override
  public void injectMembers(UnionRebateViewHost instance) {
    // Running injectMembers on a host that already has its fields set overwrites all four with new
    // provider results.
    injectDownload(instance, downloadProvider.get());
    injectDialog(instance, dialogProvider.get());
    injectActivityEnd(instance, activityEndProvider.get());
    injectRebate(instance, rebateProvider.get());
  }

  /**
   * The static setters let a factory reuse this assignment logic without creating an injector
   * instance.
   */
  public static void injectDownload(UnionRebateViewHost instance,
      UnionDownloadViController download) {
    instance.downloadController = download;
  }

  /**
   * The dialog is stored here, but its event subscription was already made in its constructor and
   * does not depend on this assignment.
   */
  public static void injectDialog(UnionRebateViewHost instance, UnionPayRebateDialog dialog) {
    instance.dialog = dialog;
  }

  public static void injectActivityEnd(UnionRebateViewHost instance,
      UnionPayActivityEndViController activityEnd) {
    instance.activityEndController = activityEnd;
  }

  /**
   * A null argument is stored as is, with nothing checking for it.
   */
  public static void injectRebate(UnionRebateViewHost instance, UnionRebateViController rebate) {
    instance.rebateController = rebate;
  }
}
