package app.room.di;

import com.netease.cc.dagger.scope.FragmentScope;
import roomcontroller.RoomHostData;

import javax.inject.Inject;

/**
 * Empty contract implementation, requested through gameController in the default room mode.
 */
@FragmentScope
public class DefaultRoomController implements RoomHostData {

    @Inject
    public DefaultRoomController() {
    }

}
