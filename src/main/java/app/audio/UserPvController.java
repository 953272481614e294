package app.audio;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Page views of the audio hall; part of the audio hall's controller set (InjectTarget).
 */
@FragmentScope
public class UserPvController extends RoomControllerBase {

    @Inject
    public UserPvController(ControllerRegistry registry) {
        super(registry);
    }
}
