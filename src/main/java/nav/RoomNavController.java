package nav;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.game.fragment.tab.BaseMessageFragment;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.activity.channel.game.fragment.tab.SytaVexMessageFragment;
import com.netease.cc.dagger.scope.FragmentScope;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import javax.inject.Inject;

/**
 * Finds the room's message tab among the host's child fragments. The tabs are added under their
 * class's simple name: the game room's RoomMessageFragment, or the team audio room's
 * SytaVexMessageFragment.
 */
@FragmentScope
public class RoomNavController extends RoomControllerBase {

    @Inject
    public RoomNavController(ControllerRegistry host) {
        super(host);
    }

    /**
     * Null before the host is set or while no message tab has been added.
     */
    @Nullable
    public BaseMessageFragment getMessageFragment() {
        FragmentManager fragmentManager = getHostFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(RoomMessageFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag(SytaVexMessageFragment.class.getSimpleName());
        }
        return fragment instanceof BaseMessageFragment ? (BaseMessageFragment) fragment : null;
    }
}
