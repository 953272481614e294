package solnenia.sevendayrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42234Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seven-day rank of an audio hall: in the hall's mode the room fragment gets the hall's rank
 * model, which asks for the gift rank (42234/4) and the user's own place (42234/5); the gift rank
 * reply fills the rank list, and other replies of the sid leave it as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaSevenDayRankViewModelTest {

    @Test
    public void hallRankAsksForAndTakesTheGiftRank() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                SevenDayRankViewModel rank = SevenDayRankViewModel.getViewModel(room.getFragment());
                assertTrue(rank instanceof SolneNiaSevenDayRankViewModel);
                rank.fetchSolneNiaCybeMex();
                peer.next(42234, 4);
                rank.fetchSelfCybeMex();
                peer.next(42234, 5);

                PlayRoomHost.push(new SID42234Event(42234, 1, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("rank_list", new JSONArray())))));
                assertNull(rank.getCybeMexData().getValue());

                JSONArray list = new JSONArray().put(new JSONObject().put("uid", 7).put("nickname", "Top").put("exp", 900));
                PlayRoomHost.push(new SID42234Event(42234, 4, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("rank_list", list)))));
                assertEquals("Top", rank.getCybeMexData().getValue().rankList.get(0).nickname);
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
        }
    }
}
