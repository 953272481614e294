/*
 * Injects an existing RoomControllerManager in two steps: it sets the fragment injector map, then
 * passes the controller registry and the T host data to the manager's own injectControllers
 * method. ControllerFactory calls the same two static helpers on a freshly built manager, so both
 * paths apply the same steps in the same order.
 */
package app.room.di;

import androidx.fragment.app.Fragment;

import app.injection.InjectorMaps;
import roomcontroller.RoomHostData;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;

import dagger.MembersInjector;

import provider.Provider;

public final class ControllerMembersInjector<T extends RoomHostData> implements MembersInjector<RoomControllerManager<T>> {
  private final Provider<InjectorMaps<Fragment>> fragmentProvider;

  private final Provider<ControllerRegistry> hostProvider;

  private final Provider<T> dataProvider;

  public ControllerMembersInjector(Provider<InjectorMaps<Fragment>> fragmentProvider,
      Provider<ControllerRegistry> hostProvider, Provider<T> dataProvider) {
    this.fragmentProvider = fragmentProvider;
    this.hostProvider = hostProvider;
    this.dataProvider = dataProvider;
  }

  public static <T extends RoomHostData> MembersInjector<RoomControllerManager<T>> create(
      Provider<InjectorMaps<Fragment>> fragmentProvider, Provider<ControllerRegistry> hostProvider,
      Provider<T> dataProvider) {
    return new ControllerMembersInjector<T>(fragmentProvider, hostProvider, dataProvider);
  }

  public static <T extends RoomHostData> void injectFragment(
      RoomControllerManager<T> instance, InjectorMaps<Fragment> fragmentProvider) {
    // Plain field assignment; the map is neither copied nor checked for null.
    instance.fragmentProvider = fragmentProvider;
  }

  public static <T extends RoomHostData> void injectHostData(RoomControllerManager<T> instance,
      ControllerRegistry host, T data) {
    instance.injectControllers(host, data);
  }

  @Override
  public void injectMembers(RoomControllerManager<T> instance) {
    // The fragment map goes in first, so it is already set when injectControllers runs in the next
    // step.
    injectFragment(instance, fragmentProvider.get());
    injectHostData(instance, hostProvider.get(), dataProvider.get());
  }
}
