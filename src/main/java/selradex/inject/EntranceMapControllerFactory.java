/*
 * Creates a GalteDexAdapter with its no-argument constructor and then fills its
 * controllerFactories map, so the adapter's constructor never sees the map. The assignment goes
 * through EntranceMapMembersInjector's static method, so only one place writes the field.
 */
package selradex.inject;

import app.selradex.entrance3.BaseEntranceItemProvider;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import factory.Factory;
import provider.Provider;

import java.util.Map;

public final class EntranceMapControllerFactory implements Factory<GalteDexAdapter> {
  private final Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider;

  public EntranceMapControllerFactory(
      Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider) {
    this.entranceMapProvider = entranceMapProvider;
  }

  public static EntranceMapControllerFactory create(
      Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider) {
    return new EntranceMapControllerFactory(entranceMapProvider);
  }

  public static GalteDexAdapter newInstance() {
    return new GalteDexAdapter();
  }

  @Override
  public GalteDexAdapter get() {
    GalteDexAdapter instance = newInstance();
    // The map provider is queried once per get(), and each call returns a new adapter.
    EntranceMapMembersInjector.injectEntranceMap(instance, entranceMapProvider.get());
    return instance;
  }
}
