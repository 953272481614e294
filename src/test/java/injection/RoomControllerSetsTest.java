package injection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.roomcontrollers.ChatLimitController;
import com.netease.cc.activity.channel.roomcontrollers.FloatWindowController;
import com.netease.cc.activity.channel.roomcontrollers.RoomWebPageController;

import app.audio.ChannelRecordController;
import app.audio.PhotoSendController;
import app.ui.common.LocalTcpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The controller sets of a room: opened in team-audio mode (room type 11), the room fragment's
 * manager builds GameFragmentControllers and ChannelFragmentControllers, whose controllers then
 * stand registered in the room; a game room (no type) builds the common set instead, without the
 * team-audio room's own controllers.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomControllerSetsTest {

    private static GameRoomFragment open(ActivityController<ChannelActivity> room) {
        shadowOf(Looper.getMainLooper()).idle();
        GameRoomFragment fragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                .findFragmentByTag(GameRoomFragment.class.getSimpleName());
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void teamAudioRoomRegistersBothSets_gameRoomNeither() throws Exception {
        Intent teamAudio = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200).putExtra("key_room_type", 11);
        Intent game = new Intent(teamAudio).putExtra("key_room_type", -1000);
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, teamAudio).setup();
            try {
                GameRoomFragment fragment = open(room);
                assertNotNull(fragment.getController(FloatWindowController.class));
                assertNotNull(fragment.getController(PhotoSendController.class));
                assertNotNull(fragment.getController(RoomWebPageController.class));
                assertNotNull(fragment.getController(ChannelRecordController.class));
                assertNotNull(fragment.getController(ChatLimitController.class));
            } finally {
                room.pause().stop().destroy();
            }
            room = Robolectric.buildActivity(ChannelActivity.class, game).setup();
            try {
                GameRoomFragment fragment = open(room);
                assertNull(fragment.getController(PhotoSendController.class));
                assertNull(fragment.getController(RoomWebPageController.class));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }
}
