package seldatec;

import static org.junit.Assert.assertEquals;

import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42828Event;

import app.roomcontroller.ControllerRegistry;
import app.ui.common.LocalTcpServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reply gifts: a gift sent from the panel and the server's reply offer (42828/1) for that same
 * gift, within a second of each other and in either order, make the room tell the server (42828/2)
 * with the offer's key; a different gift does not, and a fans-club send always does.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyGiftControllerTest {

    private static GiftInfo gift(int saleId, int num) {
        GiftInfo gift = new GiftInfo(null, 0);
        gift.saleId = saleId;
        gift.num = num;
        return gift;
    }

    /** Posts off the main thread with TCPClient's argument order (sid, cid, data). */
    private static void offer(int saleId, int num, String key) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("saleid", saleId).put("num", num).put("key", key)));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42828Event(42828, 1, json)));
        reader.start();
        reader.join();
    }

    @Test
    public void matchingSendAndOfferNotifyTheServer() throws Exception {
        ReplyGiftController controller = new ReplyGiftController(new ControllerRegistry());
        controller.onRegister();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            controller.notifyIfNeed(false, gift(5, 10));
            offer(5, 10, "k1");
            assertEquals("k1", server.next(42828, 2).getString("key"));

            offer(6, 1, "k2");
            controller.notifyIfNeed(false, gift(5, 10));
            controller.notifyIfNeed(true, null);
            assertEquals("k2", server.next(42828, 2).getString("key"));
        } finally {
            controller.onDestroy();
        }
    }
}
