/*
 * Sets the controllerManagers field of a RoomComponent to a map from host type to a provider of
 * RoomControllerManager. injectMembers resolves the map provider on each call and hands the result
 * to the static injectControllers, which can also be called directly with a map that is already at
 * hand.
 */
package app.room.di;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomComponent;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.MembersInjector;

import java.util.Map;

import provider.Provider;

public final class ControllerMapInjector implements MembersInjector<RoomComponent> {
  private final Provider<Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>>> controllerMapProvider;

  public ControllerMapInjector(Provider<Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>>> controllerMapProvider) {
    this.controllerMapProvider = controllerMapProvider;
  }

  public static MembersInjector<RoomComponent> create(Provider<Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>>> controllerMapProvider) {
    return new ControllerMapInjector(controllerMapProvider);
  }

  public static void injectControllers(RoomComponent instance, Map<IControllerMgrHost.HostType, Provider<RoomControllerManager>> controllers) {
    // Assigns the map reference as given, with no copy and no null check.
    instance.controllerManagers = controllers;
  }

  @Override
  public void injectMembers(RoomComponent instance) {
    injectControllers(instance, controllerMapProvider.get());
  }
}
