/*
 * Checks the room's Mine entry points under Robolectric, with a local TCP server answering for the
 * backend. Each test builds ChannelActivity and finds the chat bar icon or the tip popup in the
 * view tree. It advances SystemClock before each click, then looks for a MineDialogFragment in the
 * room fragment's child fragments and for the requests the room sent. Login state lives in the
 * static UserConfig, so each test that sets it clears it again in finally.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.mine.MineDialogFragment;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-room "Mine" panel: the mine icon in the chat bar opens MineDialogFragment for a logged-in
 * viewer and asks the panel's red points (41605/4); a viewer who is not logged in gets no panel.
 * The rank reply that asks for the prize-record tip (41248/17, display_tips 1) puts the tip up over
 * the room, until its close button takes it down; tapping its body opens the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMineControllerTest {

    /**
     * Looks only at the given manager's direct fragments, not nested ones, so a panel added
     * through another manager is not counted.
     */
    private static boolean panelShown(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof MineDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mineIconOpensPanelForLoggedInViewer() throws Exception {
        // The intent is built by hand with roomid 100 and channelid 200 extras rather than through
        // EnterRoomHandler.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // GameRoomFragment and RoomMessageFragment are tagged with their simple class
                // names; the mine icon lives in RoomMessageFragment's view, nested inside the room
                // fragment.
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                View mineIcon = roomFragment.getChildFragmentManager()
                        .findFragmentByTag(RoomMessageFragment.class.getSimpleName()).getView().findViewById(R.id.iv_mine_icon);
                FragmentManager fm = roomFragment.getChildFragmentManager();

                // Moves wall time one second past uptime before the click; the second click moves
                // it two seconds past, so each click reads a later time than the one before.
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                mineIcon.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // While logged out, no panel is added and poll, given 1000, must come back null:
                // no 41605/4 request is sent.
                assertFalse(panelShown(fm));
                assertNull(server.poll(41605, 4, 1000));

                // These two UserConfig values are all the login the test sets; with both in place,
                // the same icon opens the panel.
                UserConfig.setTcpLogin(true);
                UserConfig.setUserUID("1001");
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000);
                mineIcon.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(panelShown(fm));
                // next must yield the 41605/4 red-point request sent when the panel opened.
                assertNotNull(server.next(41605, 4));
            } finally {
                // Cleared even when an assert fails, so later tests start logged out.
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void queuedTipShowsOverRoomUntilClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 101).putExtra("channelid", 201);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The room's join request is taken off the server and answered with result 0, so
                // the rank reply below comes after a successful join reply.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                // A tip is added as a child of this popup layout; a child count of 0 means no tip
                // is up.
                ViewGroup tips = room.get().findViewById(R.id.layout_room_tip_popup);
                server.reply(41248, 17, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("display_tips", 1)));
                // Waits up to 100 rounds of 20 ms for the tip to be added.
                for (int i = 0; i < 100 && tips.getChildCount() == 0; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                TextView text = tips.getChildAt(0).findViewById(R.id.tv_tips_content);
                assertEquals(room.get().getString(R.string.text_prize_record_pop_tips), text.getText().toString());

                // Its close button takes it down at once and asks for the rank list (41248/19).
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                // No idle follows the click, so the child count check just after shows that the
                // tip is removed within the click itself.
                tips.getChildAt(0).findViewById(R.id.iv_tips_close).performClick();
                assertEquals(0, tips.getChildCount());
                assertNotNull(server.next(41248, 19));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void tipTapOpensPanel() throws Exception {
        // JoinedRoom.enter hands back a room already joined over this server; the resources close
        // in reverse order, the room before the server.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 7)) {
            // Login is set only after the room is joined, and before the tip is tapped.
            UserConfig.setTcpLogin(true);
            UserConfig.setUserUID("1001");
            try {
                ViewGroup tips = joined.room.get().findViewById(R.id.layout_room_tip_popup);
                server.reply(41248, 17, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("display_tips", 1)));
                for (int i = 0; i < 100 && tips.getChildCount() == 0; i++) {
                    JoinedRoom.idle();
                }
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                // Tapping the tip's body (layout_main) rather than its close button opens the
                // panel; the clock moves forward first, as before every click here.
                tips.getChildAt(0).findViewById(R.id.layout_main).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) joined.room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                // The panel lands in the room fragment's child manager, the same place the icon
                // click puts it.
                assertTrue(panelShown(roomFragment.getChildFragmentManager()));
            } finally {
                UserConfig.setTcpLogin(false);
                UserConfig.setUserUID("");
            }
        }
    }
}
