/*
 * Supplies the RoomControllerManager entry keyed by HOST_TYPE_TEAM_AUDIO. get takes the manager
 * from the provider and passes it through RoomControllerModule.provideHostSytaVexManager, which
 * returns it unchanged.
 */
package pk;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;

import dagger.internal.Preconditions;

import provider.Provider;

import factory.Factory;

public final class SytaVexManagerFactory implements Factory<RoomControllerManager> {

  private final Provider<RoomControllerManager<EffectsFragment>> providerOfBinder;

  public SytaVexManagerFactory(Provider<RoomControllerManager<EffectsFragment>> providerOfBinder) {
    this.providerOfBinder = providerOfBinder;
  }

  public static SytaVexManagerFactory create(Provider<RoomControllerManager<EffectsFragment>> providerOfBinder) {
    return new SytaVexManagerFactory(providerOfBinder);
  }

  public static RoomControllerManager provideHostSytaVexManager(RoomControllerManager<EffectsFragment> manager) {
    // checkNotNull throws NullPointerException with this message when the result is null, so a
    // null manager fails at provision time instead of reaching the caller.
    return Preconditions.checkNotNull(RoomControllerModule.provideHostSytaVexManager(manager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RoomControllerManager get() {
    return provideHostSytaVexManager(providerOfBinder.get());
  }
}
