/*
 * Starts FloatWindowService through Robolectric's ServiceController with the window id set, the
 * room marked as loading and the out-of-app window setting on. It then pumps the main looper while
 * the service's timer thread runs. One test checks the small window, the foreground notification
 * and the stop after leaving the room; the other checks that an intent without a video param still
 * shows the window. tearDown and each finally block undo the static state that both tests set the
 * same way.
 */
package com.netease.cc.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.floatwindow.FloatWinVideoParam;
import com.netease.cc.floatwindow.FloatWindowManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.state3.RoomState;

/**
 * Room audio playing in the background: FloatWindowService, started the way FloatWindowController
 * starts it, shows the small window and a foreground notification, and stops once the room is left.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    @After
    public void tearDown() {
        // Room loading, the window id and the small window are static and outlive a test, so each
        // is reset after every test.
        RoomState.getInstance().setLoading(false);
        FloatWindowService.clearWindowId();
        FloatWindowManager.closeSmallWindow();
    }

    @Test
    public void backgroundRoom_showsWindowAndNotificationUntilRoomIsLeft() throws Exception {
        // The app is in the background and the user allows the window outside the app.
        AppConfig.setOpenFloatWindowOutAppSettingState(true);
        RoomState.getInstance().setLoading(true);
        FloatWinVideoParam param = new FloatWinVideoParam().pType(1).nickname("anchor").roomType(1)
                .windowType(2).roomId(361433).channelId(361433);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatWindowService.class);
        intent.putExtra(FloatWindowService.KEY_VIDEO_PARAM, param);
        // Both ids are set to the room id the param carries, 361433, before the service starts.
        FloatWindowService.updateWindowId(361433, 361433);

        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, intent);
        // startCommand(0, 1) passes no flags and start id 1.
        FloatWindowService service = controller.create().startCommand(0, 1).get();
        try {
            // The service polls every 300 ms on a timer thread and acts on the main looper.
            for (int i = 0; i < 150 && shadowOf(service).getLastForegroundNotification() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(FloatWindowManager.isSmallWindowShowing());
            assertNotNull(shadowOf(service).getLastForegroundNotification());

            // Idling the main looper after posting the event lets any work the event posts there
            // run before the stop is checked.
            EventBus.getDefault().post(new ExitChannelEvent(true, false));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            controller.destroy();
            AppConfig.setOpenFloatWindowOutAppSettingState(false);
        }
        // Checked after destroy, outside the try, so it shows the small window is gone once the
        // service has been destroyed.
        assertFalse(FloatWindowManager.isSmallWindowShowing());
    }

    @Test
    public void startWithoutVideoParam_showsWindowWithDefaultParams() throws Exception {
        AppConfig.setOpenFloatWindowOutAppSettingState(true);
        RoomState.getInstance().setLoading(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatWindowService.class);
        FloatWindowService.updateWindowId(361433, 361433);

        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, intent);
        controller.create().startCommand(0, 1);
        try {
            // Several timer ticks, each of which also posts the background-playing message.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(FloatWindowManager.isSmallWindowShowing());
        } finally {
            controller.destroy();
            AppConfig.setOpenFloatWindowOutAppSettingState(false);
        }
    }
}
