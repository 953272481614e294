/*
 * Exercises the room's noble experience card flow under Robolectric, feeding replies from a local
 * TCP server and reading the results off the screen. RoomNobleController.sendUseCardRequest is
 * static, so the tests call it directly and then answer the request it sends. The card list reply
 * comes first, so the card's experience_vlv_name, duke, is known when a reply refers to sale id 9.
 * Results are found by polling: alerts through ShadowDialog, the card dialog among the activity's
 * fragments, and the box by walking the decor view.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.noble.fragment.NobleExperienceCardDialogFragment;
import com.netease.cc.activity.channel.common.noble.view.NobleCardBoxView;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.main.R;
import com.netease.cc.selradex.cyrelor.view.CyreLorContainer;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Noble experience cards in the room: the room loads the card list (41697/1), using a card sends
 * its sale id (41697/4), and the reply's code picks the message: too low a card, or a renewal. A
 * reply that raises the noble level shows the card's dialog instead. A card pushed to the viewer
 * (41697/2) shows as a box in the room's box column, which opens the card's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomNobleControllerTest {

    @Test
    public void useCardReplyShowsItsMessage() throws Exception {
        // Room ids 120 and 220 with room type 7, built through EnterRoomHandler.
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(120, 220).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // Waits for the room's own card list request before answering it.
                server.next(41697, 1);
                server.reply(41697, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("prop_list", new JSONArray().put(new JSONObject().put("prop_saleid", 9).put("experience_vlv_name", "duke")))));

                RoomNobleController.sendUseCardRequest(9, 1);
                // The request must carry sale id 9, the card from the list, as prop_saleid.
                assertEquals(9, server.next(41697, 4).getInt("prop_saleid"));
                // Code 4 picks the too-low message; no alert was shown before, so
                // nextMessage(null) accepts any AlertDialog2.
                server.reply(41697, 4, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("code", 4).put("prop_saleid", 9)));
                assertEquals(room.get().getString(R.string.text_use_noble_card_error_for_low), nextMessage(null));

                RoomNobleController.sendUseCardRequest(9, 1);
                server.next(41697, 4);
                // Code 0 with o_vlv equal to n_vlv (3 and 3) is the renewal case: the message is
                // filled in with the listed name, duke, and the expire_tm string.
                server.reply(41697, 4, new JSONObject().put("result", 0).put("data", new JSONObject()
                        .put("code", 0).put("prop_saleid", 9).put("o_vlv", 3).put("n_vlv", 3).put("expire_tm", "2027-01-01")));
                // The alert from the first reply is passed as previous, so only a newer one
                // counts.
                assertEquals(room.get().getString(R.string.text_use_noble_card_success_renew, "duke", "2027-01-01"),
                        nextMessage(ShadowDialog.getLatestDialog()));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void levelUpReplyShowsTheCardDialog() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 7)) {
            // The list reply is pushed without first reading the request from the server.
            server.reply(41697, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("prop_list", new JSONArray().put(new JSONObject().put("prop_saleid", 9).put("experience_vlv_name", "duke")))));
            RoomNobleController.sendUseCardRequest(9, 1);
            server.next(41697, 4);
            // The level goes from o_vlv 0 to n_vlv 2 and the reply carries days 3 rather than
            // expire_tm; this reply leads to the card dialog instead of an alert.
            server.reply(41697, 4, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("code", 0).put("prop_saleid", 9).put("o_vlv", 0).put("n_vlv", 2).put("days", 3)));
            NobleExperienceCardDialogFragment card = null;
            // Up to 200 idle rounds, each searching only the activity's top-level fragments.
            for (int i = 0; i < 200 && card == null; i++) {
                JoinedRoom.idle();
                card = (NobleExperienceCardDialogFragment) joined.room.get().getSupportFragmentManager()
                        .getFragments().stream().filter(f -> f instanceof NobleExperienceCardDialogFragment)
                        .findFirst().orElse(null);
            }
            assertNotNull(card);
            // Checking the privilege label's text shows the dialog's view was built, not only that
            // the fragment was added.
            assertEquals(card.getString(R.string.text_check_privilege2), card.tvCheckPrivilege.getText().toString());
        }
    }

    @Test
    public void pushedCardShowsInTheBoxColumn() throws Exception {
        // Past the room builder's throttle since a room was last asked for in this process.
        SystemClock.setCurrentTimeMillis(60_000);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 7)) {
            server.reply(41697, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("prop_list", new JSONArray().put(new JSONObject().put("prop_saleid", 9).put("experience_vlv_name", "duke")))));
            // A viewer not logged in reads as uid -1.
            server.reply(41697, 2, new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", -1).put("prop_saleid", 9)));
            View box = null;
            // Searches the whole decor view depth-first each round, for up to 200 rounds.
            for (int i = 0; i < 200 && box == null; i++) {
                JoinedRoom.idle();
                box = find(joined.room.get().getWindow().getDecorView(), NobleCardBoxView.class);
            }
            boolean inColumn = false;
            // Walks from the box up through its View parents; inColumn turns true if the box or
            // any View ancestor is a CyreLorContainer. A null box skips the loop and fails the
            // assert.
            for (View v = box; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                inColumn |= v instanceof CyreLorContainer;
            }
            assertTrue(inColumn);
            // One idle after the click must be enough for the card dialog fragment to be added.
            box.performClick();
            JoinedRoom.idle();
            assertTrue(joined.room.get().getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof NobleExperienceCardDialogFragment));
        }
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and the first
     * match in child order wins. A view that is not a ViewGroup fails the loop condition at once,
     * which ends the recursion there.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message of the next alert shown after the one given (replies are handled off the test thread). */
    private static String nextMessage(Dialog previous) throws InterruptedException {
        // Up to 100 rounds of 50 ms; only AlertDialog2 instances count, and a timeout returns
        // null, so the caller's assertEquals fails showing null.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog2 && latest != previous) {
                return ((AlertDialog2) latest).messageView.getText().toString();
            }
        }
        return null;
    }
}
