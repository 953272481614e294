/*
 * The test connects through LocalTcpServer and enters a room with JoinedRoom, both closed by
 * try-with-resources. The server then replies on 41146/6 with a bc_type 4 page whose countdown is
 * 1. The test waits until a CommonWebPageDialogFragment appears among the room activity's
 * fragments.
 */
package com.netease.cc.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.browser.dialog.CommonWebPageDialogFragment;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Web pages pushed to the viewer (41146/6): a room-only page (bc_type 4) pushed while the user is
 * in a room opens as a web dialog over the room once its countdown has run.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoadWebPageManagerTest {

    @Test
    public void roomPageShowsInTheRoom() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            server.reply(41146, 6, new JSONObject().put("result", 0).put("data", new JSONObject().put("bc_type", 4)
                    .put("data", new JSONObject().put("url", "https://act.service.example/page").put("countdown", 1))));
            boolean shown = false;
            // Up to 100 rounds. The sleep gives background threads real time, and idleFor also
            // moves the main looper's clock on, so delayed posts on it can fire.
            for (int i = 0; i < 100 && !shown; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Fragment f : joined.room.get().getSupportFragmentManager().getFragments()) {
                    // |= keeps shown true once any fragment in any round has matched.
                    shown |= f instanceof CommonWebPageDialogFragment;
                }
            }
            assertTrue(shown);
        }
    }
}
