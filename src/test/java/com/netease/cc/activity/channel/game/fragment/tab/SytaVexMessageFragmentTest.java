/*
 * Robolectric tests that open ChannelActivity as room type 11 against a LocalTcpServer, drive the
 * room's views and fragments, and check which requests reach the server and what the UI shows
 * after the replies. Each test builds the activity inside a try-with-resources for the server. It
 * idles the main looper so that work posted by setup and by clicks has run. It takes the activity
 * through pause, stop and destroy in finally, so the next test starts from a new room. Tests that
 * turn on UserConfig's TCP login turn it off again in finally. The last test enters through
 * JoinedRoom.enter instead of building the activity itself.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.game.fragment.mainfragment.SytaVexInputDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.sytavex.roomcontroller.header.SytaVexExitDialogFragment;
import com.netease.cc.sytavex.service.SytaVexService;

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
 * Chat in a team audio room: the room (mode eleven) puts SytaVexMessageFragment in its chat
 * container, where RoomNavController finds it; a tap on the input row of a logged-in viewer opens
 * the team audio input dialog, which asks the channel's quick replies (60/10) and lists them.
 * The exit button asks before leaving (the exit dialog); leaving there sends the room's exit
 * (512/2).
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexMessageFragmentTest {

    /**
     * Checks three things: the chat tab is placed in the room's message container, a tap on its
     * input row opens the input dialog, and a 60/10 reply with two quick replies gives the
     * dialog's list two items.
     */
    @Test
    public void teamAudioRoomChatTabOpensInputWithQuickReplies() throws Exception {
        // Room 100, channel 200, room type 11; the channel id 200 is what the quick-reply request
        // must carry further down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200).putExtra("key_room_type", 11);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Runs the transactions and posts queued during setup, so the child fragments
                // exist before they are looked up by tag.
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                Fragment tab = roomFragment.getChildFragmentManager()
                        .findFragmentByTag(SytaVexMessageFragment.class.getSimpleName());
                assertTrue(tab instanceof SytaVexMessageFragment);
                // The tab's view must be a direct child of layout_room_msg_tab, not merely
                // somewhere inside the room's view tree.
                assertSame(roomFragment.getView().findViewById(R.id.layout_room_msg_tab), tab.getView().getParent());
                assertSame(tab, roomFragment.getRoomMessageFragment());

                // Login is turned on before the click, so the tap comes from a logged-in viewer.
                UserConfig.setTcpLogin(true);
                // The input row ignores taps within 600 ms of the clock's start.
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                // performClick runs the listener at once; the idle below then lets the dialog's
                // fragment transaction commit before the lookup.
                tab.getView().findViewById(R.id.layout_input_chat).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Fragment input = roomFragment.getChildFragmentManager()
                        .findFragmentByTag(SytaVexInputDialogFragment.class.getSimpleName());
                assertNotNull(input);

                // Reads the 60/10 request that opening the dialog sent; its cid must equal the
                // channelid extra.
                JSONObject request = server.next(60, 10);
                assertEquals(200, request.getInt("cid"));
                // The reply echoes the request's serial_number and puts two strings under
                // data.quick_reply_message.
                server.reply(60, 10, new JSONObject().put("serial_number", request.getInt("serial_number"))
                        .put("data", new JSONObject()
                        .put("quick_reply_message", new JSONArray().put("gg").put("wait for me"))));
                RecyclerView replies = input.getView().findViewById(R.id.ry_quick_speak);
                // The adapter appears only after the reply has been handled, so the loop sleeps 20
                // ms and idles the main looper each pass, for up to 10 seconds. If the adapter
                // never appears, getAdapter() below returns null and the test fails.
                long end = System.currentTimeMillis() + 10000;
                while (replies.getAdapter() == null && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(2, replies.getAdapter().getItemCount());
            } finally {
                // Turned off in finally, so a failed assertion does not leave the viewer logged in
                // for later tests.
                UserConfig.setTcpLogin(false);
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Same flow in room 102, channel 202, but the 60/10 reply's data has no quick_reply_message;
     * the dialog must still set an adapter, with zero items.
     */
    @Test
    public void quickReplyAnswerWithoutRepliesListsNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 102).putExtra("channelid", 202).putExtra("key_room_type", 11);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                UserConfig.setTcpLogin(true);
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
                // The tab is reached through getGameRoomF().getRoomMessageFragment() here, the
                // accessor the first test shows returns the tagged tab.
                room.get().getGameRoomF().getRoomMessageFragment().getView()
                        .findViewById(R.id.layout_input_chat).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                JSONObject request = server.next(60, 10);
                // An empty data object: no reply list at all, rather than an empty one.
                server.reply(60, 10, new JSONObject().put("serial_number", request.getInt("serial_number"))
                        .put("data", new JSONObject()));
                Fragment input = room.get().getGameRoomF().getChildFragmentManager()
                        .findFragmentByTag(SytaVexInputDialogFragment.class.getSimpleName());
                RecyclerView replies = input.getView().findViewById(R.id.ry_quick_speak);
                long end = System.currentTimeMillis() + 10000;
                while (replies.getAdapter() == null && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Passes only if an adapter was set despite there being no replies; a null adapter
                // would throw here instead.
                assertEquals(0, replies.getAdapter().getItemCount());
            } finally {
                UserConfig.setTcpLogin(false);
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Checks that the exit button opens a confirmation dialog instead of leaving, and that the
     * dialog's own exit button sends 512/2 with the room id.
     */
    @Test
    public void exitButtonAsksBeforeLeaving() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 101).putExtra("channelid", 201).putExtra("key_room_type", 11);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The room sends 512/1 on entry; it is read and answered with result 0 before the
                // exit button is tapped.
                server.next(512, 1);
                server.reply(512, 1, new JSONObject().put("result", 0));
                FragmentManager fm = room.get().getSupportFragmentManager();
                // This is the header's exit button in the activity view; the dialog's view has a
                // button with the same id, which is tapped below.
                room.get().findViewById(R.id.iv_exit_room).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                SytaVexExitDialogFragment exit = exitDialog(fm);
                assertNotNull(exit);
                // requireView throws if the dialog has no view, which fails the test.
                exit.requireView().findViewById(R.id.iv_exit_room).performClick();
                // The exit request's roomId must be 101, the roomid extra.
                assertEquals(101, server.next(512, 2).getInt("roomId"));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Returns the first SytaVexExitDialogFragment in fm that is added and not being removed, or
     * null when there is none; a dialog already on its way out is skipped.
     */
    private static SytaVexExitDialogFragment exitDialog(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SytaVexExitDialogFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (SytaVexExitDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Checks that sending the team audio room (type 11) to the background starts SytaVexService.
     */
    @Test
    public void homeKeyInTeamAudioRoomStartsTheVoiceService() throws Exception {
        // The resources close in reverse order: the joined room first, then the server.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 11)) {
            // Forgets services started while entering, so getNextStartedService below sees only
            // what pause and stop started.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            // Pause and stop without destroy, as when the home key sends the room to the
            // background.
            joined.room.pause().stop();
            // Returns null if nothing was started; getComponent would then throw and fail the
            // test.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(SytaVexService.class.getName(), service.getComponent().getClassName());
            // Brings the room back to the foreground before JoinedRoom is closed.
            joined.room.start().resume();
        }
    }
}
