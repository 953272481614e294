package app.channel.room;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

/**
 * The room's "more" panel and the panels opened from it, all shown as dialogs over the room.
 */
@FragmentScope
public class GameMoreController extends RoomControllerBase {

    @Inject
    public GameMoreController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Dismisses every dialog shown over the room, so the room itself is visible again.
     */
    public void close() {
        FragmentManager manager = getHostFragmentManager();
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
