/*
 * Binds IControllerMgrHost to the GameRoomFragment itself, with no wrapper. FragmentScope keeps
 * one host per subcomponent, which means one per injected fragment.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Module;
import dagger.Provides;

@Module
abstract class ControllerMgrHostModule {

  public ControllerMgrHostModule() {}

  @Provides
  @FragmentScope
  public static IControllerMgrHost provideControllerMgrHost(GameRoomFragment fragment) {
    return fragment;
  }
}
