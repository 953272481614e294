package app.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.cc.roomdata.ChannelDataController;

import app.ui.common.LocalTcpServer;
import app.ui.common.TestContextProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Audio-hall requests over TCP: a mic link goes out on 59/102 with the channel, the seat it asks
 * for and the dispatcher, a cancel on 59/103 with the channel alone; a PK quit needs its id, the
 * party boss seats are asked for only in party mode, and the 42365 seq ack carries both seqs. The
 * plain Application keeps the app's own reconnects off the test's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolneNiaRequestsTest {

    @Test
    public void linkRequestsCarryTheirFieldsAndGuardsHold() throws Exception {
        TestContextProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        ChannelDataController channel = ChannelDataController.getInstance();
        try (LocalTcpServer peer = LocalTcpServer.connect(app)) {
            channel.setChannelId(321);
            channel.setSeatIndex(4);
            SolneNiaRequests.requestAudioLink(false, 2);
            JSONObject link = peer.next(59, 102);
            assertEquals(321, link.getInt("cid"));
            assertEquals(2, link.getInt("seq"));
            assertEquals(4, link.getInt("dispatch_uid"));

            SolneNiaRequests.requestAudioLink(true, 2);
            JSONObject cancel = peer.next(59, 103);
            assertEquals(321, cancel.getInt("cid"));
            assertFalse(cancel.has("seq"));
            assertFalse(cancel.has("dispatch_uid"));

            SolneNiaRequests.quitVoicePk("");
            SolneNiaRequests.requestPartyBossSeats();
            SolneNiaRequests.quitVoicePk("pk-9");
            assertEquals("pk-9", peer.next(41878, 6).getString("pkId"));
            assertNull(peer.poll(42271, 1, 300));

            SeqTcpSender.sendSeqAck(10, 12);
            JSONObject ack = peer.next(42365, 8);
            assertEquals(10, ack.getInt("src_seq"));
            assertEquals(12, ack.getInt("dst_seq"));
        } finally {
            channel.setChannelId(0);
            channel.setSeatIndex(0);
        }
    }
}
