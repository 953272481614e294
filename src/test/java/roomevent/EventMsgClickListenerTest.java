/*
 * Registers this test object on the default EventBus so its two subscriber methods collect posted
 * events. It also builds listeners whose page controller logs state and index calls. Four messages
 * that differ only in their link go through dispatchClick. The page-switch links are checked in
 * pageCalls, and the red-packet and share links in posted. Unregistering in finally leaves the
 * shared bus free of this object for later tests in the JVM.
 */
package roomevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import app.audio.event.EventMsgHolder;
import listener2.ChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A clicked room event message is routed by the host of its link: switching the room's activity
 * page goes to the page controller (smoothly unless the room says otherwise), the red-packet page
 * and the share action are handed on through the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMsgClickListenerTest {

    /**
     * EventBus's default thread mode delivers on the posting thread. That is why entries can be
     * asserted as soon as dispatchClick returns, without waiting.
     */
    private final List<Object> posted = new ArrayList<>();
    private final List<String> pageCalls = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsgHolder event) {
        posted.add(event);
    }

    @Subscribe
    public void onEvent(GameRoomEvent event) {
        posted.add(event);
    }

    /**
     * smooth is passed through as supportsSmoothSwitch. getActivity returns null, so every route
     * exercised here runs without an activity.
     */
    private EventMsgClickListener listener(final boolean smooth) {
        final ChangeListener pages = new ChangeListener() {
            @Override public void onStateChanged(int state, boolean isAnimate) { pageCalls.add("state " + state + " " + isAnimate); }
            @Override public void onValueChanged(String oldValue, boolean isAnimate) { }
            @Override public void onIndexChanged(int index) { pageCalls.add("index " + index); }
        };
        return new EventMsgClickListener() {
            @Override public Activity getActivity() { return null; }
            @Override public ChangeListener getPageController() { return pages; }
            @Override public boolean supportsSmoothSwitch() { return smooth; }
        };
    }

    private static EventMsgObj message(String actionUrl) {
        EventMsgObj obj = new EventMsgObj();
        obj.actionUrl = actionUrl;
        return obj;
    }

    @Test
    public void clickIsRoutedByTheLinkHost() {
        EventBus.getDefault().register(this);
        try {
            // With smooth switching, page 2 arrives as onStateChanged(2, true). Without it, page 3
            // arrives as onIndexChanged(3), as the asserts below show.
            listener(true).dispatchClick(message("cc://switch-activity-page/2"));
            listener(false).dispatchClick(message("cc://switch-activity-page/3"));
            assertEquals(2, pageCalls.size());
            assertEquals("state 2 true", pageCalls.get(0));
            assertEquals("index 3", pageCalls.get(1));

            EventMsgObj redPacket = message("cc://pull-red-packet-page/");
            listener(true).dispatchClick(redPacket);
            listener(true).dispatchClick(message("cc://live_share/"));
            assertEquals(2, posted.size());
            // assertSame checks that the posted holder carries the very message object that was
            // clicked.
            assertSame(redPacket, ((EventMsgHolder) posted.get(0)).msg);
            assertTrue(posted.get(1) instanceof GameRoomEvent);
            // The share link is posted as a GameRoomEvent of type 126 rather than being handled by
            // the page controller.
            assertEquals(126, ((GameRoomEvent) posted.get(1)).type);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
