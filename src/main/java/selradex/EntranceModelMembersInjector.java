/*
 * Sets the controller field of a StarShowManorEntranceHolder that already exists, using a value
 * pulled from the provider each time injectMembers runs.
 */
package selradex;

import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.starshowmanor.entrance.StarShowManorEntranceHolder;

import dagger.MembersInjector;

public final class EntranceModelMembersInjector implements MembersInjector<StarShowManorEntranceHolder> {
  private final provider.Provider<ManorRoseController> starShowProvider;

  public EntranceModelMembersInjector(provider.Provider<ManorRoseController> starShowProvider) {
    this.starShowProvider = starShowProvider;
  }

  public static MembersInjector<StarShowManorEntranceHolder> create(
      provider.Provider<ManorRoseController> starShowProvider) {
    return new EntranceModelMembersInjector(starShowProvider);
  }

  @Override
  public void injectMembers(StarShowManorEntranceHolder instance) {
    injectStarShowManor(instance, starShowProvider.get());
  }

  /**
   * Static so that EntranceModelFactory can call it on a fresh instance; it assigns the field
   * directly, replacing any earlier value.
   */
  public static void injectStarShowManor(StarShowManorEntranceHolder instance,
      ManorRoseController starShowManor) {
    instance.controller = starShowManor;
  }
}
