/*
 * Dagger module in fragment scope. It exposes the object from ChannelDataController.getInstance
 * and two objects read from that controller, so resolving room info or room detail first resolves
 * the controller.
 */
package app.database.schema;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import lordenor.gametype.LordeNorDataManager;
import beldalin.BeldaLinManager;

import dagger.Provides;

@dagger.Module
public abstract class RoomDataModule {

    @FragmentScope
    @Provides
    public static ChannelDataController provideRoomData() {
        return ChannelDataController.getInstance();
    }

    @FragmentScope
    @Provides
    public static LordeNorDataManager provideRoomInfo(ChannelDataController roomData) {
        return roomData.getRoomStateMachine();
    }

    @FragmentScope
    @Provides
    public static BeldaLinManager provideRoomDetail(ChannelDataController roomData) {
        return roomData.getSessionManager();
    }

}
