/*
 * Every test goes through withCard, which sets the shared room and login singletons, enters a
 * PlayRoomHost, and inits the hall with the given master. It then opens user 20's card through
 * GlobalService, answers the card's 6166/9 request, waits until the card holds the reply's model,
 * and only then runs the CardCheck. The viewer is always uid 10: with master 10 the tests cover
 * master-only actions, and with master 99 they cover the info and the voice clip. The room is left
 * and the globals are restored in nested finally blocks, even when a check fails.
 */
package com.netease.cc.solnenia.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.personalinfo.fragment.BanToPostTimeChooseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.fragment.SolneNiaUserManagerFragment;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.voice.VoiceEngineInstance;

import app.component.ServiceRegistry;
import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A user's profile card in an audio hall: opening a user's card in the hall gives the hall's own
 * card, which asks for the user's info (6166/9) and shows the nick from the reply. For the hall's
 * master, the card's "more" button opens the sheet that manages the user, and its mute button reads
 * 禁言 and opens the ban choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPersonalInfoDialogFragmentTest {

    /**
     * Needed instead of Runnable so that check lambdas can throw checked exceptions such as
     * JSONException.
     */
    private interface CardCheck {
        void run(PlayRoomHost room, AudioPersonalInfoDialogFragment card) throws Exception;
    }

    /**
     * Up to 60 rounds: each one advances the main looper by 500 ms and then polls the peer with
     * 500 as its wait.
     */
    private static JSONObject await(LocalTcpServer peer, int sid, int cid) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = peer.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        throw new AssertionError("no " + sid + "/" + cid);
    }

    @Test
    public void hallCardShowsTheUsersInfo() throws Exception {
        // With master 99 the viewer is not the master; the nick "Ann" from the reply must show in
        // charmText.
        withCard(99, (room, card) -> assertEquals("Ann", card.binding.charmText.getText().toString()));
    }

    @Test
    public void moreOpensTheManageSheetForTheMaster() throws Exception {
        // Master 10 is the viewer, so the master-only "more" action should be there.
        withCard(10, (room, card) -> {
            card.requireView().findViewById(R.id.btn_user_more).performClick();
            PlayRoomHost.idle();
            boolean sheet = false;
            // |= keeps the flag true once any fragment matches.
            for (Fragment f : room.getActivity().getSupportFragmentManager().getFragments()) {
                sheet |= f instanceof SolneNiaUserManagerFragment;
            }
            assertTrue(sheet);
        });
    }

    @Test
    public void muteButtonReadsBanAndOpensTheBanChoice() throws Exception {
        withCard(10, (room, card) -> {
            TextView mute = card.requireView().findViewById(R.id.btn_user_mute);
            assertEquals("禁言", mute.getText().toString());
            mute.performClick();
            PlayRoomHost.idle();
            boolean ban = false;
            // The ban choice is looked for in the card's child fragment manager, not in the
            // activity's.
            for (Fragment f : card.getChildFragmentManager().getFragments()) {
                ban |= f instanceof BanToPostTimeChooseDialogFragment;
            }
            assertTrue(ban);
        });
    }

    @Test
    public void voiceClipPlayedToItsEndUnmutesTheRoom() throws Exception {
        // The URL is only registered with ShadowMediaPlayer: MediaInfo(3000, 0) gives a 3000 ms
        // clip with no preparation delay.
        String url = "http://voice.example/20.aac";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The object becomes voice_info in the info reply, so the card has a clip to play.
        withCard(99, new JSONObject().put("voice_url", url), (room, card) -> {
            VoiceEngineInstance voice = VoiceEngineInstance.getInstance(RuntimeEnvironment.getApplication());
            // While the clip plays, the room's engine is muted under the "audio_user_card_voice"
            // key.
            card.binding.tagsRight.performClick();
            assertTrue(voice.isAudioEngineMute("audio_user_card_voice"));
            // Four seconds is more than the 3000 ms clip, so completion fires and the room should
            // be unmuted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(voice.isAudioEngineMute("audio_user_card_voice"));
        });
    }

    /**
     * With null, JSONObject.putOpt adds nothing, so the reply carries no voice_info key.
     */
    private static void withCard(int masterUid, CardCheck check) throws Exception {
        withCard(masterUid, null, check);
    }

    /**
     * Viewer 10 opens user 20's card in a hall whose master is masterUid; the info reply names
     * "Ann" and carries voiceInfo when it is given.
     */
    private static void withCard(int masterUid, JSONObject voiceInfo, CardCheck check) throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        // The mode is saved so it can be restored after the test forces mode 7.
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, masterUid);
                OpenUserCardModel user = new OpenUserCardModel(20);
                // The card is opened through the global service, not built directly, so the test
                // covers which card the hall chooses.
                ServiceRegistry.getService(GlobalService.class).showUserCard(room.getActivity(), user);
                PlayRoomHost.idle();
                // The card is looked up by its class-name tag; the cast fails if the hall's card
                // was not the one shown.
                AudioPersonalInfoDialogFragment card = (AudioPersonalInfoDialogFragment) room.getActivity()
                        .getSupportFragmentManager().findFragmentByTag("AudioPersonalInfoDialogFragment");

                // The card must ask for the target's info (uid 20).
                JSONObject request = await(peer, 6166, 9);
                assertEquals(20, request.getInt("uid"));
                // The reply echoes the request's serial_number, with result 0.
                peer.reply(6166, 9, new JSONObject().put("serial_number", request.getInt("serial_number"))
                        .put("result", 0).put("data", new JSONObject().put("uid", 20).put("nickname", "Ann")
                        .putOpt("voice_info", voiceInfo)));
                // The reply comes in on TCPClient's thread and is handed to the main thread.
                for (int i = 0; i < 500 && card.getUserInfoModel() == null; i++) {
                    // Real sleeps of 20 ms, up to 500 rounds (about 10 s), give the other thread
                    // time; each round then drains the main looper.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The card's binding shows the model at its next frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The check runs only after the model is set and the binding has been drawn.
                check.run(room, card);
            } finally {
                // The room is left even when the check fails, before the globals are reset.
                room.leave();
            }
        } finally {
            // Channel id 0, an empty uid and no TCP login put the shared state back for the next
            // test.
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
