/*
 * Asks a SolneNiaUserDecorationViewModel for a user's decoration over a LocalTcpServer, answers
 * with a server time and a pendant expiry, then waits for the LiveData value. It checks that the
 * expiry was moved from the server's clock onto the device's clock in seconds.
 */
package app.telmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.netease.cc.common.model.SolneNiaDecorationModel;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's hall decoration: the request (42390/2) names the user, and the reply's pendant is
 * handed out with its expiry moved from the server's clock onto the local one.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaUserDecorationViewModelTest {

    @Test
    public void decorationReplyGivesThePendantWithLocalExpiry() throws Exception {
        // The test owns this store; clearing it in finally ends the view model's life even when an
        // assertion fails.
        ViewModelStore store = new ViewModelStore();
        SolneNiaUserDecorationViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.NewInstanceFactory()).get(SolneNiaUserDecorationViewModel.class);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            viewModel.requestDecorationInfo(55);
            assertEquals(55, server.next(42390, 2).getInt("uid"));

            // Taken before the reply is sent, so it is a lower bound for the local time the view
            // model uses when it converts the expiry.
            long now = System.currentTimeMillis() / 1000;
            // expire_time 1600 minus svr_time 1000 leaves 600 seconds, so the local end_time
            // should be about now + 600.
            server.reply(42390, 2, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("svr_time", 1000).put("pendant", new JSONObject().put("uid", 55).put("name", "crown")
                            .put("expire_time", 1600))));
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to ten seconds, idling the main looper on each pass so that work posted
            // to the main thread, such as a LiveData update, can run.
            while (viewModel.getDecorationLiveData().getValue() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            SolneNiaDecorationModel model = viewModel.getDecorationLiveData().getValue();
            assertNotNull(model);
            assertEquals("crown", model.name);
            // With now at 5000, an end_time from 5600 to 5602 passes; the two-second slack covers
            // time passing between reading the clock and handling the reply.
            assertTrue(String.valueOf(model.end_time), model.end_time >= now + 600 && model.end_time <= now + 602);
        } finally {
            store.clear();
        }
    }
}
