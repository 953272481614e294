package app.room.di;

import com.netease.cc.dagger.scope.FragmentScope;
import roomcontroller.RoomHostData;

import javax.inject.Inject;

import nav.RoomNavController;

/**
 * The game room's own controllers, requested through gameController in the default room mode.
 */
@FragmentScope
public class DefaultRoomController implements RoomHostData {

    /**
     * Hands out the chat tab (RoomMessageFragment) that GameRoomFragment adds.
     */
    @Inject
    public RoomNavController navController;

    @Inject
    public DefaultRoomController() {
    }

}
