/*
 * Builds CCMain, sends the start-ready signal again through RoomState, and posts SID41927Event
 * packets on the default EventBus to drive OrderNotificationManager. Each test counts the direct
 * children of the activity's content frame by view type. The manager is a singleton, so each test
 * registers its lifecycle callbacks again before the activity is built. In finally it also
 * unregisters the manager from EventBus, so no subscriber carries over into later tests.
 */
package com.netease.cc.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41927Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.view.accompany.AccompanyOrderNavigationView;
import com.netease.cc.main.view.accompany.AccompanyOrderPushView;

import app.state3.RoomState;

import event.AccompanyOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Accompany order reminders: once the main screen is up, a new-order push (41927/10004) shows the
 * countdown banner over the screen; folding it leaves the draggable icon, and logging out
 * removes both.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNotificationManagerTest {

    @Test
    public void newOrderBannerFoldsIntoIcon() throws Exception {
        OrderNotificationManager manager = OrderNotificationManager.getInstance();
        // The app's components start once per test JVM, so the manager's activity callbacks may
        // still sit on an earlier test's application: they go on this one, as at start.
        manager.registerLifecycleCallbacks();
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            // Robolectric runs the looper between create and start, so CCMain's start-ready signal
            // arrives before the screen has started; it is given again as the started app gives it.
            RoomState.getInstance().getLoadingLive().setValue(true);
            ShadowLooper.idleMainLooper();
            FrameLayout content = controller.get().findViewById(android.R.id.content);

            // The skill details are nested inside the order object under order_skill.
            JSONObject skill = new JSONObject().put("id", 1).put("name", "王者荣耀").put("prize", 20)
                    .put("count", 2).put("unit", "局");
            JSONObject order = new JSONObject().put("order_id", "o1").put("order_uid", 7)
                    .put("user_name", "amy").put("countdown_sec", 60).put("order_skill", skill);
            // A single new order, as the data of a 41927/10004 packet with result 0.
            EventBus.getDefault().post(new SID41927Event(41927, 10004,
                    JsonData.obtain(new JSONObject().put("result", 0).put("data", order))));
            // Exactly one banner is added directly to the content frame.
            assertEquals(1, count(content, AccompanyOrderPushView.class));

            // In this test, posting the event with 2 folds the banner: the banner goes away and
            // the icon takes its place.
            EventBus.getDefault().post(new AccompanyOrderEvent(2));
            assertEquals(0, count(content, AccompanyOrderPushView.class));
            assertEquals(1, count(content, AccompanyOrderNavigationView.class));

            // Logging out leaves no icon in the content frame.
            EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
            assertTrue(count(content, AccompanyOrderNavigationView.class) == 0);
        } finally {
            EventBusRegisterUtil.unregister(manager);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void newOrderRestartsTheBannerStay() throws Exception {
        OrderNotificationManager manager = OrderNotificationManager.getInstance();
        manager.registerLifecycleCallbacks();
        ActivityController<CCMain> controller = Robolectric.buildActivity(CCMain.class).setup();
        try {
            RoomState.getInstance().getLoadingLive().setValue(true);
            ShadowLooper.idleMainLooper();
            FrameLayout content = controller.get().findViewById(android.R.id.content);
            JSONObject skill = new JSONObject().put("id", 1).put("name", "王者荣耀").put("prize", 20)
                    .put("count", 2).put("unit", "局");
            JSONObject first = new JSONObject().put("order_id", "o1").put("order_uid", 7)
                    .put("user_name", "amy").put("countdown_sec", 60).put("order_skill", skill);
            // The order list asks the banner to stay 5 s after each push.
            EventBus.getDefault().post(new SID41927Event(41927, 10005, JsonData.obtain(new JSONObject()
                    .put("result", 0).put("data", new JSONObject().put("residence_time", 5)
                            .put("orders", new JSONArray().put(first))))));
            // This is 3 s after the order list, still inside its 5 s stay.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Copying through the JSON string leaves first unchanged; the new order_id makes this
            // a different order.
            JSONObject second = new JSONObject(first.toString()).put("order_id", "o2");
            EventBus.getDefault().post(new SID41927Event(41927, 10004,
                    JsonData.obtain(new JSONObject().put("result", 0).put("data", second))));
            // Now 6 s have passed since the list, beyond its 5 s stay, but only 3 s since the
            // second push; one banner and no icon shows that the push restarted the stay.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(1, count(content, AccompanyOrderPushView.class));
            assertEquals(0, count(content, AccompanyOrderNavigationView.class));
        } finally {
            // The logout runs in finally so the banner and icon are removed even when an assertion
            // fails.
            EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
            EventBusRegisterUtil.unregister(manager);
            controller.pause().stop().destroy();
        }
    }

    /**
     * Counts only direct children of the content frame; views nested deeper are not counted.
     */
    private static int count(FrameLayout content, Class<? extends View> type) {
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                n++;
            }
        }
        return n;
    }
}
