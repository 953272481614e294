/*
 * A Robolectric test of sharing the game room, driven by events posted through EventBus.
 * GameRoomEvent(126) stands for a tap on share, the 517 events set the mode and then the mic list,
 * and a posted ShareCallBack stands for the share result. receive posts from a background thread
 * and then idles the main looper, and shareSheetShown scans the activity's fragments for the
 * sheet. The test expects no sheet before an anchor is on the mic, the sheet after that, and a
 * 41220/17301 report with anchor_uid "11" after a WeChat success.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.share.ShareCallBack;
import com.netease.cc.share.ShareTools;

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
 * Sharing the room (GameRoomEvent 126, as a tap on share): without an anchor on the mic nothing
 * opens; with one the share sheet opens, and a share that succeeds on WeChat is reported with the
 * anchor's uid (41220/17301).
 */
@RunWith(RobolectricTestRunner.class)
public class GameShareControllerTest {

    /**
     * Posts the event from a new thread and joins it, then idles the main looper so the handlers
     * that EventBus runs there have run.
     */
    private static void receive(Object event) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any fragment in fm is a ShareChannelDialogFragment, whatever its state; false if
     * none is.
     */
    private static boolean shareSheetShown(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ShareChannelDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareOpensWithAnchorOnMicAndSuccessIsReported() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                FragmentManager fm = room.get().getSupportFragmentManager();
                // Only the mode event at this point; no mic list has arrived yet.
                receive(new SID517Event(517, 0xC004, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("cid", 200).put("mode", 3))));
                // Posted directly from the test thread, unlike receive; the idle on the next line
                // runs whatever it scheduled on the main looper.
                EventBus.getDefault().post(new GameRoomEvent(126));
                shadowOf(Looper.getMainLooper()).idle();
                // With no anchor on the mic, the share event must not open the sheet.
                assertFalse(shareSheetShown(fm));

                // The mic list now holds anchor uid "11", so the same share event must open the
                // sheet.
                receive(new SID517Event(517, 0x11, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("room_id", 100).put("subcid", 200).put("mic", new JSONArray()
                                .put(new JSONObject().put("uid", "11").put("nick", "Anchor").put("ccid", "5011"))))));
                EventBus.getDefault().post(new GameRoomEvent(126));
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(shareSheetShown(fm));

                // A callback whose resultChannel is WEIXIN and whose other fields keep their
                // defaults, posted as the share result.
                ShareCallBack shared = new ShareCallBack();
                shared.resultChannel = ShareTools.Channel.WEIXIN;
                receive(shared);
                // anchor_uid is read as the string "11", the uid from the mic list.
                assertEquals("11", server.next(41220, 17301).getString("anchor_uid"));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }
}
