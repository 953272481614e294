package injection;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

import roomcontroller.RoomHostData;

/**
 * The team audio room's own controller group. In the game room graph it holds no controllers: the
 * team audio room's controllers come from the team audio component.
 */
@FragmentScope
public class SytaVexInfoController implements RoomHostData {

    @Inject
    public SytaVexInfoController() {
    }
}
