package com.netease.cc.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.activity.channel.BaseRoomFragment;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.service.FloatWindowService;

import java.lang.ref.WeakReference;

import app.log4.Logger2;
import app.state3.RoomState;
import app.ui.common.AppContext2;

/**
 * Moves the room between its page and the small float window: starting the window keeps the room
 * playing in FloatWindowService while the user is elsewhere, stopping it ends that, and recovery
 * brings the room page back to front.
 */
public final class FloatWindowExtHelper {

    private static final String TAG = "FloatWindowExtHelper";

    /**
     * The activity last started in the app; cleared when the app goes to background, so recovery
     * then opens the room from the application context.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private FloatWindowExtHelper() {
    }

    public static void attach(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    public static void onGoToBackground() {
        lastActivity = new WeakReference<>(null);
    }

    /**
     * The room is on screen again, so a float window still showing for it is closed.
     */
    public static void onBackToFront(FloatWindowController controller) {
        if (controller != null && FloatWindowManager.isSmallWindowShowing()) {
            controller.stopFloatWindow();
        }
    }

    public static void startLordeNorFloatWin(BaseRoomFragment fragment, String from) {
        startLordeNorFloatWinOptional(fragment, from, false);
    }

    /**
     * Does nothing without the room's FloatWindowController. The room is marked loading, which is
     * the state in which FloatWindowService shows the window.
     */
    public static void startLordeNorFloatWinOptional(BaseRoomFragment fragment, String from, boolean miniWindow) {
        FloatWindowController controller = fragment == null ? null : fragment.getController(FloatWindowController.class);
        if (controller == null) {
            return;
        }
        Logger2.log(TAG, "start float window from " + from + " mini " + miniWindow, true);
        RoomState.getInstance().setLoading(true);
        controller.startFloatWindowService();
    }

    /**
     * Stops the float window service; removeWindow also takes the window off the screen at once.
     */
    public static void stopLordeNorFloatWin(BaseRoomFragment fragment, boolean removeWindow) {
        Logger2.log(TAG, "stop float window of " + fragment, true);
        Application app = AppContext2.getApplication();
        RoomState.getInstance().setLoading(false);
        FloatWindowService.clearWindowId();
        app.stopService(new Intent(app, FloatWindowService.class));
        if (removeWindow) {
            FloatWindowManager.destroySmallWindow(app);
        }
    }

    /**
     * Ends the float window and brings the room page back. The game itself runs in its own host,
     * which restarts it when asked; here needStartGame is only logged.
     */
    public static void recoverLordeNorFromGame(BaseRoomFragment fragment, boolean needStartGame) {
        Logger2.log(TAG, "recover room from game, start game " + needStartGame, true);
        recoveryRoom(fragment);
    }

    public static void recoveryRoom(BaseRoomFragment fragment) {
        stopLordeNorFloatWin(fragment, true);
        FragmentActivity roomActivity = fragment == null ? null : fragment.getActivity();
        if (roomActivity == null) {
            return;
        }
        Activity current = lastActivity.get();
        Context context = current != null && !current.isFinishing() ? current : AppContext2.getApplication();
        Intent intent = new Intent(context, roomActivity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
