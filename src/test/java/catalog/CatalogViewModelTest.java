/*
 * Runs CatalogViewModel's start flow against a LocalTcpServer. The test fills the tags and
 * selections LiveData first, calls startHall, and then answers each request itself, so the view
 * model's next step waits on the scripted reply. State changes reach the main looper, which
 * waitFor drains while it polls. The channel id is shared static state and is reset in finally.
 */
package catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag;

import app.ui.common.LocalTcpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exposing a team hall: starting it renames the hall (513/50) and, once the name is accepted,
 * publishes it with the chosen tags (60/29); an accepted exposure marks the hall exposed. A name
 * the server rejects for illegal words fails the start with that reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogViewModelTest {

    /**
     * Polls for up to ten seconds in 20 ms steps, idling the main looper each time so values
     * posted from the TCP thread get delivered. Past the deadline, the final assert reports the
     * last value seen instead of hanging. expected must not be null, since equals is called on it.
     */
    private static void waitFor(MutableLiveData<?> data, Object expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(data.getValue()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, data.getValue());
    }

    @Test
    public void startHallRenamesThenExposesWithTags() throws Exception {
        ViewModelStore store = new ViewModelStore();
        CatalogViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.NewInstanceFactory()).get(CatalogViewModel.class);
        ChannelDataController.getInstance().setChannelId(500);
        List<CatalogTag> tags = new ArrayList<>();
        // The tag carries no sub-tags of its own; the "5v5" sent below comes only from the
        // selections map under the same name.
        tags.add(new CatalogTag("mode", 0, 0, new ArrayList<>()));
        viewModel.getTags().setValue(tags);
        HashMap<String, List<String>> selections = new HashMap<>();
        selections.put("mode", new ArrayList<>(Collections.singletonList("5v5")));
        viewModel.getTagSelections().setValue(selections);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            viewModel.startHall("Hall A");
            JSONObject rename = server.next(513, 50);
            assertEquals(500, rename.getInt("cid"));
            // The new name is sent inside props under the key "262145", not as a top-level field.
            assertEquals("Hall A", rename.getJSONObject("props").getString("262145"));
            // The exposure on 60/29 is expected only after this rename reply with result 0.
            server.reply(513, 50, new JSONObject().put("result", 0));

            JSONObject expose = server.next(60, 29);
            assertEquals(500, expose.getInt("cid"));
            JSONObject tag = expose.getJSONArray("tags").getJSONObject(0);
            assertEquals("mode", tag.getString("tag"));
            assertEquals("5v5", tag.getJSONArray("sub_tags").getString(0));
            server.reply(60, 29, new JSONObject().put("result", 0));
            // The state turns exposed only after the exposure reply with result 0.
            waitFor(viewModel.getState(), CatalogViewModel.STATE_EXPOSED);

            viewModel.startHall("Bad");
            server.next(513, 50);
            // A rename reply with result 16 ends the start in the failed state, and the toast text
            // checked next is the one set for that result.
            server.reply(513, 50, new JSONObject().put("result", 16));
            waitFor(viewModel.getState(), CatalogViewModel.STATE_FAILED);
            assertEquals("包含非法词汇，请重新调整", viewModel.getToastMessage().getValue());
        } finally {
            // Clearing the store ends the view model, and the channel goes back to 0 even when an
            // assert fails.
            store.clear();
            ChannelDataController.getInstance().setChannelId(0);
        }
    }
}
