/*
 * Enters a team-audio room against a LocalTcpServer and drives its top bar end to end. It checks
 * the id and title drawn from the room's init data, then posts a channel-name push on the
 * EventBus. It then answers the follow-status query and the follow request that the favourite icon
 * sends. After each reply it checks the icon's drawable. Expected values come from the
 * ChannelDataController and SytaVexDataManager singletons, and each reply answers a request first
 * read with peer.next, so the steps must keep this order.
 */
package app.sytavex.gameaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.SytaVexRoomHost;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;

import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The team-audio top bar: once the room's init reply is in, it shows the room id and game title
 * and the channel name that the server pushes (6144/0x13); the favourite icon asks whether the
 * room is followed (539/3), and a tap follows it (539/1), the icon turning to "followed" on the
 * server's confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexTopBarControllerTest {

    @Test
    public void topBarShowsRoomAndFavouriteFollowsIt() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The init JSON gives the title that the assertion below expects to start with "Apex",
            // plus a mode and a seat count for the room.
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer, new JSONObject().put("name", "squad")
                    .put("title", "Apex Legends Ranked").put("mode", 3).put("ui_seat_num", 9));
            try {
                TextView id = room.find(R.id.game_audio_id);
                TextView title = room.find(R.id.game_audio_game_type_name);
                // The id text fills in only once the init reply is handled, so the test waits for
                // any text before comparing it with "ID:" plus the room id.
                SytaVexRoomHost.await(() -> id.getText().length() > 0);
                assertEquals("ID:" + ChannelDataController.getInstance().getRoomId(), id.getText().toString());
                assertTrue(title.getText().toString(), title.getText().toString().startsWith("Apex"));

                // Posts the 6144/0x13 push straight onto the EventBus, as if it came from the
                // server, carrying only the channel name.
                EventBus.getDefault().post(new SID6144Event(6144, 0x13,
                        JsonData.obtain(new JSONObject().put("ch_name", "Night"))));
                TextView name = room.find(R.id.room_name);
                SytaVexRoomHost.await(() -> "Night".contentEquals(name.getText()));
                assertEquals("Night", name.getText().toString());

                int top = ChannelDataController.getInstance().getTopChannelId();
                // The follow-status query names the top channel, not the current one, as the first
                // entry in "cids".
                JSONObject check = peer.next(539, 3);
                assertEquals(top, check.getJSONArray("cids").getInt(0));
                // The reply echoes the request's serial_number, and its empty "follows" object
                // means the room is not followed, so the icon should show the uncollect drawable.
                peer.reply(539, 3, new JSONObject().put("serial_number", check.optInt("serial_number")).put("result", 0).put("data", new JSONObject().put("follows", new JSONObject())));
                ImageView favourite = room.find(R.id.iv_favorite);
                // Waits for the header view model's follow value to be set, so the drawable check
                // below comes after the reply has been applied.
                SytaVexRoomHost.await(() -> SytaVexDataManager.INSTANCE.getSytaVexHeaderVM().getFollowLiveData().getValue() != null);
                assertEquals(R.drawable.icon_team_audio_room_uncollect, shadowOf(favourite.getDrawable()).getCreatedFromResId());

                ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                favourite.performClick();
                assertEquals(top, peer.next(539, 1).getJSONArray("cids").getInt(0));
                // A success reply listing the top channel in "cids" confirms the follow, and the
                // icon then switches to the collect drawable.
                peer.reply(539, 1, new JSONObject().put("result", 0).put("data", new JSONObject().put("cids", new JSONArray().put(top))));
                SytaVexRoomHost.await(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.drawable.icon_team_audio_room_collect);
                assertEquals(R.drawable.icon_team_audio_room_collect, shadowOf(favourite.getDrawable()).getCreatedFromResId());
            } finally {
                // Leaving in finally clears the room even when an assertion fails, before the
                // server is closed.
                room.leave();
            }
        }
    }
}
