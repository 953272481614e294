/*
 * Enters a team audio room (room type 11) and takes the float window controller from the current
 * room. It turns the in-app float window setting on, then toggles Robolectric's overlay
 * permission. Each time it observes the mode the controller reports and whether switching finishes
 * the activity. idle alternates 50 ms sleeps with draining the main looper, so work posted by the
 * switch runs before the checks.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.AppConfig;

import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.ui.common.LocalTcpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Leaving a team audio room for the floating window: without the overlay permission the room asks
 * for it (mode 2) and stays; with it and the in-app switch on, the room closes and keeps playing
 * in the floating window (mode 1).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowControllerTest {

    @Test
    public void switchNeedsPermissionThenLeavesRoom() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(210, 310).setRoomType(11));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                FloatWindowController floatWindow = (FloatWindowController) RoomManager.getInstance().getCurrentRoom()
                        .getController(FloatWindowController.class.getName());
                // The in-app switch is set once, before both halves, so only the overlay
                // permission differs between them.
                AppConfig.setOpenFloatWindowInAppSettingState(true);

                // ShadowSettings supplies the answer to the overlay permission check.
                ShadowSettings.setCanDrawOverlays(false);
                assertEquals(2, floatWindow.getFloatWindowMode());
                floatWindow.switchToFloatWindow();
                idle(2);
                // In mode 2 the room asks for the permission instead of leaving, so the activity
                // keeps running.
                assertFalse(room.get().isFinishing());

                ShadowSettings.setCanDrawOverlays(true);
                assertEquals(1, floatWindow.getFloatWindowMode());
                floatWindow.switchToFloatWindow();
                idle(2);
                // In mode 1 the switch calls for the room to close. isFinishing reports that
                // before the activity is actually destroyed.
                assertTrue(room.get().isFinishing());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
