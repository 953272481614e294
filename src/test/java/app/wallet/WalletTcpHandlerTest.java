package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41333Event;

import app.model3.IndexedEntry;
import app.ui.common.TestContextProvider;
import gift.wallet.GiftWalletUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 41333/2007 wallet info reply stores the balance and then posts the IndexedEntry that
 * PickUpCashActivity handles (its index must be IndexedEntry.count); a failed reply changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletTcpHandlerTest {

    public static class EntryCollector {
        final List<IndexedEntry> entries = new ArrayList<>();

        @Subscribe
        public void onEvent(IndexedEntry entry) {
            entries.add(entry);
        }
    }

    private final EntryCollector collector = new EntryCollector();
    private final WalletTcpHandler handler = new WalletTcpHandler();

    @Before
    public void setUp() {
        TestContextProvider.install();
        // The stored balance is read only for a user logged in over TCP.
        UserConfig.setTcpLogin(true);
        // As GiftComponent.onCreate does.
        EventBus.getDefault().register(handler);
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        EventBus.getDefault().unregister(handler);
        UserConfig.setTcpLogin(false);
    }

    @Test
    public void walletInfoReplyStoresBalanceAndNotifiesTheCashPage() throws Exception {
        receive(0, new JSONObject().put("balance_withtax", 1234).put("nick_name", "nick")
                .put("avatar", "a.png").put("bind_status", 1).put("zhima_certify_status", 1));

        assertEquals(1234, GiftWalletUtil.getWalletBalance());
        assertTrue(GiftWalletUtil.isWalletBound());
        // An app start earlier in this JVM leaves GiftComponent's own handler on the bus too, and
        // each handler posts the entry once.
        assertFalse(collector.entries.isEmpty());
        assertEquals(IndexedEntry.count, collector.entries.get(0).index);
    }

    @Test
    public void failedReplyChangesNothing() throws Exception {
        receive(0, new JSONObject().put("balance_withtax", 50));
        int entries = collector.entries.size();
        receive(1, new JSONObject().put("balance_withtax", 999));

        assertEquals(50, GiftWalletUtil.getWalletBalance());
        assertEquals(entries, collector.entries.size());
    }

    /** Posts the reply as TCPClient does (sid, cid, data) from a reader thread. */
    private static void receive(int result, JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", result).put("data", data));
        Thread reader = new Thread(() -> EventBus.getDefault().post(new SID41333Event(41333, 2007, json)));
        reader.start();
        reader.join();
    }
}
