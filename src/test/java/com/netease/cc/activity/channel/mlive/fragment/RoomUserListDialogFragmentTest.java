/*
 * Every test runs against a LocalTcpServer opened on the application. The room test enters a game
 * room built from an intent and answers its join request (512/1). It then reaches the fans-heat
 * controller through the current room and waits for the dialog's list. The skin tests build the
 * picker without a room and call requestSkinList directly. find walks fragment managers depth
 * first. idle alternates short real sleeps with draining the main looper, because replies arrive
 * off the main thread and are then posted to it.
 */
package com.netease.cc.activity.channel.mlive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameFansHeatController;

import app.common.EnterRoomHandler;
import app.common.RoomManager;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The viewer list of a game room: the fans-heat button opens the user list dialog, which asks for
 * the first page of viewers (516/7) of the joined channel; the reply's users fill the viewer tab.
 * The voice-live skin picker lists the anchor's skins (41120/1) and puts an owned one to use
 * (41120/2).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserListDialogFragmentTest {

    @Test
    public void viewerPageFillsTheList() throws Exception {
        // Room ids 150 and 250, with room type 1. The cid assertion below shows that 250 is the
        // channel the viewer request must carry.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(150, 250).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Drains startup work posted to the main looper so the room sends its join
                // request.
                shadowOf(Looper.getMainLooper()).idle();
                server.next(512, 1);
                // A result 0 answer to 512/1 lets the room finish joining. The 20 idle rounds that
                // follow add up to about a second of 50 ms sleeps.
                server.reply(512, 1, new JSONObject().put("result", 0));
                idle(20);
                GameFansHeatController fansHeat = (GameFansHeatController) RoomManager.getInstance().getCurrentRoom()
                        .getController(GameFansHeatController.class.getName());
                // The argument 0 is passed as it stands. The dialog must then ask for page 1 of
                // channel 250.
                fansHeat.showUserListDialog(0);
                idle(1);

                JSONObject request = server.next(516, 7);
                assertEquals(250, request.getInt("cid"));
                assertEquals(1, request.getInt("page"));
                // Two users written under the reply's numeric keys, so the list should end with
                // exactly two rows.
                server.reply(516, 7, new JSONObject().put("result", 0).put("users", new JSONArray()
                        .put(new JSONObject().put("129", 5).put("128", "e5").put("197", "bob"))
                        .put(new JSONObject().put("129", 6).put("128", "e6").put("197", "carol"))));

                // The dialog may sit under a child fragment manager, hence the recursive lookup.
                RoomUserListDialogFragment dialog = find(room.get().getSupportFragmentManager());
                assertNotNull(dialog);
                RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view_user_list);
                // Rows appear only after the reply is parsed and posted to the main thread. Up to
                // 100 rounds of 50 ms wait for two items.
                for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
                    idle(1);
                }
                assertEquals(2, list.getAdapter().getItemCount());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void skinPickerListsSkinsAndUsesTheTappedOne() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // A one-element array lets the lambda set the flag, since locals captured by a lambda
            // must be effectively final.
            boolean[] ready = new boolean[1];
            // The callback is expected to run once the 41120/1 reply has been handled; the loop
            // below waits on it.
            VoiceLiveSkinDialogFragment picker = VoiceLiveSkinDialogFragment.newInstance(11, () -> ready[0] = true);
            picker.requestSkinList();
            server.next(41120, 1);
            server.reply(41120, 1, new JSONObject().put("result", 0).put("data", new JSONObject().put("bgs", new JSONArray()
                    .put(new JSONObject().put("bg_id", 3).put("name", "Sea").put("got", 1).put("in_use", 0)))));
            for (int i = 0; i < 100 && !ready[0]; i++) {
                idle(1);
            }
            assertTrue(ready[0]);

            picker.show(controller.get().getSupportFragmentManager(), "skin");
            idle(1);
            RecyclerView list = picker.rvSkinList;
            // Measuring and laying the list out at 480 by 800 makes it create view holders, so
            // position 1 can be looked up.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            // The single skin from the reply yields two rows, and the skin is the row at position
            // 1, as the tap below shows by sending bgid 3.
            assertEquals(2, list.getAdapter().getItemCount());
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_root).performClick();
            // Tapping an owned skin sends its bg_id as bgid in 41120/2.
            assertEquals(3, server.next(41120, 2).getInt("bgid"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void skinListThatFailsToParseCanBeRequestedAgain() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // No callback is given; only the repeat request matters here.
            VoiceLiveSkinDialogFragment picker = VoiceLiveSkinDialogFragment.newInstance(11, null);
            picker.requestSkinList();
            server.next(41120, 1);
            // The bgs array holds a string where an object is expected, so the entry cannot be
            // parsed.
            server.reply(41120, 1, new JSONObject().put("result", 0).put("data", new JSONObject().put("bgs", new JSONArray()
                    .put("broken"))));
            idle(20);
            // After the failed parse, asking again must still send a 41120/1 within 2000 ms.
            picker.requestSkinList();
            assertNotNull(server.poll(41120, 1, 2000));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The user list dialog, in the room activity's fragments or their children. */
    private static RoomUserListDialogFragment find(FragmentManager fm) {
        // Depth first: each fragment is checked, then its children, and the first match is
        // returned. Returns null when none is found.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof RoomUserListDialogFragment) {
                return (RoomUserListDialogFragment) fragment;
            }
            RoomUserListDialogFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Each round sleeps 50 ms so background reply handling can run, then idles the main looper so
     * the work it posted runs too. times sets the number of rounds.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
