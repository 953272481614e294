/*
 * Puts the channel into room mode 7 with channel id 300 and a logged-in uid 10. It then enters a
 * play room set up as an audio hall with host 99 and pushes PK broadcasts built by pk(). Scores
 * are read from the two team TextViews in the room's activity. The outer finally restores the room
 * mode and clears the channel id, uid and login flag, so later tests in the same JVM do not
 * inherit them.
 */
package solnenia.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41878Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audio-hall PK: a PK broadcast in its running stage (41878/3, status 1) puts the PK bar on the
 * room with both teams' scores; a running-stage broadcast older than the one shown (a lower score)
 * is dropped, a newer one updates the bar; the end broadcast (status 3) takes it off and ends the
 * PK.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaPkControllerTest {

    /**
     * Puts status in data.audio_pk with cid 3. team_a_score is the blue team and team_b_score the
     * red one, as the view asserts show. state_res_time is fixed at 60.
     */
    private static SID41878Event pk(int status, int blue, int red) throws Exception {
        JSONObject info = new JSONObject().put("status", status).put("state_res_time", 60)
                .put("team_a_score", blue).put("team_b_score", red);
        return new SID41878Event(41878, 3, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("audio_pk", info))));
    }

    @Test
    public void pkBarShowsScoresUntilThePkEnds() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        // The previous mode is saved so the finally block can put it back.
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                SolneNiaPkController pk = RoomController.getController(SolneNiaPkController.class);

                PlayRoomHost.push(pk(1, 120, 80));
                assertTrue(pk.isPkRunning());
                TextView blue = room.getActivity().findViewById(R.id.tv_blue_team_score);
                TextView red = room.getActivity().findViewById(R.id.tv_red_team_score);
                assertEquals("120", blue.getText().toString());
                assertEquals("80", red.getText().toString());

                // Blue 100 is lower than the 120 on show, so this broadcast counts as older and
                // the bar still reads 120.
                PlayRoomHost.push(pk(1, 100, 90));
                assertEquals("120", blue.getText().toString());
                // 150 is above 120, so the broadcast is taken, and both scores update: blue to 150
                // and red from 80 to 90.
                PlayRoomHost.push(pk(1, 150, 90));
                assertEquals("150", blue.getText().toString());
                assertEquals("90", red.getText().toString());

                // The end status (3) takes the bar's views out of the activity, so findViewById
                // returns null.
                PlayRoomHost.push(pk(3, 120, 80));
                assertFalse(pk.isPkRunning());
                assertNull(room.getActivity().findViewById(R.id.tv_blue_team_score));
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
