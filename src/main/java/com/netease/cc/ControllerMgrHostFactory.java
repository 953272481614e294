/*
 * Dagger factory for IControllerMgrHost. On every get() it asks the provider for the current
 * GameRoomFragment and passes it to ControllerMgrHostModule's provides method, which returns the
 * fragment itself.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.internal.Preconditions;

import factory.Factory;
import provider.Provider;

public final class ControllerMgrHostFactory implements Factory<IControllerMgrHost> {
  private final Provider<GameRoomFragment> fragmentProvider;

  public ControllerMgrHostFactory(Provider<GameRoomFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public IControllerMgrHost get() {
    return provideControllerMgrHost(fragmentProvider.get());
  }

  public static ControllerMgrHostFactory create(Provider<GameRoomFragment> fragmentProvider) {
    return new ControllerMgrHostFactory(fragmentProvider);
  }

  public static IControllerMgrHost provideControllerMgrHost(GameRoomFragment fragment) {
    // A null result throws NullPointerException with this message, so the consumer never receives
    // null.
    return Preconditions.checkNotNull(ControllerMgrHostModule.provideControllerMgrHost(fragment),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
