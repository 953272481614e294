package app.tcp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.tcp2.SessionReporter;
import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Other room requests over TCP: buying a sale item goes out on 41603/7 with its id and count, a
 * role request leaves out a zero anchor, ranks are asked for on 41248, and the session report
 * sends heartbeat, online status and presence. The plain Application keeps the app's own
 * reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomTcpRequestsTest {

    @Test
    public void roomRequestsGoOutWithTheirFields() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            AnchorRoleTcp.getInstance().buySaleItem(31, 2);
            JSONObject buy = peer.next(41603, 7);
            assertEquals(31, buy.getInt("saleid"));
            assertEquals(2, buy.getInt("num"));

            AnchorRoleTcp.getInstance().requestRole(0, 5);
            JSONObject role = peer.next(41603, 3);
            assertFalse(role.has("anchorId"));
            assertEquals(5, role.getInt("role"));
            assertEquals("android", role.getString("client"));

            RankTcp.fetchRankList();
            assertNotNull(peer.next(41248, 19));

            SessionReporter.get().reportAll();
            assertNotNull(peer.next(41966, 1));
            assertNotNull(peer.next(41966, 5));
            assertNotNull(peer.next(41909, 101));
        }
    }
}
