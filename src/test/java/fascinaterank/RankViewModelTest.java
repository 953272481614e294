package fascinaterank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.activity.solnenia.fascinate.FascinateRankModel;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42234Event;

import app.ui.common.TestContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Replies of the hall rank service reach the charm rank page: the rank list (cid 2) and the
 * user's own place (cid 3); the seven-day rank's cids and failed replies leave both empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankViewModelTest {

    @Test
    public void postsTheCharmRankAndTheUsersOwnPlace() throws Exception {
        TestContextProvider.install();
        RankViewModel viewModel = new RankViewModel();
        try {
            JSONObject entry = new JSONObject().put("uid", 7).put("nickname", "a")
                    .put("charming_score", 120).put("rank", 1);
            JSONObject rank = new JSONObject().put("rank_list", new JSONArray().put(entry))
                    .put("rank_desc", "desc").put("top1_thres", 100);

            receive(4, 0, rank);
            receive(2, 1, rank);
            assertNull(viewModel.getRankData().getValue());

            receive(2, 0, rank);
            FascinateRankModel model = viewModel.getRankData().getValue();
            model.addDataToItemModel();
            assertEquals(1, model.rankList.size());
            assertEquals(120, model.rankList.get(0).charmingScore);
            assertEquals(100, model.rankList.get(0).top1Thres);
            assertEquals("desc", model.getRankDesc());

            receive(3, 0, entry);
            assertEquals(1, viewModel.getMyRankData().getValue().rank);
        } finally {
            viewModel.onCleared();
        }
    }

    /**
     * Posts off the main thread with TCPClient's argument order (sid, cid, data), then runs the
     * main looper so posted values land.
     */
    private static void receive(int cid, int result, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42234Event(42234, cid, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
