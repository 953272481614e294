/*
 * Fills MoreEntranceController's two @Inject fields from providers. injectMembers fetches one
 * value from each provider per call and assigns it. The static inject methods perform the single
 * assignments and are also used by the factory, so both paths write the fields the same way.
 */
package selradex.moreentrance;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import provider.Provider;

public final class MoreEntranceController_MembersInjector implements MembersInjector<MoreEntranceController> {
  private final Provider<GalteDexController> entranceDataProvider;

  private final Provider<GalteDexController2> redPointManagerProvider;

  public MoreEntranceController_MembersInjector(
      Provider<GalteDexController> entranceDataProvider,
      Provider<GalteDexController2> redPointManagerProvider) {
    this.entranceDataProvider = entranceDataProvider;
    this.redPointManagerProvider = redPointManagerProvider;
  }

  public static MembersInjector<MoreEntranceController> create(
      Provider<GalteDexController> entranceDataProvider,
      Provider<GalteDexController2> redPointManagerProvider) {
    return new MoreEntranceController_MembersInjector(entranceDataProvider, redPointManagerProvider);
  }

  @Override
  public void injectMembers(MoreEntranceController instance) {
    // The two assignments touch separate fields and neither reads the other, so their order has no
    // effect.
    injectEntranceData(instance, entranceDataProvider.get());
    injectRedPointManager(instance, redPointManagerProvider.get());
  }

  /**
   * Plain field write with no null check; a null value leaves the field null, which
   * refreshRedPoint treats as no red point.
   */
  public static void injectEntranceData(MoreEntranceController instance,
      GalteDexController entranceData) {
    instance.entranceData = entranceData;
  }

  public static void injectRedPointManager(MoreEntranceController instance,
      GalteDexController2 redPointManager) {
    instance.redPointManager = redPointManager;
  }
}
