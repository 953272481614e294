package com.netease.cc.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID11Event;

import notification.NotificationMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Incoming IM traffic: the 11/11 friend request push that FriendTcp (created by MessageComponent)
 * receives becomes the contacts notification that the message list shows; a failed push adds none.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTcpTest {

    public static class NotificationCollector {
        final BlockingQueue<NotificationMessage> messages = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(NotificationMessage message) {
            messages.add(message);
        }
    }

    private final NotificationCollector collector = new NotificationCollector();

    @Before
    public void setUp() {
        // As MessageComponent.onCreate does.
        FriendTcp.getInstance();
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
    }

    @Test
    public void friendRequestPushBecomesContactsNotification() throws Exception {
        receive(0, new JSONObject().put("uid", "2001").put("nick", "Alice").put("cuteid", "8001")
                .put("msg", "let's play").put("f_type", 3).put("f_desc", "from the room")
                .put("detail", new JSONObject().put("wealth", 5).put("is_anchor", 1)));

        NotificationMessage message = collector.messages.poll(5, TimeUnit.SECONDS);
        assertEquals(1, message.notificaType);
        assertEquals("Alice添加你为好友", message.notificaContent);
        assertEquals("let's play", message.notificaExtraContent);
        assertEquals("2001", message.uid);
        assertEquals("8001", message.ccid);
        assertEquals(3, message.fromType);
        assertEquals("from the room", message.fromDesc);
        assertEquals(5, message.wealth);
        assertEquals(1, message.isAnchor);
    }

    @Test
    public void failedPushAddsNoNotification() throws Exception {
        receive(1, new JSONObject().put("uid", "2001").put("nick", "Alice"));

        assertNull(collector.messages.poll(1, TimeUnit.SECONDS));
    }

    /** Posts the push as TCPClient does (sid, cid, data). */
    private static void receive(int result, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        EventBus.getDefault().post(new SID11Event(11, 11, json));
    }
}
