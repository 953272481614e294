package cyrelor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.selradex.blessbox.BlessBoxCountDownView;
import com.netease.cc.selradex.cyrelor.view.CyreLorContainer;

import app.room.di.PlayRoomHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room's box park: the park container is in the room's box column once the room is up; a bless
 * box that opens (41382/102, status 1) shows its countdown in the park until the countdown runs
 * out, and a bless box in any other status shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CyreLorControllerTest {

    private static SID41382Event blessBox(int status, int seconds) throws Exception {
        JSONObject item = new JSONObject().put("status", status).put("countdown_banner", seconds)
                .put("banner_time_cur", seconds);
        return new SID41382Event(41382, 102, JsonData.obtain(new JSONObject().put("result", 0)
                .put("data", new JSONObject().put("list", new JSONArray().put(item)))));
    }

    @Test
    public void blessBoxCountdownStaysInTheParkUntilItEnds() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            View park = room.getContainerView().findViewWithTag("box_park_container");
            assertNotNull(park);
            ViewGroup column = room.getContainerView().findViewById(com.netease.cc.R.id.layout_box_n_ad_container);
            assertSame(column, park.getParent());
            assertSame(park, room.find(CyreLorContainer.class));

            PlayRoomHost.push(blessBox(2, 1));
            assertNull(room.find(BlessBoxCountDownView.class));

            PlayRoomHost.push(blessBox(1, 1));
            assertNotNull(room.find(BlessBoxCountDownView.class));
            for (int i = 0; i < 50 && room.find(BlessBoxCountDownView.class) != null; i++) {
                Thread.sleep(100);
                PlayRoomHost.idle();
            }
            assertNull(room.find(BlessBoxCountDownView.class));
        } finally {
            room.leave();
        }
    }
}
