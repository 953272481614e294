/*
 * Opens ChannelActivity against a local TCP server and finds GameRoomFragment by its simple class
 * name. It posts a TYPE_VIDEO ChatMessage on EventBus twice, first before login is set and then
 * after setting the static UserConfig login flag. Each time it looks for RoomIMDialogFragment by
 * its simple class name in the room fragment's child fragment manager.
 */
package com.netease.cc.activity.channel.game.im;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.common.config.UserConfig;

import app.ui.common.LocalTcpServer;

import os.ChatMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * In-room private chat: asking to open the room's IM (a TYPE_VIDEO chat message) opens
 * RoomIMDialogFragment with the message centre in it for a logged-in viewer; a viewer who is not
 * logged in gets no IM dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomIMEntryFragmentTest {

    @Test
    public void roomImOpensOnlyForLoggedInViewer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The cast depends on the activity having added the room fragment under this tag
                // during setup.
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                String tag = RoomIMDialogFragment.class.getSimpleName();

                // The first request comes before login is set, and no dialog may be added.
                EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_VIDEO));
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(roomFragment.getChildFragmentManager().findFragmentByTag(tag));

                UserConfig.setTcpLogin(true);
                EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_VIDEO));
                shadowOf(Looper.getMainLooper()).idle();
                // The dialog lives in the room fragment's child manager. The message centre is
                // checked one level deeper, in the dialog's own child manager, under the tag
                // "MessageCenterFragment".
                Fragment dialog = roomFragment.getChildFragmentManager().findFragmentByTag(tag);
                assertNotNull(dialog);
                assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("MessageCenterFragment"));
            } finally {
                // Resets the static login flag so it does not carry over to other tests.
                UserConfig.setTcpLogin(false);
                room.pause().stop().destroy();
            }
        }
    }
}
