/*
 * Runs the steps for leaving a room as a lazily created singleton that holds the current room
 * fragment weakly. closeActivityAndCheckFloatWindow reads the fragment's game room type and picks
 * one of three outcomes: a full close, a close that keeps float-window data, or a float-window
 * permission request. The close paths tear the fragment down, optionally send a TCP exit and clear
 * channel data, then post an ExitChannelEvent. setFragment must run before an exit for the
 * fragment steps to happen; with no fragment, those steps are skipped.
 */
package app.room.exit;

import com.netease.cc.base.controller.window.AbstractRoomFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;
import app.roomdata.RoomDataTcp;
import app.state3.RoomState;
import app.ui.common.AppContext2;
import telmevia.SolneNiaView;
import dialog.DialogHelper;
import sytavex.SytaVexRoomStatus;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class RoomExitManager {

    /**
     * Volatile so that double-checked locking in getInstance never exposes a partly built
     * instance.
     */
    private static volatile RoomExitManager instance = null;
    /**
     * Weak so the manager does not keep a finished fragment alive; null when none is registered.
     */
    private WeakReference<AbstractRoomFragment> fragmentRef = null;

    private void clearRoomData() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "clearDataOutsideFragment");
        // Captured before clearRoomData so the services below receive the channel that was just
        // left.
        int currChannel = ChannelDataController.getInstance().getChannelId();
        ChannelDataController.getInstance().clearRoomData();
        // Each service lookup may return null, and each step is skipped when its service is
        // absent.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            globalService.setNightMode(true);
        }
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            solneNiaView.onSeatClicked(currChannel);
        }

        SytaVexRoomStatus sytaVexController = ServiceRegistry
                .getService(SytaVexRoomStatus.class);
        if (sytaVexController != null) {
            sytaVexController.resetState();
            sytaVexController.onChannelCleared(currChannel);
        }
    }

    public static RoomExitManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (RoomExitManager.class) {
                if (instance == null) {
                    instance = new RoomExitManager();
                }
            }
        }
        return instance;
    }

    private AbstractRoomFragment getFragment() {
        // Returns null both when nothing is registered and when the fragment has already been
        // garbage collected.
        if (fragmentRef != null && fragmentRef.get() != null) {
            return fragmentRef.get();
        }
        return null;
    }

    /**
     * True only when the channel is in mode eleven, the service is registered, and it allows the
     * window for this fragment; false in every other case.
     */
    private boolean isFloatWindowAllowed(AbstractRoomFragment fragment) {
        boolean hasFloatWindow = false;
        if (ChannelDataController.getInstance().isModeEleven()) {
            SytaVexRoomStatus sytaVexController = ServiceRegistry
                    .getService(SytaVexRoomStatus.class);
            if (sytaVexController != null) {
                hasFloatWindow = sytaVexController.canShowFloatWindow(fragment);
            }
        }
        return hasFloatWindow;
    }


    private void closeActivityAndCheckFloatWindowAgain() {
        closeActivityAndCheckFloatWindow();
    }

    public void closeActivityAndCheckFloatWindow() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndCheckFloatWindow");
        AbstractRoomFragment fragment = getFragment();
        if (fragment != null) {
            // 0: close the float window, 1: show the float window, 2: request the float window permission
            int action = fragment.getGameRoomType();
            // Any value other than 0, 1 or 2 does nothing and leaves the room open.
            if (action == 0) {
                closeActivityAndCloseFloatWindow();
            } else if (action == 1) {
                closeActivityAndShowFloatWindow();
            } else if (action == 2) {
                Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndCheckFloatWindow req float permission");
                fragment.requestFloatWindowPermission();
                // Returns without exiting; the exit is left for after the permission request.
                return;
            }
        } else {
            // With no fragment, only channel and service state are cleared, and no
            // ExitChannelEvent is posted.
            clearRoomData();
            Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndCheckFloatWindow but gameroomfragment empty");
        }

    }

    public void closeActivityAndCheckFloatWindowInDelay(int delayMs) {
        Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndCheckFloatWindowInDelay");
        // The fragment is looked up when the delayed task runs, not when it is scheduled.
        AppContext2.getHandler2().postDelayed(() -> closeActivityAndCheckFloatWindowAgain(), delayMs);
    }

    public void closeActivityAndCloseFloatWindow() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndCloseFloatWindow");
        AbstractRoomFragment fragment = getFragment();
        // Computed before the fragment is torn down, so it reflects the state at the moment of
        // exit.
        boolean hasFloatWindow = isFloatWindowAllowed(fragment);
        if (fragment != null) {
            fragment.clearFloatWindowData();
            fragment.clearFragmentData();
            fragment.leaveRoom();
            fragment.finishRoomActivity();
        }
        // Runs even without a fragment; the room id is read before clearRoomData runs.
        RoomDataTcp.exitRoom(ChannelDataController.getInstance().getRoomId());
        clearRoomData();
        // First argument true marks a full close; the other exit paths post false.
        EventBus.getDefault().post(new ExitChannelEvent(true, hasFloatWindow));
    }

    public void closeActivityAndCloseFloatWindowInDelay(int delayMs) {
        AppContext2.getHandler2().postDelayed(() -> closeActivityAndCloseFloatWindow(), delayMs);
    }

    /**
     * Unlike a full close, sends no TCP exit and keeps channel data.
     */
    public void closeActivityAndShowFloatWindow() {
        Logger.info("TAG_ENTER_EXIT_ROOM", "closeActivityAndShowFloatWindow");
        AbstractRoomFragment fragment = getFragment();
        boolean hasFloatWindow = isFloatWindowAllowed(fragment);
        if (fragment != null) {
            fragment.clearFloatWindowData();
            fragment.keepFloatWindowData();
            fragment.leaveRoom();
            fragment.finishRoomActivity();
        }
        EventBus.getDefault().post(new ExitChannelEvent(false, hasFloatWindow));
    }

    public void exitRoomButKeepActivityWhenInnerSwitch(boolean fromOutside, int oldChannelId,
            int newChannelId) {
        Logger.info("TAG_ENTER_EXIT_ROOM", "exitRoomButKeepActivityWhenInnerSwitch");
        AbstractRoomFragment fragment = getFragment();
        boolean hasFloatWindow = isFloatWindowAllowed(fragment);
        if (fragment != null) {
            // When the switch comes from outside while the room state is still loading, fragment
            // data is kept for the reconnect.
            if (fromOutside && RoomState.getInstance().isLoading()) {
                Logger.info("TAG_ENTER_EXIT_ROOM", "outside float win and reconnect");
            } else {
                fragment.clearFragmentData();
            }
            fragment.leaveRoom();
            // Removes dialogs but does not finish the activity, so the room screen stays for the
            // new channel.
            DialogHelper.removeDialogs(fragment.getFragmentManager(), fragment);
        }
        // For example, old 5 and new 7 clear room data, while old 5 and new 5 keep it.
        if (oldChannelId != newChannelId) {
            Logger.infoFormat("TAG_ENTER_EXIT_ROOM", "inner switch from %d to %d, clear data",
                    oldChannelId, newChannelId);
            clearRoomData();
        } else {
            Logger.infoFormat("TAG_ENTER_EXIT_ROOM", "inner switch to same channel %d", newChannelId);
        }

        EventBus.getDefault().post(new ExitChannelEvent(false, hasFloatWindow));
    }

    public void releaseFragment() {
        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }
    }

    /**
     * Releases any previous reference first, so passing null just unregisters.
     */
    public void setFragment(AbstractRoomFragment fragment) {
        releaseFragment();
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
