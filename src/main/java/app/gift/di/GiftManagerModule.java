/*
 * Dagger module contributing two RoomControllerManager entries to a map keyed by host type: the
 * room host type maps to the manager for GiftFragment, and the team-audio host type maps to the
 * one for GiftFragmentAlt. Each method returns its argument unchanged.
 */
package app.gift.di;

import com.netease.cc.activity.channel.roomcontrollers.base.ManagerTypeKey;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager;
import com.netease.cc.services.room.model.IControllerMgrHost;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

@Module
public abstract class GiftManagerModule {


    @Provides
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_ROOM)
    public static RoomControllerManager provideHostTypeRoomManager(
            RoomControllerManager<GiftFragment> manager) {
        return manager;
    }

    @Provides
    @IntoMap
    @ManagerTypeKey(IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO)
    public static RoomControllerManager provideSytaVexManager(RoomControllerManager<GiftFragmentAlt> manager) {
        return manager;
    }

}
