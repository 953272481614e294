/*
 * Runs the bubble singleton against a local TCP server in a single test. It logs a user in,
 * triggers the info request, answers it and waits for the answer to reach the manager. It then
 * checks that an update sends the chosen values once and that a repeat sends nothing. Login state
 * and user id are global user config, so the finally block clears them for later tests.
 */
package com.netease.cc.activity.channel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing a chat bubble / colour danmaku: the viewer's bubble info is asked on 41646/1 and its
 * selection taken from the reply; a new choice is sent on 41646/2 under "select", and choosing
 * what is already selected sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBubbleManagerTest {

    @Test
    public void selectionFromReplyIsChangedOnlyByANewChoice() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A logged-in session with a user id is set before asking. Both are process-wide
            // settings shared with other tests.
            UserConfig.setTcpLogin(true);
            UserConfig.setUserUID("1001");
            RoomBubbleManager bubbles = RoomBubbleManager.getInstance();
            bubbles.requestUserBubbleInfo();
            server.next(41646, 1);
            server.reply(41646, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("select", new JSONObject().put("type", 1).put("effect", 1).put("colorBarrage", 0))));
            // The reply is applied asynchronously, so the loop polls every 20 ms for up to ten
            // seconds until type reaches 1. The effect check then reads the same reply.
            long end = System.currentTimeMillis() + 10000;
            while (bubbles.getUserBubbleInfo().select.type != 1 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(1, bubbles.getUserBubbleInfo().select.effect);

            // The arguments are effect 2, type 1 and colour barrage 7, in that order, as the
            // assertions below read them back.
            bubbles.updateSelectInfo(2, 1, 7);
            JSONObject select = server.next(41646, 2).getJSONObject("select");
            assertEquals(2, select.getInt("effect"));
            assertEquals(1, select.getInt("type"));
            assertEquals(7, select.getInt("colorBarrage"));

            // The first update stored 2/1/7 as the selection, so repeating the same triple must
            // leave no 41646/2 within the wait.
            bubbles.updateSelectInfo(2, 1, 7);
            assertNull(server.poll(41646, 2, 1500));
        } finally {
            UserConfig.setTcpLogin(false);
            UserConfig.setUserUID("");
        }
    }
}
