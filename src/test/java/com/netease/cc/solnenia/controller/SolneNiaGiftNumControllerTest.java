/*
 * Checks seat gift counts in an entered audio hall, using the same singleton setup and restore as
 * the other hall tests. It seats two users with a 59/101 seat list, pushes a 42223/1 gift
 * broadcast, then pushes the same seat list again and reads each seat's tv_gift_num text. The
 * counts are read only after that second seat list.
 */
package com.netease.cc.solnenia.controller;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42223Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gift counts in an audio hall: the seat gift broadcast (42223/1) gives each seated user's count
 * by uid; the hall keeps them, and the seats show their users' counts when they next refresh (here
 * a seat list, 59/101), in W units from a million up.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaGiftNumControllerTest {

    /**
     * Builds the 59/101 seat list with result 0. The same users array is pushed twice, so the
     * second push seats the same users and only refreshes them.
     */
    private static SID59Event seats(JSONArray users) throws Exception {
        return new SID59Event(59, 101, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("users", users))));
    }

    /**
     * Returns the gift count label text of the seat at a position, or null when no seat has that
     * position.
     */
    private static String count(int position) {
        for (BaseSolneNiaSeatView seat : SolneNiaLiveViewController.getInstance().getSeatViews()) {
            if (seat.getPosition() == position) {
                return ((TextView) seat.findViewById(R.id.tv_gift_num)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void eachSeatShowsItsUsersGiftCount() throws Exception {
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
                PlayRoomHost.push(seats(users));
                // Keys are uid strings matching the seated users. 1314 is below a million and
                // shows as is. 1234567 is at least a million and shows as 1234567 / 10000 =
                // 123.4567, written with two decimals as 123.46W.
                JSONObject votes = new JSONObject().put("20", 1314).put("30", 1234567);
                PlayRoomHost.push(new SID42223Event(42223, 1, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("votes", votes)))));
                // This repeat seat list is the refresh after which the stored counts are read.
                PlayRoomHost.push(seats(users));
                assertEquals("1314", count(1));
                assertEquals("123.46W", count(2));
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
