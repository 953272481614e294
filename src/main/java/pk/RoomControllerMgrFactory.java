/*
 * Supplies the RoomControllerManager entry keyed by HOST_TYPE_ROOM. get takes the manager from the
 * provider and passes it through RoomControllerModule.provideHostRoomManager, which returns it
 * unchanged.
 */
package pk;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;

import dagger.internal.Preconditions;

import provider.Provider;

import factory.Factory;

public final class RoomControllerMgrFactory implements Factory<RoomControllerManager> {

  private final Provider<RoomControllerManager<EffectsFragment>> providerOfBinder;

  public RoomControllerMgrFactory(Provider<RoomControllerManager<EffectsFragment>> providerOfBinder) {
    this.providerOfBinder = providerOfBinder;
  }

  public static RoomControllerManager provideHostRoomManager(RoomControllerManager<EffectsFragment> manager) {
    // checkNotNull throws NullPointerException with this message when the result is null, so a
    // null manager fails at provision time instead of reaching the caller.
    return Preconditions.checkNotNull(RoomControllerModule.provideHostRoomManager(manager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomControllerMgrFactory create( Provider<RoomControllerManager<EffectsFragment>> providerOfBinder) {
    return new RoomControllerMgrFactory(providerOfBinder);
  }

  @Override
  public RoomControllerManager get() {
    return provideHostRoomManager(providerOfBinder.get());
  }
}
