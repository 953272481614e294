/*
 * Checks how NewAnchorPushController turns 41868 replies into in-app picture pushes. Before each
 * test the context provider is installed, the controller singleton is created, and a fresh
 * PushCollector is registered on EventBus; it is unregistered afterwards. receive posts a
 * SID41868NewStarEvent on the test thread and then idles the main looper, so any push the
 * controller posts back through the looper reaches the collector before the assertions. The
 * collector keeps only CcEvent type 61 and casts each to CCPictureMsgPushModel.
 */
package com.netease.cc.message.msgpush.newanchorpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41868NewStarEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.message.msgpush.CCPictureMsgPushModel;

import app.ui.common.TestContextProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 41868/101 reply to fetchTailLightPush becomes an in-app picture push (CcEvent 61) whose
 * picture sits right after the "day x of y" header; a reply with should_show 0 or of another cid
 * pushes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewAnchorPushControllerTest {

    /**
     * Public and static so EventBus can find and call its subscriber method.
     */
    public static class PushCollector {
        final List<CCPictureMsgPushModel> pushes = new ArrayList<>();

        @Subscribe
        public void onEvent(CcEvent event) {
            // Other CcEvent types pass by unrecorded.
            if (event.type == 61) {
                pushes.add((CCPictureMsgPushModel) event.object);
            }
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final PushCollector collector = new PushCollector();

    @Before
    public void setUp() {
        TestContextProvider.install();
        // The controller must exist before a reply is posted, or nothing receives it.
        NewAnchorPushController.getInstance();
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
    }

    @Test
    public void aShownTailLightBecomesAPicturePush() throws Exception {
        // days 3 and days_limit 7 fill the "3/7" in the header; residence_time is passed along but
        // not asserted.
        receive(101, new JSONObject().put("should_show", 1).put("days", 3).put("days_limit", 7)
                .put("lamp_url", "http://localhost/lamp.png").put("residence_time", 5));

        assertEquals(1, collector.pushes.size());
        CCPictureMsgPushModel push = collector.pushes.get(0);
        // The picture takes the place of the space that opens the text after the header.
        String header = "尾灯点亮第3/7天 ";
        assertEquals(header + " 继续加油点亮尾灯吧", push.content);
        assertEquals("尾灯", push.title);
        assertEquals("http://localhost/lamp.png", push.picture_txt_url);
        assertEquals(header.length(), push.picture_start_index);
        assertEquals(header.length() + 1, push.picture_end_index);
        assertTrue(push.isFake);
    }

    @Test
    public void hiddenOrOtherCidRepliesPushNothing() throws Exception {
        // Three replies that must each push nothing: should_show 0, a cid other than 101, and an
        // empty lamp_url.
        receive(101, new JSONObject().put("should_show", 0).put("lamp_url", "http://localhost/lamp.png"));
        receive(102, new JSONObject().put("should_show", 1).put("lamp_url", "http://localhost/lamp.png"));
        receive(101, new JSONObject().put("should_show", 1).put("lamp_url", ""));

        assertEquals(0, collector.pushes.size());
    }

    /** Posts the reply as TCPClient does (sid, cid, data), then runs the main looper. */
    private static void receive(int cid, JSONObject data) throws Exception {
        // Wraps the payload in the reply envelope with result 0, as the other tests do.
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        EventBus.getDefault().post(new SID41868NewStarEvent(41868, cid, json));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
