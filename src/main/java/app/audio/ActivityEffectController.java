package app.audio;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * Activity effects shown in the room; part of the room's common controller set.
 */
@FragmentScope
public class ActivityEffectController extends RoomControllerBase {

    @Inject
    public ActivityEffectController(ControllerRegistry registry) {
        super(registry);
    }
}
