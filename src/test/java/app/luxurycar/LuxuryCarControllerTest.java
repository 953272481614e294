package app.luxurycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.component.ServiceRegistry;
import app.ui.common.LocalTcpServer;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42550LuxuryCarEvent;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;

import event.ItemEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import room.controller.RoomPanelController;

/**
 * The room's luxury-car config: when the room starts (its ItemEvent) a user logged in over TCP asks
 * for it (42550/1), the cars of the reply are then found by sale id through the gift service, a
 * failed reply changes nothing, and none is found once the room is left.
 */
@RunWith(RobolectricTestRunner.class)
public class LuxuryCarControllerTest {

    @Test
    public void roomStartRequestsConfigAndReplyFillsCars() throws Exception {
        GiftRoomHost host = GiftRoomHost.enter();
        RoomPanelController giftService = ServiceRegistry.getService(RoomPanelController.class);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            EventBus.getDefault().post(new ItemEvent(host));
            GiftRoomHost.idle();
            assertNotNull(peer.next(42550, 1));

            JSONArray cars = new JSONArray()
                    .put(new JSONObject().put("saleid", 3001).put("unlock", 1).put("desc", "red"))
                    .put(new JSONObject().put("saleid", 3002).put("unlock", 0));
            receive(0, new JSONObject().put("web_url", "https://page.example").put("car_cfg", cars));
            receive(1, new JSONObject().put("car_cfg", new JSONArray()));

            LuxuryCarModel car = (LuxuryCarModel) giftService.getItemAt(3001);
            assertEquals("red", car.desc);
            assertEquals(1, car.unlock);
            assertEquals(0, ((LuxuryCarModel) giftService.getItemAt(3002)).unlock);
            assertNull(giftService.getItemAt(3003));
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
        assertNull(giftService.getItemAt(3001));
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from a reader thread. */
    private static void receive(int result, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID42550LuxuryCarEvent(42550, 1, json)));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
