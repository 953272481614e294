package com.netease.cc.activity.channel.game.fragment.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.config.UserConfig;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import java.time.Duration;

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
                assertFalse(anyVisible(panels));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                root.findViewById(R.id.btn_chat_smiley).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertTrue(anyVisible(panels));
                root.findViewById(R.id.btn_chat_smiley).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(anyVisible(panels));

                EditText text = root.findViewById(R.id.input_content);
                text.setText("hello room");
                text.onEditorAction(EditorInfo.IME_ACTION_SEND);
                assertEquals("hello room", server.next(515, 7).getString("4"));
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(input.isAdded());

                UserConfig.setRealBindPhone(false);
                input = show(room.get());
                text = input.getView().findViewById(R.id.input_content);
                text.setText("unbound");
                text.onEditorAction(EditorInfo.IME_ACTION_SEND);
                assertEquals(null, server.poll(515, 7, 1000));
            } finally {
                room.pause().stop().destroy();
                UserConfig.removeRealBindPhone();
                UserConfig.setTcpLogin(false);
            }
        }
    }

    private static RoomMessageDialogFragment show(ChannelActivity activity) {
        RoomMessageDialogFragment input = RoomMessageDialogFragment.newInstance();
        // As the room's chat tab opens it: in the room fragment's own fragment manager.
        input.show3(activity, activity.getGameRoomF().getChildFragmentManager(), RoomMessageDialogFragment.MODE_KEYBOARD, null);
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    private static boolean anyVisible(ViewGroup panels) {
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (panels.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
