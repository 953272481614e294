/*
 * Puts the shared channel data into hall mode for channel 300 with logged-in user 10, enters a
 * room, and uses AudioHall.init with master 99 to answer the hall info request. The test then
 * reads the 539/3 request and runs 61 seconds of fake time for the prompt. It clicks the prompt's
 * confirm button, reads the follow request and pushes a successful 539/1 reply. The two finally
 * blocks undo the room and then the global channel and user state.
 */
package com.netease.cc.solnenia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID539Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.fragment.SolneNiaCareGuideDialogFragment;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The follow prompt of an audio hall: a minute after a viewer first comes into the hall today the
 * follow dialog opens; confirming follows the hall (539/1 with its channel), and the server's
 * success for this channel marks the hall followed and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SolneNiaCareGuideControllerTest {

    @Test
    public void viewerFollowsTheHallFromThePrompt() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        // Set before the room is entered, so the room starts in mode 7 for channel 300.
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                // The hall's init (59/10) resumes the hall's controllers.
                AudioHall.init(room, peer, 99);
                // Reading the 539/3 request here means the 539/1 read below matches only the
                // request the click sends; the cids list here starts with channel 300.
                assertEquals(300, peer.next(539, 3).getJSONArray("cids").getInt(0));

                // 61 seconds is one second past the one-minute delay, so the prompt has had time
                // to open.
                ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
                SolneNiaCareGuideDialogFragment prompt = null;
                for (Fragment fragment : room.getActivity().getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof SolneNiaCareGuideDialogFragment) {
                        prompt = (SolneNiaCareGuideDialogFragment) fragment;
                    }
                }
                assertNotNull(prompt);
                prompt.requireView().findViewById(R.id.btn_care_guide).performClick();
                assertEquals(300, peer.next(539, 1).getJSONArray("cids").getInt(0));

                // The reply names channel 300, the one set above, so it applies to this hall.
                PlayRoomHost.push(new SID539Event(539, 1, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("cids", new JSONArray().put(300))))));
                assertTrue(SolneNiaDataManager.INSTANCE.isFollowRoom());
                // The toast is compared with the string resource rather than a literal, so the
                // check holds in any language the resource is translated into.
                assertEquals(room.getActivity().getString(R.string.text_audio_hall_care_succeed),
                        ShadowToast.getTextOfLatestToast());
            } finally {
                room.leave();
            }
        } finally {
            // Resets the channel id to 0, the user id to empty and login to off, in the order they
            // were set up.
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
