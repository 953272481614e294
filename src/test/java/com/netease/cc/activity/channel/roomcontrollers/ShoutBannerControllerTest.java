/*
 * Feeds a game room shield flags and shouts from a local TCP server under Robolectric, then reads
 * its banner container. Each flag reply is followed by five idle rounds before the next shout is
 * sent, so the shout arrives after the flag. A banner is a visible child of the container that
 * holds a nickname view; hidden children and any other children are ignored.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shout banners in a game room: while the room's shield flag (41228/22) is set, other users'
 * shouts (41228/15) are dropped; once it is cleared a shout shows its banner with the sender and
 * words, and a ticket shout from another room offers the way there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoutBannerControllerTest {

    @Test
    public void shieldedShoutIsDroppedThenShoutShowsBanner() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(180, 280).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                ViewGroup container = room.get().findViewById(R.id.shout_banner_container);

                // Shield on (flag 1) before the first shout is sent.
                server.reply(41228, 22, new JSONObject().put("result", 0).put("data", new JSONObject().put("flag", 1)));
                idle(5);
                server.reply(41228, 15, shout("eve", "hidden"));
                // After 20 rounds, about a second, the shielded shout must have left no visible
                // banner.
                idle(20);
                assertNull(visibleBanner(container));

                // Shield off (flag 0) before the second shout.
                server.reply(41228, 22, new JSONObject().put("result", 0).put("data", new JSONObject().put("flag", 0)));
                idle(5);
                server.reply(41228, 15, shout("bob", "come and see"));
                View banner = null;
                for (int i = 0; i < 100 && banner == null; i++) {
                    idle(1);
                    banner = visibleBanner(container);
                }
                assertEquals("bob", ((TextView) banner.findViewById(R.id.tv_nickname)).getText().toString());
                assertEquals("come and see", ((TextView) banner.findViewById(R.id.tv_message)).getText().toString());
                // The go button is visible because the shout carries with_ticket 1 and room 900,
                // not this room's 180.
                assertEquals(View.VISIBLE, banner.findViewById(R.id.layout_go).getVisibility());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** A ticket shout sent from room 900 / channel 901 by uid 5. */
    private static JSONObject shout(String nickname, String words) throws Exception {
        // Only nickname and words vary between calls; the sender uid, ticket and origin room are
        // the same, so the shield flag is the only difference between the dropped shout and the
        // shown one.
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", 5).put("nickname", nickname)
                .put("words", words).put("with_ticket", 1).put("roomid", 900).put("subcid", 901));
    }

    /**
     * Returns the first qualifying child in child order, or null when none qualifies.
     */
    private static View visibleBanner(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.findViewById(R.id.tv_nickname) != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sleeps so reply threads can post, then drains the main looper, once per round.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
