/*
 * Builds a new GalteDexItemController per get() from the host provider, then writes the map of
 * entrance providers into its public entranceFactories field. The map is set after the constructor
 * returns, so the constructor and anything it calls cannot use entranceFactories.
 */
package selradex.inject;

import app.roomcontroller.ControllerRegistry;
import app.selradex.entrance3.BaseEntranceController;
import factory.Factory;
import provider.Provider;

import java.util.Map;

public final class GalteDexItemControllerMembersInjector implements
    Factory<GalteDexItemController> {
  private final Provider<ControllerRegistry> provider;

  private final Provider<Map<Integer, Provider<BaseEntranceController>>> entranceFactoriesProvider;

  public GalteDexItemControllerMembersInjector(
      Provider<ControllerRegistry> provider,
      Provider<Map<Integer, Provider<BaseEntranceController>>> entranceFactoriesProvider) {
    this.provider = provider;
    this.entranceFactoriesProvider = entranceFactoriesProvider;
  }

  public static GalteDexItemControllerMembersInjector create(
      Provider<ControllerRegistry> provider,
      Provider<Map<Integer, Provider<BaseEntranceController>>> entranceFactoriesProvider) {
    return new GalteDexItemControllerMembersInjector(provider, entranceFactoriesProvider);
  }

  public static GalteDexItemController newInstance(ControllerRegistry host) {
    return new GalteDexItemController(host);
  }

  public static void injectEntranceFactories(GalteDexItemController instance,
      Map<Integer, Provider<BaseEntranceController>> entranceFactories) {
    // A direct field write; createEntranceController reads this map, so it must be set before any
    // entrance is created.
    instance.entranceFactories = entranceFactories;
  }

  @Override
  public GalteDexItemController get() {
    GalteDexItemController instance = newInstance(provider.get());
    injectEntranceFactories(instance, entranceFactoriesProvider.get());
    return instance;
  }
}
