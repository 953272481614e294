/*
 * Checks the boss-demand view model against a local TCP server. The test puts a channel id on the
 * shared channel controller and starts the request. It reads the channelid field of the request
 * that arrives, then sends a reply with an order. Finally it runs the main looper until the view
 * model's live data holds the parsed demand.
 */
package app.boss.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel;
import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The boss demand of a room: the request (41253/16609) names the current channel, and the reply's
 * order becomes the demand the room's button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BossDemandViewModelTest {

    @Test
    public void demandReplyGivesTheOrder() throws Exception {
        // The test makes its own ViewModelStore so that the finally block can clear it, which ends
        // the view model's life with the test.
        ViewModelStore store = new ViewModelStore();
        BossDemandViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.NewInstanceFactory()).get(BossDemandViewModel.class);
        // The request takes its channel id from this process-wide singleton, so the id must be set
        // before the call; 400 is the value the next assertion expects in the request.
        ChannelDataController.getInstance().setChannelId(400);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            viewModel.requestOrderDemand();
            assertEquals(400, server.next(41253, 16609).getInt("channelid"));

            server.reply(41253, 16609, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("order", new JSONObject().put("order_id", "o1").put("boss_uid", 9))));
            // The reply is handled away from the test thread and reaches the live data through the
            // paused Robolectric main looper. The loop sleeps so the reply can arrive, then idles
            // the looper so queued work runs. After ten seconds it stops, so a missing demand
            // fails at assertNotNull instead of hanging.
            long end = System.currentTimeMillis() + 10000;
            while (viewModel.getDemandLiveData().getValue() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AccompanySendOrderDemandModel demand = viewModel.getDemandLiveData().getValue();
            assertNotNull(demand);
            // The reply's boss_uid of 9 is expected to come out as the demand's bossUid.
            assertEquals(9, demand.bossUid);
        } finally {
            store.clear();
            // Channel id 0 puts the singleton back, so later tests do not see channel 400.
            ChannelDataController.getInstance().setChannelId(0);
        }
    }
}
