package app.tcp.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mic queue and channel roles over TCP: queue changes go out on sid 517 and role changes on
 * 514, with the channel under "cid" and a role's expiry time as given. The plain Application keeps
 * the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeakerMgrTcpTest {

    @Test
    public void queueAndRoleRequestsCarryTheirFields() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            SpeakerMgrTcp speakers = SpeakerMgrTcp.getInstance(app);
            speakers.appendMic(88, new int[]{5, 6});
            JSONObject append = peer.next(517, 21);
            assertEquals(88, append.getInt("cid"));
            assertEquals(6, append.getJSONArray("eidlist").getInt(1));

            speakers.moveMic(88, 6, -1);
            JSONObject move = peer.next(517, 20);
            assertEquals(6, move.getInt("evtid"));
            assertEquals(-1, move.getInt("offset"));

            speakers.requestSetRoleInChannel(88, 1001, 3, 1767225600);
            JSONObject role = peer.next(514, 4);
            assertEquals(1001, role.getInt("uid"));
            assertEquals(3, role.getInt("role"));
            assertEquals(1767225600, role.getInt("expiretime"));
        }
    }
}
