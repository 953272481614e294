/*
 * Exercises the heart-play entry of an audio hall through the hosted room. The test first fixes
 * the room mode, channel, uid and login in shared singletons, then enters the room and pushes SID
 * 42736 events. It then looks up the entry layout and its count view. The finally block leaves the
 * room and restores every one of those values, so later tests do not inherit them.
 */
package app.solnenia.heartplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.audiohall.controller.heartplay.HeartPlayEntryLayout;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42736Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.PlayRoomHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The warm-up heart play of an audio hall: the user's entry (42736/1) for this channel shows the
 * hearts in hand, a count change (42736/2) updates it, and with no hearts and no cooldown a tap
 * only says to come back tomorrow. An entry for another channel is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioHeartPlayControllerTest {

    /**
     * Wraps the data in a result-0 envelope as a 42736 event, with the given cid selecting entry
     * (1) or count change (2).
     */
    private static SID42736Event push(int cid, JSONObject data) throws Exception {
        return new SID42736Event(42736, cid, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    @Test
    public void entryShowsTheHeartsOfThisChannel() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        // The original mode was saved above and is put back in finally.
        channel.setRoomMode(7);
        // Channel 300 is what the first push's subcid 301 fails to match and the second push's
        // subcid 300 matches.
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            PlayRoomHost.push(push(1, new JSONObject().put("subcid", 301).put("show", true).put("num", 2)));
            // The entry names subcid 301, not the current channel 300, so no layout is added.
            assertNull(room.find(HeartPlayEntryLayout.class));

            PlayRoomHost.push(push(1, new JSONObject().put("subcid", 300).put("show", true).put("num", 2)
                    .put("saleid", 77)));
            HeartPlayEntryLayout entry = room.find(HeartPlayEntryLayout.class);
            assertNotNull(entry);
            TextView count = entry.findViewById(R.id.tv_heart_count);
            // The count text is the entry's num, 2, as a string.
            assertEquals("2", count.getText().toString());

            // A count change to 0 hides the count instead of showing "0".
            PlayRoomHost.push(push(2, new JSONObject().put("num", 0)));
            assertEquals(View.GONE, count.getVisibility());
            // With no hearts and no cooldown in the data, the tap's only visible effect is the
            // come-back-tomorrow toast.
            entry.performClick();
            assertEquals(room.getActivity().getString(R.string.cc_audio_heart_play_tips_tomorrow_toast),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Leaving the room comes before the singletons are reset, so the room is torn down
            // under the state it was entered with.
            room.leave();
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
