package app.fenvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.database.util.cache.CacheHelper;
import com.netease.cc.gift.GiftRoomHost;

import app.ui.common.LocalTcpServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Gift combo bubbles in a room: RoomFenvaVoController turns the gifts the server broadcasts
 * (41016/4) into combos that FenvaVoQueueManager puts on the room's two bubble layers; a gift
 * under the price line shows none, and a third combo waits until a layer's combo has left.
 */
@RunWith(RobolectricTestRunner.class)
public class FenvaVoQueueManagerTest {

    private static final int SALE_ID = 3101;
    private static final int CHEAP_SALE_ID = 3102;

    private static void gift(int saleId, String name, int price) {
        GiftModel model = new GiftModel();
        model.SALE_ID = saleId;
        model.NAME = name;
        model.PRICE = price;
        // The gift config the room reads from its database.
        CacheHelper.putGift(saleId, model);
    }

    private static void send(LocalTcpServer peer, int saleId, String nick, int uid, String comboId) throws Exception {
        peer.reply(41016, 4, new JSONObject().put("result", 0).put("saleid", saleId).put("fromnick", nick)
                .put("fromid", uid).put("ccid", uid).put("num", 1).put("combo", 1).put("comboid", comboId));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String nick(GiftRoomHost host, int layerId) {
        ViewGroup layer = host.getContainerView().findViewById(layerId);
        if (layer.getChildCount() == 0) {
            return null;
        }
        return ((TextView) layer.getChildAt(0).findViewById(R.id.txt_nick_name)).getText().toString();
    }

    private static String names(GiftRoomHost host) {
        return nick(host, cc.netease.com.componentgift.R.id.fenvaVoLayerFirst) + ","
                + nick(host, cc.netease.com.componentgift.R.id.fenvaVoLayerSecond);
    }

    @Test
    public void combosFillBothLayersAndTheThirdWaitsForOneToLeave() throws Exception {
        gift(SALE_ID, "Rose", 1000);
        gift(CHEAP_SALE_ID, "Leaf", 10);
        GiftRoomHost host = GiftRoomHost.enter();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            send(peer, CHEAP_SALE_ID, "dave", 14, "c0");
            assertEquals("null,null", names(host));

            send(peer, SALE_ID, "alice", 11, "c1");
            send(peer, SALE_ID, "bob", 12, "c2");
            assertEquals("alice,bob", names(host));

            send(peer, SALE_ID, "carol", 13, "c3");
            assertEquals("alice,bob", names(host));

            // A level-1 combo leaves after 3 s; the waiting one then takes its layer.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            String shown = names(host);
            assertTrue(shown, shown.contains("carol"));
        } finally {
            host.leave();
        }
    }
}
