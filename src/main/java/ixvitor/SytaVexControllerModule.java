/*
 * Dagger module that adds RoomControllerManager<SytaVexEntryPoint> to the map of
 * RoomControllerManager keyed by HOST_TYPE_TEAM_AUDIO, and pulls in the dialog injectors of
 * SytaVexDialogModule.
 */
package ixvitor;

import com.netease.cc.activity.channel.roomcontrollers.base.ManagerTypeKey;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module(includes = SytaVexDialogModule.class)
public abstract class SytaVexControllerModule {
    @Binds
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO)
    public abstract RoomControllerManager bindControllerManager(
           RoomControllerManager<SytaVexEntryPoint> manager);
}
