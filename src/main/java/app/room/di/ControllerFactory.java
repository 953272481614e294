/*
 * Builds fully injected RoomControllerManager instances for a host-data type T. Each get() creates
 * a new manager and fills it through the static helpers of ControllerMembersInjector: first the
 * fragment injector map, then the controller registry together with the T data. All three
 * providers are resolved again on every get(), so whether instances are shared depends on those
 * providers.
 */
package app.room.di;

import androidx.fragment.app.Fragment;

import app.injection.InjectorMaps;
import roomcontroller.RoomHostData;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;

import factory.Factory;

import provider.Provider;

public final class ControllerFactory<T extends RoomHostData> implements Factory<RoomControllerManager<T>> {
  private final Provider<InjectorMaps<Fragment>> fragmentProvider;

  private final Provider<ControllerRegistry> hostProvider;

  private final Provider<T> dataProvider;

  public ControllerFactory(Provider<InjectorMaps<Fragment>> fragmentProvider,
      Provider<ControllerRegistry> hostProvider, Provider<T> dataProvider) {
    this.fragmentProvider = fragmentProvider;
    this.hostProvider = hostProvider;
    this.dataProvider = dataProvider;
  }

  public static <T extends RoomHostData> ControllerFactory<T> create(
      Provider<InjectorMaps<Fragment>> fragmentProvider, Provider<ControllerRegistry> hostProvider,
      Provider<T> dataProvider) {
    return new ControllerFactory<T>(fragmentProvider, hostProvider, dataProvider);
  }

  /**
   * Returns a bare manager with no fragment map or host data set, so callers must inject its
   * members before using it.
   */
  public static <T extends RoomHostData> RoomControllerManager<T> newInstance() {
    return new RoomControllerManager<T>();
  }

  @Override
  public RoomControllerManager<T> get() {
    RoomControllerManager<T> instance = new RoomControllerManager<T>();
    ControllerMembersInjector.injectFragment(instance, fragmentProvider.get());
    ControllerMembersInjector.injectHostData(instance, hostProvider.get(), dataProvider.get());
    return instance;
  }
}
