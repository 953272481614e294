/*
 * Starts AnchorHelperActivity the way the app does, through Router with a linkurl extra, by
 * capturing the intent the host starts and building the helper from it. A Collector registered on
 * the default EventBus records each CoverUploadEvent. Two deliveries then go into onDataDelivered,
 * one with the cover command and one with another command. Only the first must post an event, with
 * url, cover_id and status carried in message, extra and type.
 */
package com.netease.cc.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.js.CoverUploadController;

import login.tcp2.Router;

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
 * The anchor-helper page: data that the page delivers through the JS bridge with the
 * update-audio-room-cover command becomes the cover event the room's cover upload handles.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorHelperActivityTest {

    public static class Collector {
        final List<CoverUploadController.CoverUploadEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(CoverUploadController.CoverUploadEvent event) {
            events.add(event);
        }
    }

    @Test
    public void deliveredCoverCommandPostsCoverEvent() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Router builds the intent by class name. The test reads it back from the host's started
        // activities rather than launching it for real.
        Router.createForClassName(host.get(), "AnchorHelperActivity").putString("linkurl", "https://page.example/helper").start();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<AnchorHelperActivity> controller = Robolectric.buildActivity(AnchorHelperActivity.class, intent).setup();
        Collector collector = new Collector();
        // Registered after setup, so only events from the two deliveries below are recorded.
        EventBus.getDefault().register(collector);
        try {
            // status 2 is expected back as the event's type.
            controller.get().onDataDelivered(new JSONObject().put("cmd", "update-audio-room-cover")
                    .put("url", "https://img.example/c.png").put("cover_id", "c7").put("status", 2));
            // A command other than update-audio-room-cover must post no event.
            controller.get().onDataDelivered(new JSONObject().put("cmd", "other").put("url", "x"));

            assertEquals(1, collector.events.size());
            CoverUploadController.CoverUploadEvent event = collector.events.get(0);
            assertEquals("https://img.example/c.png", event.message);
            assertEquals("c7", event.extra);
            assertEquals(2, event.type);
        } finally {
            // Unregistered before teardown so the collector is not left on the shared default bus.
            EventBus.getDefault().unregister(collector);
            controller.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
