package app.channel.room;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * The rank list entry of the game room; part of the room's common controller set.
 */
@FragmentScope
public class RankListEntryController extends RoomControllerBase {

    @Inject
    public RankListEntryController(ControllerRegistry registry) {
        super(registry);
    }
}
