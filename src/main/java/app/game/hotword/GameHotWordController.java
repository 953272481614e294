package app.game.hotword;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Hot words of the game room chat; part of the room's common controller set.
 */
@FragmentScope
public class GameHotWordController extends RoomControllerBase {

    @Inject
    public GameHotWordController(ControllerRegistry registry) {
        super(registry);
    }
}
