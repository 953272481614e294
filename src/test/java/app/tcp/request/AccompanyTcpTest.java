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
 * Accompany-play orders over TCP: accept, reject and cancel share 41927/5 and differ only in
 * "operate" (1, 0, 2); the order list goes out on 41253/16607 with its type and page. The plain
 * Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccompanyTcpTest {

    @Test
    public void orderOperationsAndListCarryTheirFields() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            AccompanyTcp.acceptOrder("o1");
            JSONObject accept = peer.next(41927, 5);
            assertEquals("o1", accept.getString("id"));
            assertEquals(1, accept.getInt("operate"));

            AccompanyTcp.rejectOrder("o2");
            JSONObject reject = peer.next(41927, 5);
            assertEquals("o2", reject.getString("id"));
            assertEquals(0, reject.getInt("operate"));

            AccompanyTcp.cancelOrder("o3");
            assertEquals(2, peer.next(41927, 5).getInt("operate"));

            AccompanyTcp.fetchOrderListByType("wait", 2, 20);
            JSONObject list = peer.next(41253, 16607);
            assertEquals("wait", list.getString("order_type"));
            assertEquals(2, list.getInt("page"));
            assertEquals(20, list.getInt("size"));
        }
    }
}
