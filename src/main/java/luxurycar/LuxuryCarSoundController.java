/*
 * Tracks which sound types are playing, fed by LuxuryCarStateEvent on the main thread, and tells
 * callers whether a type may play. A type may play only if no tracked type is greater than it.
 * Each handled event is re-posted with its flag set, and the flag check at the top makes this
 * controller skip its own re-post.
 */
package luxurycar;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;

import luxurycar2.LuxuryCarStateEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@FragmentScope
public class LuxuryCarSoundController extends RxRoomController {
    private static final String TAG = "LuxuryCarSoundController";
    private final List<Short> soundTypes = new ArrayList<>();

    @Inject
    public LuxuryCarSoundController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * For example, with {2,5} playing, canPlaySound(3) is false because 5 > 3, while
     * canPlaySound(5) is true because equal types do not block.
     */
    public boolean canPlaySound(int type) {
        if (soundTypes.isEmpty()) {
            Logger.infoFormat(TAG, "canPlaySound:%s true 0", type);
            return true;
        }
        for (Short playing : soundTypes) {
            if (playing > type) {
                Logger.infoFormat(TAG, "canPlaySound:%s false", type);
                return false;
            }
        }
        Logger.infoFormat(TAG, "canPlaySound:%s true", type);
        return true;
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuxuryCarStateEvent event) {
        if (event.flag) {
            return;
        }
        Logger.infoFormat(TAG, "fromType:%s isPlayingSound:%s", event.state, event.visible);
        if (event.visible) {
            // A type already tracked is neither added again nor re-posted.
            if (soundTypes.contains(event.state)) {
                return;
            }
            soundTypes.add(event.state);
        } else {
            // Short.valueOf selects remove(Object), so the matching value is removed rather than
            // an element at an index.
            soundTypes.remove(Short.valueOf(event.state));
        }
        event.setFlag(true).post();
    }
}
