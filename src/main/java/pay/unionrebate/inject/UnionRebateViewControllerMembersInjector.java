/*
 * Fills the two injected fields of UnionRebateViController after construction. injectMembers
 * resolves both providers and hands them to the static setters, which the factory also calls
 * directly. The download controller goes in wrapped as a Lazy, and the action-tip controller is
 * stored as an object that already exists.
 */
package pay.unionrebate.inject;

import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateViController;
import com.netease.cc.pay.unionpayrebate.union62.UnionActTipViController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.Lazy;
import provider.Provider;

public final class UnionRebateViewControllerMembersInjector implements MembersInjector<UnionRebateViController> {
  private final Provider<UnionDownloadViController> downloadProvider;

  private final Provider<UnionActTipViController> actTipProvider;

  public UnionRebateViewControllerMembersInjector(
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionActTipViController> actTipProvider) {
    this.downloadProvider = downloadProvider;
    this.actTipProvider = actTipProvider;
  }

  public static MembersInjector<UnionRebateViController> create(
      Provider<UnionDownloadViController> downloadProvider,
      Provider<UnionActTipViController> actTipProvider) {
    return new UnionRebateViewControllerMembersInjector(downloadProvider, actTipProvider);
  }

  @Override
  public void injectMembers(UnionRebateViController instance) {
    // Each call makes a new Lazy. Injecting the same instance twice replaces its earlier Lazy,
    // along with any value that Lazy had cached.
    injectDownload(instance, DoubleCheck.lazy(downloadProvider::get));
    injectActTip(instance, actTipProvider.get());
  }

  /**
   * Field injection for Lazy-decorated dependencies.
   */
  public static void injectDownload(UnionRebateViController instance,
      Lazy<UnionDownloadViController> download) {
    // Written straight to the field, so the field must stay public, since the controller class
    // lives in a different package.
    instance.downloadController = download;
  }

  /**
   * Stores the given object as is, with no null check.
   */
  public static void injectActTip(UnionRebateViController instance,
      UnionActTipViController actTip) {
    instance.actTipController = actTip;
  }
}
