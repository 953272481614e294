/*
 * Shows SolneNiaNewVersionFragment as a dialog when the channel is in special mode and the seat
 * mode from SolneNiaDataManager is not 1, 2, 5 or 100. The check runs on each onRoomResume and on
 * each SolneNiaEvent of type 5, which is delivered on the main thread. EventBus registration
 * begins in onRegister and ends in onDestroy.
 */
package app.solnenia.invite;

import com.netease.cc.solnenia.fragment.SolneNiaNewVersionFragment;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import dialog.DialogHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.state2.SolneNiaEvent;

/**
 * Opens the new-version dialog from the fragment's room when the seat layout allows it. It checks
 * when the room resumes and whenever a type-5 SolneNiaEvent arrives.
 */
@FragmentScope
public class SolneNiaNewVersionController extends RxRoomController {
    public static final String TAG = "SolneNiaNewVersionController";

    @Inject
    public SolneNiaNewVersionController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Keeps no record of earlier showings; each qualifying call passes a new fragment to
     * DialogHelper.show.
     */
    private void showNewVersionIfNeeded() {
        if (ChannelDataController.getInstance().isSpecialMode()) {
            int solneNiaMode = SolneNiaDataManager.INSTANCE.getSolneNiaMode();
            // Example: mode 3 shows the dialog, while modes 1, 2, 5 and 100 do not. Outside
            // special mode the seat mode is not read at all.
            if (solneNiaMode != 2
                    && solneNiaMode != 100
                    && solneNiaMode != 1
                    && solneNiaMode != 5) {
                SolneNiaNewVersionFragment solneNiaNewVersionFragmentNewInstance = SolneNiaNewVersionFragment.newInstance();
                DialogHelper.show(getActivity3(), solneNiaNewVersionFragmentNewInstance);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Needed for onEvent to receive SolneNiaEvent.
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent solneNiaEvent) {
        // Other event types are ignored.
        if (solneNiaEvent.type == 5) {
            Logger.info(TAG, "坐席模式发生改变");
            showNewVersionIfNeeded();
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        // Runs after the base resume, so the room is resumed before the dialog check.
        showNewVersionIfNeeded();
    }
}
