/*
 * Tests decree boxes as a room shows them, driven by server events pushed through PlayRoomHost.
 * Each test enters a room, sets the current channel to top 1000 and sub 1001, and pushes a 512/1
 * reply with result 0 for top 1000 before the 41328/2 box list. The list is built with box().
 * After the list the main looper is idled for one second so posted and short delayed work has run.
 * The first test reads the box park and then pushes the prize reply; the second opens the box list
 * and inspects its first row. room.leave in finally ends the room each time.
 */
package app.decree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41328Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.decree.fragment.DecreeBonusResultDialogFragment;
import com.netease.cc.selradex.decree.fragment.DecreeListDialogFragment;
import com.netease.cc.selradex.decree.model.NewDecreeBox;
import com.netease.cc.selradex.decree.view.NewDecreeBoxView;

import app.room.di.PlayRoomHost;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Decree boxes in a room: the box list the server sends (41328/2) shows the current channel's
 * boxes in the room's box park with the count of terms left to sign, boxes of another channel are
 * dropped, and the prize reply (41328/101) opens the bonus result dialog. A tap on the box park
 * opens the list of boxes, each showing how far its current term has run.
 */
@RunWith(RobolectricTestRunner.class)
public class DecreeBoxControllerTest {

    /**
     * Builds one box of top/sub channel topcid/subcid at term 1 of 3, with duration [60, 180] and
     * interval [0, 5].
     */
    private static JSONObject box(String id, int topcid, int subcid) throws Exception {
        return new JSONObject().put("itemid", id).put("topcid", topcid).put("subcid", subcid)
                .put("term", 1).put("maxterm", 3).put("nick", "boss")
                .put("duration", new JSONArray().put(60).put(180)).put("interval", new JSONArray().put(0).put(5));
    }

    @Test
    public void boxListShowsInTheBoxParkAndPrizeOpensTheResult() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            // Top channel 1000 and sub channel 1001 are current, so box L1 matches and L2, with
            // sub channel 2002, is dropped.
            ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
            PlayRoomHost.push(new SID512Event(512, 1, JsonData.obtain(new JSONObject().put("result", 0).put("topcid", 1000))));

            JSONObject list = new JSONObject().put("list", new JSONArray()
                    .put(box("L1", 1000, 1001)).put(box("L2", 1000, 2002)));
            PlayRoomHost.push(new SID41328Event(41328, 2, JsonData.obtain(new JSONObject().put("data", list))));
            // idleFor also moves the clock forward one second, so work posted with a short delay
            // runs too.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

            // The park is found through its view tag.
            ViewGroup park = room.getContainerView().findViewWithTag("box_park_container");
            assertNotNull(park);
            NewDecreeBoxView boxView = room.find(NewDecreeBoxView.class);
            assertNotNull(boxView);
            // One box of this channel: 2 terms still to come plus the open, unsigned one.
            TextView count = boxView.findViewById(com.netease.cc.selradex.R.id.tv_num);
            assertEquals("3", count.getText().toString());

            JSONObject prize = new JSONObject().put("nick", "boss").put("props",
                    new JSONArray().put(new JSONObject().put("name", "Rose").put("num", 2)));
            // No looper idle follows this push; the dialog is looked up straight away under its
            // class's simple name as tag.
            PlayRoomHost.push(new SID41328Event(41328, 101, JsonData.obtain(new JSONObject().put("data", prize))));
            Fragment result = room.getChildFragmentManager()
                    .findFragmentByTag(DecreeBonusResultDialogFragment.class.getSimpleName());
            assertTrue(result instanceof DecreeBonusResultDialogFragment);
            // The bonus text is the prop's name, then "x" and its count (Rose, 2 give "Rose x2"),
            // then a fixed suffix.
            assertEquals("Rose x2，已放至包裹。", result.requireArguments().getString("key_bonus"));
        } finally {
            room.leave();
        }
    }

    @Test
    public void boxListShowsTheTermElapsedOfItsLength() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        // Marks the TCP login as done for this test; the finally block turns it off again.
        UserConfig.setTcpLogin(true);
        try {
            ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
            PlayRoomHost.push(new SID512Event(512, 1, JsonData.obtain(new JSONObject().put("result", 0).put("topcid", 1000))));
            JSONObject list = new JSONObject().put("list", new JSONArray().put(box("L1", 1000, 1001)));
            PlayRoomHost.push(new SID41328Event(41328, 2, JsonData.obtain(new JSONObject().put("data", list))));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

            NewDecreeBoxView boxView = room.find(NewDecreeBoxView.class);
            // The box view's last child is the one tapped to open the box list.
            boxView.getChildAt(boxView.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DecreeListDialogFragment dialog = null;
            // Takes the list dialog from the room's child fragments; if more than one were
            // present, the last one wins.
            for (Fragment f : room.getChildFragmentManager().getFragments()) {
                if (f instanceof DecreeListDialogFragment) {
                    dialog = (DecreeListDialogFragment) f;
                }
            }
            ListView rows = dialog.requireView().findViewById(com.netease.cc.selradex.R.id.list_content);
            // A new row, as the list makes when it first shows the box.
            View row = rows.getAdapter().getView(0, null, rows);
            ProgressBar term = row.findViewById(com.netease.cc.selradex.R.id.progressbar_1);
            // Of 180 seconds about 60 are left, so some 120 have run.
            NewDecreeBox box = (NewDecreeBox) rows.getAdapter().getItem(0);
            // The bar's maximum equals 180, the second value of the box's duration.
            assertEquals(180, term.getMax());
            // Progress is 180 minus the first duration value the model holds now; while that value
            // is still 60 this gives 120.
            assertEquals(180 - box.duration[0], term.getProgress());
        } finally {
            UserConfig.setTcpLogin(false);
            room.leave();
        }
    }
}
