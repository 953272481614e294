package app.boss.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.SytaVexRoomHost;
import com.netease.cc.sytavex.roomcontroller.accompany.BossDemandDialogFragment;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A team-audio reception room lays out its seat list and asks for the channel's boss order demand
 * (41253/16609); an answer with a boss shows the demand button by the seats, and tapping it opens
 * the demand dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BossDemandControllerTest {

    @Test
    public void bossDemandShowsTheButtonThatOpensTheDialog() throws Exception {
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "reception").put("mode", 4).put("ui_seat_num", 9));
            try {
                // The request goes out once the main thread has laid out the seats.
                JSONObject ask = null;
                for (int i = 0; i < 50 && ask == null; i++) {
                    ShadowLooper.idleMainLooper();
                    ask = peer.poll(41253, 16609, 200);
                }
                peer.reply(41253, 16609, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("order", new JSONObject().put("order_id", "o1").put("boss_uid", 5).put("skill", "rank"))));
                View[] button = new View[1];
                SytaVexRoomHost.await(() -> {
                    button[0] = room.getContainerView().findViewById(R.id.btn_boss_demand);
                    return button[0] != null && button[0].getVisibility() == View.VISIBLE;
                });
                assertEquals(View.VISIBLE, button[0].getVisibility());

                button[0].performClick();
                ShadowLooper.idleMainLooper();
                boolean shown = false;
                for (Fragment f : room.getChildFragmentManager().getFragments()) {
                    shown |= f instanceof BossDemandDialogFragment;
                }
                assertTrue(shown);
            } finally {
                room.leave();
            }
        }
    }
}
