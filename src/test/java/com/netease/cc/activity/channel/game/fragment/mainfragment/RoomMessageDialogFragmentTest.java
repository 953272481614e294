/*
 * Enters an audio room of type 7 against LocalTcpServer, through EnterRoomHandler or JoinedRoom,
 * and drives RoomMessageDialogFragment. show() places the fragment in the room fragment's child
 * manager. The first test checks the smiley toggle, the IME send producing 515/7 with the text in
 * field "4", dismissal after sending, and that an unbound user sends nothing within one second.
 * The second checks that a draft with an @ nick survives dismiss and reopen. The third opens the
 * input from the room's input row and checks the swatches built from a 42371/2 reply. The global
 * UserConfig flags each test sets are reset in finally.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.at.NickModelSpan;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.UserConfig;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Room chat input: the smiley button swaps the keyboard for the face panel and back (ChatPanelHelper),
 * and a typed message is sent with the IME send action as a 515/7 chat packet, which closes the
 * input; a user without a bound phone sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageDialogFragmentTest {

    @Test
    public void smileyTogglesFacePanelAndSendSendsChat() throws Exception {
        // Global flags. The bound-phone flag is turned off halfway through to check that nothing
        // is sent.
        UserConfig.setTcpLogin(true);
        UserConfig.setRealBindPhone(true);
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(130, 230).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                RoomMessageDialogFragment input = show(room.get());
                View root = input.getView();
                ViewGroup panels = root.findViewById(R.id.layout_bottom);
                // In keyboard mode, no child of layout_bottom is visible before any tap.
                assertFalse(anyVisible(panels));
                // One looper second between steps lets delayed posts from the previous step run
                // before the next tap or check.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                root.findViewById(R.id.btn_chat_smiley).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue(anyVisible(panels));
                root.findViewById(R.id.btn_chat_smiley).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(anyVisible(panels));

                EditText text = root.findViewById(R.id.input_content);
                text.setText("hello room");
                // Calls the field's editor-action handling directly with IME_ACTION_SEND, so no
                // soft keyboard is involved.
                text.onEditorAction(EditorInfo.IME_ACTION_SEND);
                // next waits for the packet; field "4" carries the typed text unchanged.
                assertEquals("hello room", server.next(515, 7).getString("4"));
                shadowOf(Looper.getMainLooper()).idle();
                // A successful send also removes the fragment.
                assertFalse(input.isAdded());

                // A fresh instance is shown after the flag is turned off, so the new setting is in
                // force when it sends.
                UserConfig.setRealBindPhone(false);
                input = show(room.get());
                text = input.getView().findViewById(R.id.input_content);
                text.setText("unbound");
                text.onEditorAction(EditorInfo.IME_ACTION_SEND);
                // poll waits up to 1000 ms and returns null when no 515/7 arrives.
                assertEquals(null, server.poll(515, 7, 1000));
            } finally {
                room.pause().stop().destroy();
                // Removes the stored bound-phone value instead of writing false.
                UserConfig.removeRealBindPhone();
                UserConfig.setTcpLogin(false);
            }
        }
    }

    @Test
    public void draftWithAtNickKeepsTheNickOnReopen() throws Exception {
        UserConfig.setTcpLogin(true);
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(131, 231).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                RoomMessageDialogFragment input = show(room.get());
                // The nick goes in through insertNick, then the text is overwritten with "@Bob
                // hello". After reopening, the test expects that text with exactly one
                // NickModelSpan across it.
                input.insertNick(new NickModel("Bob", "7", 0, 0, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                ((EditText) input.getView().findViewById(R.id.input_content)).setText("@Bob hello");
                // Dismiss, idle, then show creates a new instance. What it shows must come from
                // state kept across the dismissal, not from the old view.
                input.dismiss();
                shadowOf(Looper.getMainLooper()).idle();

                EditText text = show(room.get()).getView().findViewById(R.id.input_content);
                assertEquals("@Bob hello", text.getText().toString());
                assertEquals(1, text.getText().getSpans(0, text.length(), NickModelSpan.class).length);
            } finally {
                room.pause().stop().destroy();
                UserConfig.setTcpLogin(false);
            }
        }
    }

    @Test
    public void chatSettingsListTheColourSwatches() throws Exception {
        UserConfig.setTcpLogin(true);
        // Both resources close at the end of the try, the room first and the server last.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 7)) {
            // The input row ignores taps within 600 ms of the clock's start.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
            // Opens the input the way a user does, through the room's input row, not through
            // show().
            joined.room.get().findViewById(R.id.layout_input_chat).performClick();
            JoinedRoom.idle();
            View input = null;
            // Keeps the view of the last RoomMessageDialogFragment among the room fragment's
            // children. If none is found, input stays null and the next line fails.
            for (Fragment f : joined.room.get().getGameRoomF().getChildFragmentManager().getFragments()) {
                input = f instanceof RoomMessageDialogFragment ? f.getView() : input;
            }
            input.findViewById(R.id.btn_chat_setting).performClick();
            // The settings tap must send the 42371/2 request before the reply is pushed.
            JoinedRoom.next(server, 42371, 2);
            // Two colours, both with activate 1, which together with "No colour" gives the three
            // entries expected below.
            server.reply(42371, 2, new JSONObject().put("result", 0).put("data", new JSONArray()
                    .put(new JSONObject().put("cb_id", 1).put("color", "ff0000").put("activate", 1))
                    .put(new JSONObject().put("cb_id", 2).put("color", "00ff00").put("activate", 1))));
            RecyclerView colours = input.findViewById(R.id.rclv_color_danmaku_setting);
            // Polls for at most 100 rounds of 100 ms of looper time plus a JoinedRoom idle.
            for (int i = 0; i < 100 && colours.getChildCount() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                JoinedRoom.idle();
            }
            // "No colour" and the two colours, each a round swatch of its own.
            assertEquals(3, colours.getChildCount());
            View swatch = colours.getChildAt(2).findViewById(R.id.view_color_bg);
            // A width above zero shows the swatch was laid out; its background must be a
            // GradientDrawable.
            assertTrue(swatch.getWidth() > 0 && swatch.getBackground() instanceof GradientDrawable);
        } finally {
            UserConfig.setTcpLogin(false);
        }
    }

    private static RoomMessageDialogFragment show(ChannelActivity activity) {
        // Each call makes a new instance, so state from an earlier dismissed input is not carried
        // in by the object itself.
        RoomMessageDialogFragment input = RoomMessageDialogFragment.newInstance();
        // As the room's chat tab opens it: in the room fragment's own fragment manager.
        input.show3(activity, activity.getGameRoomF().getChildFragmentManager(), RoomMessageDialogFragment.MODE_KEYBOARD, null);
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    /**
     * Returns true as soon as any direct child is VISIBLE. INVISIBLE and GONE both count as
     * hidden.
     */
    private static boolean anyVisible(ViewGroup panels) {
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (panels.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
