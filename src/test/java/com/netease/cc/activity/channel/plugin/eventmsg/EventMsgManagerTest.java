package com.netease.cc.activity.channel.plugin.eventmsg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Room event messages run in lanes inside a container on the room's window: one lane in portrait,
 * two in landscape. Turning the room swaps the lanes of the orientation left for those of the new
 * one, so however often the room turns, only the current orientation's lanes stay on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMsgManagerTest {

    @Test
    public void turningTheRoomKeepsOnlyTheCurrentLanes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventMsgManager manager = new EventMsgManager(activity, null);
        manager.attach();
        ViewGroup container = activity.getWindow().getDecorView().findViewWithTag("container_event_msg");

        manager.updateLayout(true);
        assertEquals(2, container.getChildCount());
        manager.updateLayout(false);
        assertEquals(1, container.getChildCount());
        manager.updateLayout(true);
        manager.updateLayout(false);
        assertEquals(1, container.getChildCount());
        manager.release();
    }
}
