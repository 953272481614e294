/*
 * A single end-to-end test. JoinedRoom.enter and the peer are both opened in try-with-resources,
 * so both close even on failure, and the UserConfig login is reset in finally. The steps must run
 * in order: the hall answers, the seat list (59/101) fills two seats, the gift shelf opens, the
 * seat strip appears in its banner container, select-all is tapped, and only then is the gift
 * sent. await advances the main looper while it waits for the outgoing gift request.
 */
package com.netease.cc.solnenia.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.link.view.SolneNiaLinkingSendGiftLayout;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;
import telmevia.SolneNiaView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Gifts to seated users in an audio hall entered from a link: once the hall is in and its seats
 * are taken, the room's gift shelf, opened, holds the hall's seat-target strip in its banner
 * container; with every seat chosen, a gift the shelf sends is taken over by the hall and goes out
 * as one user-list gift (41016/44) to all the seated users.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaLinkGiftControllerTest {

    /**
     * Each of up to 60 rounds advances the main looper by 500 ms and then polls the peer, passing
     * 500 as its wait, before the test fails naming the sid/cid pair.
     */
    private static JSONObject await(LocalTcpServer peer, int sid, int cid) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = peer.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        throw new AssertionError("no " + sid + "/" + cid);
    }

    @Test
    public void shelfGiftGoesToEverySeat() throws Exception {
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // Resources close in reverse order, so the joined room closes before the peer.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 7)) {
            AudioHall.answer(peer, 99);
            // There are two seats, uid "20" at seq 1 and uid "30" at seq 2, and the later asserts
            // expect the gift targets in this order.
            JSONArray users = new JSONArray()
                    .put(new JSONObject().put("uid", "20").put("nick", "Ann").put("seq", 1).put("mic", 0))
                    .put(new JSONObject().put("uid", "30").put("nick", "Ben").put("seq", 2).put("mic", 0));
            peer.reply(59, 101, new JSONObject().put("result", 0).put("data", new JSONObject().put("users", users)));
            // A fixed ten idle rounds give the seat-list reply time to reach the hall before the
            // shelf opens.
            for (int i = 0; i < 10; i++) {
                JoinedRoom.idle();
            }

            RoomController.getController(GiftShelfController.class).showGiftDialog(0, -1, 1, null);
            ViewGroup banner = null;
            // Up to 200 rounds search each top-level fragment's child manager for the shelf by its
            // simple-class-name tag; the loop stops early once the banner container holds a child,
            // which is the point where the strip has been added.
            for (int i = 0; i < 200 && (banner == null || banner.getChildCount() == 0); i++) {
                JoinedRoom.idle();
                for (Fragment room : joined.room.get().getSupportFragmentManager().getFragments()) {
                    Fragment shelf = room.getChildFragmentManager()
                            .findFragmentByTag(GiftShelfFragment.class.getSimpleName());
                    if (shelf != null && shelf.getView() != null) {
                        banner = shelf.getView().findViewById(R.id.layout_voice_link_banner_container);
                    }
                }
            }
            // The strip is expected to be the container's first child.
            SolneNiaLinkingSendGiftLayout strip = (SolneNiaLinkingSendGiftLayout) banner.getChildAt(0);
            strip.selectAllIcon.performClick();

            // Gift 100 passed here must come back as saleid in the request, and the true result
            // shows the hall took over the send.
            assertTrue(ServiceRegistry.getService(SolneNiaView.class).canMoveSeat(100, 1));
            JSONObject gift = await(peer, 41016, 44);
            assertEquals(100, gift.getInt("saleid"));
            // Both seated uids are targets of one request, in seat order: "20" then "30".
            JSONArray to = gift.getJSONArray("toids");
            assertEquals(2, to.length());
            assertEquals("20", to.getString(0));
            assertEquals("30", to.getString(1));
        } finally {
            // The login state is reset even when an assertion fails.
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
