/*
 * Tests capture messages two ways. The first test enters a hall through JoinedRoom, so every
 * message travels over the LocalTcpServer: empty chat history, then the 95599 game type, then the
 * capture reply, with polls for the countdown view and then the chat row. The second installs a
 * dynamic-proxy RoomUiCallback that records onMessage calls. It sets the game type directly on the
 * room state machine and advances the main looper clock so the countdown can finish. Each wait
 * loop is capped at 100 rounds.
 */
package com.netease.cc.solnenia.controller.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42883Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.audio.event.AudioCaptureEvent;
import app.common.RoomManager;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import channel.message.ChannelMessageModel;
import room.ui.RoomUiCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice-capture photos in a game type 95599 hall: a capture push (42883/1) counts down and then
 * ends as a capture message in the room's chat (type 25, with the photo's info); tapping it (its
 * AudioCaptureEvent) opens the photo card with the sender's nick. Other game types get no message.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaCaptureControllerTest {

    /**
     * Photo reply with result 0: photo p1 from uid 20, nick Ann, gift_num 3. The nick is what
     * later shows in the chat row and on the photo card.
     */
    private static JSONObject photo() throws Exception {
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("_id", "p1").put("uid", 20)
                .put("nick", "Ann").put("gift_num", 3).put("time_stamp", 1700000000L));
    }

    /**
     * Wraps the same body as a 42883/1 event, for pushing straight into a PlayRoomHost without a
     * server round-trip.
     */
    private static SID42883Event capture() throws Exception {
        return new SID42883Event(42883, 1, JsonData.obtain(photo()));
    }

    @Test
    public void captureInAHallEnteredFromALinkCountsDownIntoItsChat() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom hall = JoinedRoom.enter(server, 7)) {
            AudioHall.answer(server, 99);
            // The hall's chat history (533/1) is empty.
            server.reply(533, 1, new JSONObject().put("result", 0).put("chats", new JSONArray()));
            // The hall's game type, as its broadcast (517/32821) gives it.
            server.reply(517, 32821, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("live_gametype", 95599).put("cid", 200)));
            // Polls until the game-type broadcast has been applied, so the capture reply is
            // handled in a 95599 hall and not under an earlier type.
            for (int i = 0; i < 100 && ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType() != 95599; i++) {
                JoinedRoom.idle();
            }
            // Sends the same photo body as a 42883/1 reply from the server.
            server.reply(42883, 1, photo());
            View countdown = null;
            for (int i = 0; i < 100 && countdown == null; i++) {
                JoinedRoom.idle();
                countdown = hall.room.get().findViewById(R.id.img_countdown);
            }
            // The countdown image's grandparent is taken as the container whose visibility shows
            // the countdown.
            assertEquals(View.VISIBLE, ((View) countdown.getParent().getParent()).getVisibility());
            // The 3-2-1 countdown ends in the photo's row in the hall's chat.
            View row = null;
            for (int i = 0; i < 100 && row == null; i++) {
                // Each round moves the main looper clock 500 ms so the countdown's timed steps can
                // pass, up to 50 s of simulated time over 100 rounds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                JoinedRoom.idle();
                row = hall.room.get().findViewById(R.id.audio_capture_root_view);
            }
            // Checks with contains, so text around the nick in the name label is allowed.
            assertTrue(((TextView) row.findViewById(R.id.tv_user_name)).getText().toString().contains("Ann"));
        }
    }

    @Test
    public void captureReachesTheChatAndOpensThePhoto() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader (the photo card loads the photo).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        // The room's chat, as the room fragment takes the messages handed to the current room.
        List<ChannelMessageModel> chat = new ArrayList<>();
        // The proxy answers every RoomUiCallback method. onMessage appends its first argument to
        // chat. Calls return 0 for int, false for boolean and null otherwise, so int and boolean
        // returns are never unboxed from null.
        RoomUiCallback roomUi = (RoomUiCallback) Proxy.newProxyInstance(RoomUiCallback.class.getClassLoader(),
                new Class<?>[] {RoomUiCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMessage")) {
                        chat.add((ChannelMessageModel) args[0]);
                    }
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                });
        // Installed before the room is entered so capture messages reach the proxy, and cleared to
        // null in the outer finally.
        RoomManager.getInstance().setCurrentRoom(roomUi);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // With game type 1, not 95599, the capture is pushed and 5 s of looper time pass
                // with chat still empty.
                channel.getRoomStateMachine().setLiveGameType(1);
                PlayRoomHost.push(capture());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertTrue(chat.isEmpty());

                // As the game-type broadcast (517/32821) leaves it for a 95599 room.
                channel.getRoomStateMachine().setLiveGameType(95599);
                PlayRoomHost.push(capture());
                // The capture's 3-2-1 countdown runs first.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                // Exactly one message is expected: type 25, carrying the photo info with nick Ann.
                assertEquals(1, chat.size());
                assertEquals(25, chat.get(0).type);
                assertEquals("Ann", chat.get(0).audioCapturePhotoInfo.nick);

                // Posts the tap event with the message's own photo info and a first argument of 1.
                EventBus.getDefault().post(new AudioCaptureEvent(1, chat.get(0).audioCapturePhotoInfo));
                PlayRoomHost.idle();
                AudioCapturePhotoDialog card = null;
                // The photo card is searched in the activity's fragment manager, not among the
                // room's child fragments.
                for (androidx.fragment.app.Fragment f : room.getActivity().getSupportFragmentManager().getFragments()) {
                    if (f instanceof AudioCapturePhotoDialog) {
                        card = (AudioCapturePhotoDialog) f;
                    }
                }
                assertNotNull(card);
                assertEquals("Ann", ((TextView) card.requireView().findViewById(R.id.tv_sender_name)).getText().toString());
            } finally {
                room.leave();
            }
        } finally {
            RoomManager.getInstance().setCurrentRoom(null);
            // Resets the game type to -1, since the test forced it to 95599.
            channel.getRoomStateMachine().setLiveGameType(-1);
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
