/*
 * Checks teen mode through ZenvaRioController while CCMain is running. The test posts SID5Event
 * user configs on the default EventBus, as the TCP client does, and reads the results from
 * ZenvaRioService. It also watches which activity CCMain starts. A config with activation 0 must
 * enable the feature with no page change; activation 1 must open ZenvaRioMainActivity. A logout
 * event handled in finally ends the test.
 */
package com.netease.cc.zenvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID5Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;

import app.component.ServiceRegistry;
import app.services.ZenvaRioService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Teen mode: the user config that the server sends on 5/262 (as TCPClient posts it) turns teen
 * mode on, and the app leaves its normal home for the restricted one; a config with the user's
 * switch off keeps the normal home.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvaRioControllerTest {

    /**
     * Builds a 5/262 reply with result 0 and enable 1; activation carries the user's own switch, 0
     * or 1.
     */
    private static SID5Event userConfig(int activation) throws Exception {
        JSONObject data = new JSONObject().put("enable", 1).put("source", "")
                .put("user_cfg", new JSONObject().put("activation", activation));
        return new SID5Event(5, 262, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    /**
     * Polls up to 100 times, 50 ms apart, about five seconds, and returns null if no activity was
     * started.
     */
    private static Intent awaitStart(CCMain main) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void userConfigTurnsTeenModeOnAndOpensTheRestrictedHome() throws Exception {
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        CCMain main = controller.get();
        // The test reads the service's state; both flags are read from it below.
        ZenvaRioService service = ServiceRegistry.getService(ZenvaRioService.class);
        try {
            // Throws away any starts from CCMain's own setup, so only starts caused by the configs
            // are seen.
            shadowOf(main).clearNextStartedActivities();
            EventBus.getDefault().post(userConfig(0));
            // Waits up to 40 × 50 ms for the event to be handled, idling the main looper each
            // round.
            for (int i = 0; i < 40 && !service.isZenvaRioServiceEnabled(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(service.isZenvaRioServiceEnabled());
            // enable = 1 turns the feature on; activation = 0 leaves the user's switch off.
            assertFalse(service.isUserZenvaRioEnabled());
            shadowOf(Looper.getMainLooper()).idle();
            // With the user's switch off, the normal home stays, so nothing new is started.
            assertEquals(null, shadowOf(main).getNextStartedActivity());

            EventBus.getDefault().post(userConfig(1));
            Intent started = awaitStart(main);
            assertNotNull(started);
            assertEquals(com.netease.cc.zenvario.activity.ZenvaRioMainActivity.class.getName(),
                    started.getComponent().getClassName());
            assertTrue(service.isUserZenvaRioEnabled());
        } finally {
            // Calls onEvent directly, not through EventBus, so the logout is handled at once and
            // before the activity is torn down.
            ZenvaRioController.getInstance().onEvent(LoginOutEvent.newInstance(new Bundle()));
            controller.pause().stop().destroy();
        }
    }
}
