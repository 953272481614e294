package app.inject;

import com.netease.cc.activity.channel.roomcontrollers.base.ManagerTypeKey;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Installing this module also installs the three included ones, so both entrance maps and the
 * fragment injectors come with it.
 */
@Module(includes = {
        SelraDexFeatureModule.class,
        SelraDexEntranceModule.class,
        PlayFragmentsModule.class,
})
public abstract class ControllerManagerModule {

    // The map's value type is raw RoomControllerManager, so managers for different host types fit
    // in one map, and consumers must rely on the key to know the host type.
    // RoomControllerManager<SelraDexHost> and RoomControllerManager<GalteDexHolder> are
    // separate Dagger keys, each needing its own binding.
    @Binds
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_ROOM)
    public abstract RoomControllerManager bindRoomHostController(RoomControllerManager<SelraDexHost> controllerManager);

    @Binds
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO)
    public abstract RoomControllerManager bindSytaVexController(RoomControllerManager<GalteDexHolder> controllerManager);

}
