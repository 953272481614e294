/*
 * Builds a StarShowManorEntranceHolder and fills its controller field, pulling a new value from
 * the provider on each get call.
 */
package selradex;

import com.netease.cc.selradex.starshowmanor.ManorRoseController;
import com.netease.cc.selradex.starshowmanor.entrance.StarShowManorEntranceHolder;

public final class EntranceModelFactory implements factory.Factory<StarShowManorEntranceHolder> {
  private final provider.Provider<ManorRoseController> starShowProvider;

  public EntranceModelFactory(provider.Provider<ManorRoseController> starShowProvider) {
    this.starShowProvider = starShowProvider;
  }

  @Override
  public StarShowManorEntranceHolder get() {
    StarShowManorEntranceHolder instance = newInstance();
    // Uses the static injector of EntranceModelMembersInjector, so the field is set the same way
    // whether the holder comes from this factory or is injected later.
    EntranceModelMembersInjector.injectStarShowManor(instance, starShowProvider.get());
    return instance;
  }

  public static EntranceModelFactory create(provider.Provider<ManorRoseController> starShowProvider) {
    return new EntranceModelFactory(starShowProvider);
  }

  public static StarShowManorEntranceHolder newInstance() {
    return new StarShowManorEntranceHolder();
  }
}
