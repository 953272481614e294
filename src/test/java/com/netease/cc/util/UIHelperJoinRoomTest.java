package com.netease.cc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entering a room from a record link: cc://record-<room>-<channel> is read as the room and channel
 * ids, the room type is asked for (513/49) and the room screen opens as a new task with both ids
 * and the link's source; a blank link enters nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UIHelperJoinRoomTest {

    @Test
    public void recordLinkOpensItsRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalTcpServer server = LocalTcpServer.connect(app)) {
            UIHelper.joinRoomFromUrl("  ", "share");
            assertNull(server.poll(513, 49, 300));

            UIHelper.joinRoomFromUrl("cc://record-321-654", "share");
            assertEquals(654, server.next(513, 49).getInt("cid"));
            server.reply(513, 49, new JSONObject().put("data", new JSONObject().put("type", 7)));

            Intent started = null;
            for (int i = 0; i < 40 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(321, started.getIntExtra("roomid", 0));
            assertEquals(654, started.getIntExtra("channelid", 0));
            assertEquals("share", started.getStringExtra("jointype"));
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
