/*
 * Builds the service through Robolectric's controller, which calls onCreate and then
 * onStartCommand with flags 0 and start id 1. It then reads the id and notification that the
 * shadow recorded from the last startForeground call, along with the static isForeground flag.
 */
package com.netease.cc.sytavex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import app.ui.common.TestContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Team-audio voice keeps running in the background: the service, once started, runs in the
 * foreground under notification 1013 on the "cc_live_play" channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SytaVexServiceTest {

    @Test
    public void runsInTheForegroundWithItsNotification() {
        // Installed before the service is built, so it is in place when onCreate runs.
        TestContextProvider.install();
        SytaVexService service = Robolectric.buildService(SytaVexService.class).create().startCommand(0, 1).get();

        assertEquals(1013, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("cc_live_play", notification.getChannelId());
        // Checks the flag that marks the notification as belonging to a foreground service.
        assertTrue((notification.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertTrue(SytaVexService.isForeground);
    }
}
