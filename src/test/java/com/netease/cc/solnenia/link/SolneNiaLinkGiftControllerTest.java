package com.netease.cc.solnenia.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.link.view.SolneNiaLinkingSendGiftLayout;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ViewFlagEvent;
import telmevia.SolneNiaView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Gifts to seated users in an audio hall: while the room's gift shelf shows (its ViewFlagEvent)
 * on its gift tab, the hall puts its seat-target strip into the shelf's banner container; with
 * every seat chosen, a gift the shelf sends is taken over by the hall and goes out as one
 * user-list gift (41016/44) to all the seated users.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaLinkGiftControllerTest {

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
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                JSONArray users = new JSONArray()
                        .put(new JSONObject().put("uid", "20").put("nick", "Ann").put("seq", 1).put("mic", 0))
                        .put(new JSONObject().put("uid", "30").put("nick", "Ben").put("seq", 2).put("mic", 0));
                PlayRoomHost.push(new SID59Event(59, 101, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("users", users)))));

                // The gift shelf's banner container, as the shelf hands it to the room.
                FrameLayout shelf = new FrameLayout(room.getActivity());
                FrameLayout banner = new FrameLayout(room.getActivity());
                banner.setId(R.id.layout_voice_link_banner_container);
                shelf.addView(banner);
                room.getActivity().addContentView(shelf, new FrameLayout.LayoutParams(-1, -1));
                EventBus.getDefault().post(new ViewFlagEvent(true, shelf, false, room));
                // The shelf's gift tab (any tab but 2) shows the strip.
                SolneNiaView hall = ServiceRegistry.getService(SolneNiaView.class);
                hall.setLoading(false);
                PlayRoomHost.idle();
                SolneNiaLinkingSendGiftLayout strip = (SolneNiaLinkingSendGiftLayout) banner.getChildAt(0);
                strip.selectAllIcon.performClick();

                assertTrue(hall.canMoveSeat(100, 1));
                JSONObject gift = await(peer, 41016, 44);
                assertEquals(100, gift.getInt("saleid"));
                JSONArray to = gift.getJSONArray("toids");
                assertEquals(2, to.length());
                assertEquals("20", to.getString(0));
                assertEquals("30", to.getString(1));
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
