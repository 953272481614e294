/*
 * Robolectric tests of following the anchor from the game room, run against a LocalTcpServer.
 * enterWithAnchorOnMic opens room 100, channel 200 and logs the viewer in as 1001. It then uses
 * receive to post two 517 events: 0xC004 with mode 3, followed by 0x11 with a mic list holding
 * anchor 11. receive posts from a background thread and idles the main looper afterwards. Each
 * test then uses the header's follow button or the first-follow gift dialog and reads the request
 * the server got; login and uid are reset in finally.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.dialog.FirstCareGiftDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID517Event;

import app.follow.FollowViewModel;
import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Following the anchor from the room header: the follow button of a logged-in viewer who does not
 * follow the anchor on the mic sends a follow for that anchor (40962/2), and the room takes up the
 * accepted follow. The first-follow reward dialog sends its gift (2100, one) to that anchor (41016/3).
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomCareControllerTest {

    /**
     * Posts the event from a new thread and joins it, then idles the main looper so the handlers
     * that EventBus runs there have run before returning.
     */
    private static void receive(Object event) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A logged-in viewer (1001) in room 100, channel 200, with anchor 11 on the mic. */
    private static ActivityController<ChannelActivity> enterWithAnchorOnMic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        // setup takes the activity through create, start and resume before the mic events arrive.
        ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Login and uid are set before the mic list is posted.
        UserConfig.setTcpLogin(true);
        UserConfig.setUserUID("1001");
        // The mode event (mode 3 for channel 200) goes first, then the mic list, whose only entry
        // is uid "11".
        receive(new SID517Event(517, 0xC004, JsonData.obtain(new JSONObject().put("result", 0)
                .put("cid", 200).put("mode", 3))));
        receive(new SID517Event(517, 0x11, JsonData.obtain(new JSONObject().put("result", 0)
                .put("room_id", 100).put("subcid", 200).put("mic", new JSONArray()
                        .put(new JSONObject().put("uid", "11").put("nick", "Anchor").put("ccid", "5011"))))));
        return room;
    }

    /**
     * Checks that the follow button is visible and that a tap sends 40962/2 with follow_uid 11 and
     * follow 1. After the accepted reply, FollowViewModel must report isLoading.
     */
    @Test
    public void followButtonFollowsTheAnchorOnMic() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = enterWithAnchorOnMic();
            try {
                // The controller takes clicks once the room has paused and come back (its onPause).
                room.pause().resume();
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                View follow = roomFragment.getView().findViewById(R.id.btn_follow_anchor);
                assertEquals(View.VISIBLE, follow.getVisibility());

                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                follow.performClick();
                JSONObject request = server.next(40962, 2);
                // The mic list gave the uid as the string "11"; the request carries it as a number
                // that reads as 11.
                assertEquals(11, request.getInt("follow_uid"));
                assertEquals(1, request.getInt("follow"));

                // The reply has result 0 and echoes uid 11 and follow 1.
                server.reply(40962, 2, new JSONObject().put("result", 0).put("uid", 11).put("follow", 1));
                FollowViewModel state = ViewModelProviders.of(roomFragment).get(FollowViewModel.class);
                // Polls every 20 ms for up to 10 seconds, idling the main looper; the assertion
                // after the loop fails if isLoading never became true.
                long end = System.currentTimeMillis() + 10000;
                while (!state.isLoading() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(state.isLoading());
            } finally {
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Checks that the first-follow dialog, newInstance(0), shows its send layout, and that its
     * send button asks for gift 2100, count 1, to uid 11.
     */
    @Test
    public void firstFollowGiftGoesToTheAnchorOnMic() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = enterWithAnchorOnMic();
            try {
                // The dialog is shown directly on the activity's fragment manager, without a
                // follow taking place first.
                FirstCareGiftDialogFragment dialog = FirstCareGiftDialogFragment.newInstance(0);
                dialog.show(room.get().getSupportFragmentManager(), "first_care");
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(View.VISIBLE, dialog.mLayoutGuideSend.getVisibility());

                dialog.mBtnSendGift.performClick();
                JSONObject gift = server.next(41016, 3);
                assertEquals(2100, gift.getInt("saleid"));
                assertEquals(1, gift.getInt("num"));
                // toid is the anchor uid taken from the mic list.
                assertEquals(11, gift.getInt("toid"));
            } finally {
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }
}
