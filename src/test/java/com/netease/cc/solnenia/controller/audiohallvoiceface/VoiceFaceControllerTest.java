/*
 * Runs the voice-emoji path end to end. Beyond the usual singleton setup it sets the
 * privacy-agreement flag and rebuilds Picasso. The message bar is then handed to the controllers,
 * the current user is seated with the mic, the face list arrives, the entrance is tapped and the
 * first grid face is clicked. Finally, the sent 42222/2 is read from the peer. The entrance is
 * checked as GONE after seating and VISIBLE only after the face list, so seating alone does not
 * show it. The agreement flag is reset with the rest of the state in the outer finally.
 */
package com.netease.cc.solnenia.controller.audiohallvoiceface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42222Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.roomdata.ChannelDataController;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import event.ViewPayloadEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Voice emojis on seats: once the hall's face list (42222/1) arrives, a seated user's message bar
 * shows the emoji entrance; it opens the emoji sheet, and picking a face sends it (42222/2).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceFaceControllerTest {

    /**
     * Result-0 envelope around data, shared by the seat list and face list pushes.
     */
    private static JsonData data(JSONObject data) throws Exception {
        return JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
    }

    @Test
    public void seatedUserSendsAFaceFromTheSheet() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader (the sheet loads the faces' pictures).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                View bar = LayoutInflater.from(room.getActivity()).inflate(R.layout.layout_room_msg_bottom, null);
                EventBus.getDefault().post(new ViewPayloadEvent(bar, room));
                // Seats only the current user, uid 10, at seq 1 with the mic on; no nick is given.
                JSONArray users = new JSONArray().put(new JSONObject().put("uid", "10").put("seq", 1).put("mic", 1));
                PlayRoomHost.push(new SID59Event(59, 101, data(new JSONObject().put("users", users))));
                View entrance = bar.findViewById(R.id.entrance_voice_emoji);
                // Seated, but no face list has arrived yet, so the entrance stays hidden.
                assertEquals(View.GONE, entrance.getVisibility());

                JSONObject face = new JSONObject().put("emo_id", 5).put("desc", "smile").put("emo_type", 1)
                        .put("static_pic_url", "https://img.service.example/5.png");
                // Switch 1 with a single face, emo_id 5, so the sheet's grid has exactly one item,
                // at index 0.
                PlayRoomHost.push(new SID42222Event(42222, 1, data(new JSONObject().put("switch", 1)
                        .put("emoticons", new JSONArray().put(face)))));
                // Once faces are available, the input's hint also changes to the send-emoji text.
                assertEquals(View.VISIBLE, entrance.getVisibility());
                assertEquals(room.getActivity().getString(R.string.text_send_voice_emoji),
                        ((TextView) bar.findViewById(R.id.input_chat)).getHint().toString());

                // The entrance ignores taps within 600 ms of the clock's start.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                entrance.performClick();
                // Lets the dialog's fragment commit before the fragment managers are searched.
                PlayRoomHost.idle();
                FaceTypePagerFragment faces = null;
                // Looks among the room's child fragments for the emoji dialog; the last match is
                // kept. That dialog's first child fragment is cast to the face pager.
                for (Fragment fragment : room.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof VoiceEmojiDialogFragment) {
                        faces = (FaceTypePagerFragment) fragment.getChildFragmentManager().getFragments().get(0);
                    }
                }
                assertNotNull(faces);
                GridView grid = faces.gridView;
                // Builds the first grid cell through the adapter, as the grid would, and clicks
                // it. The peer should then receive 42222/2 carrying the face's emo_id, 5.
                grid.getAdapter().getView(0, null, grid).performClick();
                assertEquals(5, peer.next(42222, 2).getInt("emo_id"));
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
        }
    }
}
