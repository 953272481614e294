package app.pay3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41656Event;

import app.component.ServiceRegistry;
import app.services.RoomStatusChecker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay component's rebate state as other modules read it (the gift bar's recharge tip): the
 * RoomStatusChecker that PayComponent registers answers from the 41656 pushes, open while the
 * rebate is on for Android in a normal or limited state, "active" only in the normal one.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {

    private static void push(int cid, JSONObject data) throws Exception {
        JSONObject json = new JSONObject().put("result", 0).put("data", data);
        Thread reader = new Thread(() -> EventBus.getDefault().post(
                new SID41656Event(41656, cid, JsonData.obtain(json))));
        reader.start();
        reader.join();
        Thread.sleep(300);
    }

    private static void pushActive(int androidOpen, int state) throws Exception {
        push(1, new JSONObject().put("code", 0).put("android_open", androidOpen).put("state", state)
                .put("cur_time", 1000).put("end_time", 2000));
    }

    @After
    public void tearDown() throws Exception {
        pushActive(0, 0);
        push(4, new JSONObject().put("code", 0).put("android_tips", 0));
    }

    @Test
    public void rebatePushesDriveTheRegisteredChecker() throws Exception {
        RoomStatusChecker checker = ServiceRegistry.getService(RoomStatusChecker.class);
        assertNotNull(checker);
        // As the login result handler does; it also makes the rebate manager listen.
        checker.refreshStatus();

        pushActive(1, 1);
        assertTrue(checker.isRoomOpen());
        assertTrue(checker.isMuted());

        pushActive(1, 2);
        assertTrue(checker.isRoomOpen());
        assertFalse(checker.isMuted());

        pushActive(0, 1);
        assertFalse(checker.isRoomOpen());

        push(4, new JSONObject().put("code", 0).put("android_tips", 1));
        assertTrue(checker.isRecording());
        push(4, new JSONObject().put("code", 1).put("android_tips", 0));
        assertTrue(checker.isRecording());
    }
}
