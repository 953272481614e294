package app.audio;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Content messages of the room chat; part of the room's common controller set.
 */
@FragmentScope
public class ContentMessageController extends RoomControllerBase {

    @Inject
    public ContentMessageController(ControllerRegistry registry) {
        super(registry);
    }
}
