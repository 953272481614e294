/*
 * One test that opens ChannelActivity for room 100, channel 200 with a LocalTcpServer connected,
 * and finds GameRoomFragment in the activity's fragment manager by its simple class name. In the
 * room fragment's child manager it finds RoomMessageFragment under that class's simple name. It
 * checks that the tab's view sits in the chat container and that getRoomMessageFragment returns
 * the same instance. It then drives GameChatAndGiftMsgController.onPageSelected with true and with
 * false, and checks that the tab hides and shows again.
 */
package com.netease.cc.activity.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.fragment.tab.RoomMessageFragment;
import com.netease.cc.activity.channel.game.gameroomcontrollers.GameChatAndGiftMsgController;

import java.time.Duration;

import app.ui.common.LocalTcpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game room's chat tab: GameRoomFragment puts RoomMessageFragment in its chat container under
 * the class's simple name, so RoomNavController hands it out as the room's message fragment and
 * GameChatAndGiftMsgController hides it while another page is selected and shows it again after.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomChatTabTest {

    @Test
    public void roomAddsChatTabThatControllersFind() throws Exception {
        // The room ids go straight into the intent extras, without the builder's type lookup or
        // throttle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                assertNotNull(roomFragment);
                // Looked up in the room fragment's child manager, not the activity's.
                Fragment tab = roomFragment.getChildFragmentManager()
                        .findFragmentByTag(RoomMessageFragment.class.getSimpleName());
                assertTrue(tab instanceof RoomMessageFragment);
                // Identity check: the tab's root view is a direct child of the chat container
                // view.
                assertSame(roomFragment.getView().findViewById(R.id.layout_room_msg_tab),
                        tab.getView().getParent());
                assertSame(tab, roomFragment.getRoomMessageFragment());

                GameChatAndGiftMsgController chat = (GameChatAndGiftMsgController) roomFragment
                        .getControllerByName(GameChatAndGiftMsgController.class.getName());
                // Each call is followed by 600 ms of looper time, so work it posts with a delay up
                // to that long has run before isHidden is read.
                chat.onPageSelected(true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                assertTrue(tab.isHidden());
                chat.onPageSelected(false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                assertFalse(tab.isHidden());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }
}
