package com.netease.cc.activity.more.setting.cancelaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.constants.ApiConstants;

import login.tcp2.Router;
import login.tcp2.RouterPaths;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Account cancellation: the web page delivers the uid through the JS bridge; the app then cancels
 * the account (ending the TCP session) and closes the page, and login opens once it is gone. Data
 * without a uid leaves the page open.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {

    public static class Collector {
        final List<LoginOutEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginOutEvent event) {
            events.add(event);
        }
    }

    @Test
    public void deliveredUidCancelsAndClosesThenLoginOpens() throws Exception {
        UserConfig.setTcpLogin(true);
        // Opened from the account page, which stays beneath it.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CancelAccountActivity.Companion.launch(host.get());
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ApiConstants.url_cancel_account, intent.getStringExtra("url"));
        ActivityController<CancelAccountActivity> controller = Robolectric.buildActivity(CancelAccountActivity.class, intent).setup();
        Collector collector = new Collector();
        EventBus.getDefault().register(collector);
        try {
            CancelAccountActivity activity = controller.get();
            activity.onDataDelivered(new JSONObject().put("name", "x"));
            assertFalse(activity.isFinishing());

            activity.onDataDelivered(new JSONObject().put("uid", "1001"));
            assertTrue(activity.isFinishing());
            // The cancel runs on a background thread and signs the user out there.
            for (int i = 0; i < 100 && collector.events.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, collector.events.size());
            assertFalse(UserConfig.isTcpLogin());
        } finally {
            EventBus.getDefault().unregister(collector);
            // As Android ends a finished page: the page beneath resumes before this one is destroyed.
            controller.pause();
            host.pause().resume();
            controller.stop().destroy();
            UserConfig.setTcpLogin(false);
        }
        try {
            Intent login = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(RouterPaths.ROUTE_TABLE.get(Router.getLoginRoute()), login.getComponent().getClassName());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
