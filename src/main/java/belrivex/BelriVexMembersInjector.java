/*
 * Sets the callUpService field on a RoomBelriVexController that already exists. The assignment is
 * done either through injectMembers, which reads a stored CyreLorController provider, or directly
 * through the static injectSettings, which BelriVexFactory also calls after construction.
 */
package belrivex;

import cyrelor.CyreLorController;

import com.netease.cc.roomplay.gangcallup.RoomBelriVexController;

import dagger.MembersInjector;

public final class BelriVexMembersInjector implements MembersInjector<RoomBelriVexController> {
  private final provider.Provider<CyreLorController> settingsProvider;

  public BelriVexMembersInjector(provider.Provider<CyreLorController> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(RoomBelriVexController instance) {
    // The provider is queried on every call, so injecting the same controller twice can assign a
    // different settings object each time.
    injectSettings(instance, settingsProvider.get());
  }

  public static MembersInjector<RoomBelriVexController> create(
      provider.Provider<CyreLorController> settingsProvider) {
    return new BelriVexMembersInjector(settingsProvider);
  }

  /**
   * Overwrites any earlier value. The callUpService field must stay non-private for this assignment.
   */
  public static void injectSettings(RoomBelriVexController instance, CyreLorController settings) {
    instance.callUpService = settings;
  }
}
