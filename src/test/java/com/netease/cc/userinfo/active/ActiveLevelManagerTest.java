package com.netease.cc.userinfo.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41619UserActiveLevelEvent;
import com.netease.cc.userinfo.UserInfoComponent;

import app.event3.Token;
import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Daily tasks: UserInfoComponent asks for today's task state and reward (41619/8 and 41619/9);
 * the day-task reply marks the day's task done and tells the pages (Token kind 3), while a failed
 * reply changes nothing. The plain Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveLevelManagerTest {

    private final BlockingQueue<Token> tokens = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(Token token) {
        tokens.add(token);
    }

    @Test
    public void dayTaskReplyMarksTheTaskDone() throws Exception {
        TestContextProvider.install();
        ActiveLevelManager manager = ActiveLevelManager.getInstance();
        EventBus.getDefault().register(this);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            new UserInfoComponent().fetchUserDailyTaskInfo();
            assertNotNull(peer.next(41619, 8));
            assertNotNull(peer.next(41619, 9));

            receive(8, 1, new JSONObject().put("day_task", 1));
            receive(8, 0, new JSONObject().put("day_task", 1));
            // Replies are handled in order: only the successful one tells the pages.
            Token token = tokens.poll(5, TimeUnit.SECONDS);
            assertEquals(3, token.kind);
            assertTrue(manager.isDayTaskDone());
            assertNull(tokens.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Posts the reply as TCPClient does (sid, cid, data). */
    private static void receive(int cid, int result, JSONObject data) throws Exception {
        EventBus.getDefault().post(new SID41619UserActiveLevelEvent(41619, cid,
                JsonData.obtain(new JSONObject().put("result", result).put("data", data))));
    }
}
