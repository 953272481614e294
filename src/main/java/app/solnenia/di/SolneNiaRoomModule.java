/*
 * Binds RoomControllerManager<SolneNiaBootstrap> into a map of RoomControllerManager entries keyed
 * by host type, under the room host key. It also pulls in the fragment injectors from
 * SolneNiaFragmentsModule.
 */
package app.solnenia.di;

import com.netease.cc.activity.channel.roomcontrollers.base.ManagerTypeKey;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module(includes = SolneNiaFragmentsModule.class)
public abstract class SolneNiaRoomModule {
    @Binds
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_ROOM)
    public abstract RoomControllerManager bindRoomController(
            RoomControllerManager<SolneNiaBootstrap> impl);
}
