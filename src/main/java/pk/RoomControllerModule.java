/*
 * Adds two map entries, under HOST_TYPE_ROOM and HOST_TYPE_TEAM_AUDIO. Each returns the
 * RoomControllerManager<EffectsFragment> it receives, and each entry is cached per fragment-scoped
 * component.
 */
package pk;

import com.netease.cc.activity.channel.roomcontrollers.base.ManagerTypeKey;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

@Module
public abstract class RoomControllerModule {

  /**
   * Returns its argument as is, widening the generic type to raw RoomControllerManager so that it
   * fits the map's value type.
   */
  @FragmentScope
  @Provides
  @IntoMap
  @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_ROOM)
  public static RoomControllerManager provideHostRoomManager(RoomControllerManager<EffectsFragment> manager){
    return manager;
  }


  @FragmentScope
  @Provides
  @IntoMap
  @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO)
  public static RoomControllerManager provideHostSytaVexManager(RoomControllerManager<EffectsFragment> manager){
    return manager;
  }
}
