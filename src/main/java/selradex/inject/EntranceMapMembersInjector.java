/*
 * Writes a map of integer keys to entrance item providers into an existing GalteDexAdapter.
 * EntranceMapControllerFactory calls the static injectEntranceMap directly, while injectMembers
 * reads the map from its provider on every call.
 */
package selradex.inject;

import app.selradex.entrance3.BaseEntranceItemProvider;
import com.netease.cc.selradex.galtedex.GalteDexAdapter;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import dagger.MembersInjector;
import provider.Provider;

import java.util.Map;

public final class EntranceMapMembersInjector implements
    MembersInjector<GalteDexAdapter> {
  private final Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider;

  public EntranceMapMembersInjector(
      Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider) {
    this.entranceMapProvider = entranceMapProvider;
  }

  public static MembersInjector<GalteDexAdapter> create(
      Provider<Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>>> entranceMapProvider) {
    return new EntranceMapMembersInjector(entranceMapProvider);
  }

  public static void injectEntranceMap(GalteDexAdapter instance,
      Map<Integer, Provider<BaseEntranceItemProvider<BaseEntranceModel>>> entranceMap) {
    // A direct field write, so controllerFactories must stay visible to this package; a second
    // call replaces the earlier map.
    instance.controllerFactories = entranceMap;
  }

  @Override
  public void injectMembers(GalteDexAdapter instance) {
    injectEntranceMap(instance, entranceMapProvider.get());
  }
}
