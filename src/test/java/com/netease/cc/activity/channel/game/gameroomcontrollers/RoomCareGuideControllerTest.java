/*
 * Drives a real ChannelActivity under Robolectric, with a LocalTcpServer standing in for the
 * network. It sets login state in the static UserConfig, feeds room events through EventBus,
 * presses back, and then reads the follow request the server received. The steps run in a fixed
 * order: room set up, login, the channel and mic events, a pause and resume, the gift event, and
 * then back. The finally block resets UserConfig so later tests do not start logged in.
 */
package com.netease.cc.activity.channel.game.gameroomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID517Event;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * "Follow before leaving": a logged-in viewer who sent a gift and does not follow the anchor on
 * the mic is stopped on leaving by the follow guide instead of leaving at once; its "follow and
 * leave" button follows that anchor (40962/2).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCareGuideControllerTest {

    /**
     * Posts the event on a new thread and joins it, so the post happens off the main thread and
     * has ended before the main looper is drained. The idle then runs anything the subscribers
     * queued on the main thread before the test goes on.
     */
    private static void receive(Object event) throws InterruptedException {
        Thread reader = new Thread(() -> EventBus.getDefault().post(event));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the string.
     * contentEquals compares the CharSequence, so styled text still matches. It returns null when
     * nothing matches, and a caller that clicks the result would then throw NullPointerException.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void leavingAfterGiftShowsFollowGuide() throws Exception {
        // Room 100 and channel 200 here must match the cid 200, room_id 100 and subcid 200 carried
        // by the 517 events below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        // The server is closed by try-with-resources only after the inner finally has destroyed
        // the activity.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Runs the work that setup queued on the main looper before any state is changed.
                shadowOf(Looper.getMainLooper()).idle();
                // Login and uid are set before the events arrive, because the guide applies only
                // to a logged-in viewer.
                UserConfig.setTcpLogin(true);
                UserConfig.setUserUID("1001");
                // A successful 517/0xC004 reply for channel 200.
                receive(new SID517Event(517, 0xC004, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("cid", 200).put("mode", 3))));
                // The mic list has one anchor with uid "11". That string comes back as the integer
                // follow_uid 11 in the follow request.
                receive(new SID517Event(517, 0x11, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("room_id", 100).put("subcid", 200).put("mic", new JSONArray()
                                .put(new JSONObject().put("uid", "11").put("nick", "Anchor").put("ccid", "5011"))))));
                // The guide takes up the anchor on the mic when the room pauses (its onPause).
                room.pause().resume();
                // Marks that a gift was sent. This is the last condition the guide needs before
                // leaving.
                receive(new RoomSendGiftSucceedEvent(0));

                // The guide should take over the back press, so the activity must not be
                // finishing.
                room.get().onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(room.get().isFinishing());
                // ShadowDialog.getLatestDialog returns the most recently created dialog, which
                // here should be the guide.
                Dialog guide = ShadowDialog.getLatestDialog();
                assertNotNull(guide);
                assertTrue(guide.isShowing());

                // The button is found by its resource string in the dialog's decor view, not by an
                // id.
                TextView followAndLeave = findText(guide.getWindow().getDecorView(),
                        RuntimeEnvironment.getApplication().getString(R.string.btn_care_and_leave));
                followAndLeave.performClick();
                // Takes the next 40962/2 request that reached the local server, which the click
                // should have produced.
                JSONObject request = server.next(40962, 2);
                assertEquals(11, request.getInt("follow_uid"));
                assertEquals("mob-room-out", request.getString("position"));
            } finally {
                // Static config would otherwise leak into other tests that run in the same
                // process.
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }
}
