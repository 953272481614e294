/*
 * Fakes chat-limit pushes by posting SID517Event with sid 517, cid 49157 and JSON data carrying
 * result 0. The test subscribes itself on the default EventBus for each test and queues every
 * ChannelStatusEvent it receives. After each push it asks the audience manager from the
 * ChannelDataController singleton whether the uid is blocked. Opt "2" bans and "1" lifts.
 */
package app.chat3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.channel.ChannelStatusEvent;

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
 * Who may not speak in the room: the 517/49157 ban push marks the user as blocked for the room's
 * chat and tells the room (with the ban's length); the lift push unblocks and tells it too; a push
 * without an action changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLimitManagerTest {

    /**
     * poll waits up to five seconds for each status and gives null if none comes, so a missing
     * event fails an assertion instead of blocking forever.
     */
    private final BlockingQueue<ChannelStatusEvent> statuses = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(ChannelStatusEvent event) {
        statuses.add(event);
    }

    @Before
    public void setUp() {
        // The default bus is shared by the whole process, so the test registers here and
        // unregisters in tearDown; the subscription must not outlive one test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void banAndLiftPushesBlockAndUnblockTheUser() throws Exception {
        ChatLimitManager limits = ChannelDataController.getInstance().getAudienceManager();

        // Props maps the uid, as a string key, to the ban's length: 7200 shows as "2小时" in the
        // message, and 600 below as "10分钟".
        receive(new JSONObject().put("opt", "2").put("uid", 3001).put("src_nick", "Admin").put("dst_nick", "Bob")
                .put("props", new JSONObject().put("3001", 7200)));
        ChannelStatusEvent ban = statuses.poll(5, TimeUnit.SECONDS);
        // A ban is reported with status 5.
        assertEquals(5, ban.status);
        assertEquals("管理员Admin禁止Bob使用文字聊天 2小时", ban.message.toString());
        assertTrue(limits.isBlocked(3001));

        // A push with an empty opt comes between ban and lift; since the next polled status must
        // carry the lift's message, this push is expected to post none.
        receive(new JSONObject().put("opt", "").put("uid", 3001).put("props", new JSONObject()));
        receive(new JSONObject().put("opt", "1").put("uid", 3001).put("src_nick", "Admin").put("dst_nick", "Bob")
                .put("props", new JSONObject()));
        ChannelStatusEvent lift = statuses.poll(5, TimeUnit.SECONDS);
        assertEquals("管理员Admin恢复了Bob文字聊天", lift.message.toString());
        assertFalse(limits.isBlocked(3001));
    }

    @Test
    public void liftPushWithoutPropsUnblocksTheUser() throws Exception {
        ChatLimitManager limits = ChannelDataController.getInstance().getAudienceManager();

        receive(new JSONObject().put("opt", "2").put("uid", 3002).put("src_nick", "Admin").put("dst_nick", "Ann")
                .put("props", new JSONObject().put("3002", 600)));
        assertEquals("管理员Admin禁止Ann使用文字聊天 10分钟", statuses.poll(5, TimeUnit.SECONDS).message.toString());
        assertTrue(limits.isBlocked(3002));

        // A lift carries no ban length, so the push may come without props.
        receive(new JSONObject().put("opt", "1").put("uid", 3002).put("src_nick", "Admin").put("dst_nick", "Ann"));
        ChannelStatusEvent lift = statuses.poll(5, TimeUnit.SECONDS);
        // If no event comes, the null check turns a missing lift into an assertion failure instead
        // of a NullPointerException.
        assertEquals("管理员Admin恢复了Ann文字聊天", lift == null ? null : lift.message.toString());
        assertFalse(limits.isBlocked(3002));
    }

    /** Posts the push as TCPClient does (sid, cid, data). */
    private static void receive(JSONObject data) throws Exception {
        // result 0 is put into the same JSONObject before JsonData.obtain wraps it, matching a
        // successful push.
        EventBus.getDefault().post(new SID517Event(517, 49157, JsonData.obtain(data.put("result", 0))));
    }
}
