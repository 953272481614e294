/*
 * Enters a hall through JoinedRoom with mode 7 against a LocalTcpServer and calls AudioHall.answer
 * with 777. The server then replies with a PK state: stage 2, join_room 1, and left and right hall
 * info. The test polls up to 100 rounds of JoinedRoom.idle for the left name label, then checks
 * the left name and right score. Try-with-resources closes the hall and then the server.
 */
package com.netease.cc.solnenia.controller.acrosspk;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.solnenia.AudioHall;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cross-hall PK: in an audio hall entered from a link, the PK state push (42585/1, stage 2, this
 * hall joined) puts the PK bar with the two halls' names and scores into the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCrossPKControllerTest {

    @Test
    public void pkStatePutsTheBarIntoTheHall() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom hall = JoinedRoom.enter(server, 7)) {
            AudioHall.answer(server, 777);
            server.reply(42585, 1, new JSONObject().put("result", 0).put("data", new JSONObject()
                    .put("stage", 2).put("cid", 200).put("join_room", 1).put("end_ts", 60)
                    .put("left_info", new JSONObject().put("name", "Our hall").put("score", 3))
                    .put("right_info", new JSONObject().put("name", "Their hall").put("score", 5))));
            // Looped because the bar is added only after the reply has been handled. The loop
            // stops as soon as the label is found.
            TextView left = null;
            for (int i = 0; i < 100 && left == null; i++) {
                JoinedRoom.idle();
                left = hall.room.get().findViewById(R.id.tv_audio_cross_pk_left_name);
            }
            assertEquals("Our hall", left.getText().toString());
            // The right score 5 comes from right_info while the left name came from left_info,
            // which shows the two sides are not swapped.
            assertEquals("5", ((TextView) hall.room.get().findViewById(R.id.tv_audio_cross_pk_right_score)).getText().toString());
        }
    }
}
