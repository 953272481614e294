package com.netease.cc.selradex.galtedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import app.ui.common.LocalTcpServer;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio hall's play strip: once the hall is in and its live game type is known (512/32780),
 * the play list's recommended play shows in the strip beside the "more" entrance, and a tap on it
 * opens its page. Until a live game type is known, plays without show_nolive stay out of the
 * strip (GalteDexController's filter).
 */
@RunWith(RobolectricTestRunner.class)
public class GalteDexController2Test {

    private static final String PLAY = "{\"type\":\"2\",\"play_id\":\"web_a\",\"name\":\"A\","
            + "\"link\":\"https://fe.service.example/a\"}";
    private static final String LIST = "{\"data\":{\"request_from\":\"0\",\"normal_list\":[" + PLAY + ","
            + "{\"type\":\"2\",\"play_id\":\"web_b\",\"name\":\"B\",\"link\":\"https://fe.service.example/b\"}],"
            + "\"recommend_list\":[" + PLAY + "]}}";

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void recommendedPlayShowsInTheHallStripAndOpensOnTap() throws Exception {
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().equals(ApiConstants.aggregateDiscoverListPath) ? LIST : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 7)) {
            // The hall asks for its info (59/10) from the main thread: it runs while this waits.
            JSONObject hall = null;
            for (int i = 0; i < 40 && hall == null; i++) {
                JoinedRoom.idle();
                hall = peer.poll(59, 10, 200);
            }
            peer.reply(59, 10, new JSONObject().put("serial_number", hall.getInt("serial_number")).put("result", 0)
                    .put("data", new JSONObject().put("mode", 2).put("master", new JSONObject().put("uid", 777))));
            peer.reply(512, 32780, new JSONObject().put("result", 0).put("cid", 200).put("props", new JSONObject()
                    .put("20008", new JSONObject().put("live_gametype", 95599).put("consume_gametype", 95599).toString())));
            ViewGroup strip = (ViewGroup) ((ViewGroup) joined.room.get()
                    .findViewById(R.id.play_entrance_in_portrait_container)).getChildAt(0);
            for (int i = 0; i < 200 && strip.getChildCount() == 0; i++) {
                JoinedRoom.idle();
            }
            assertEquals(1, strip.getChildCount());
            ViewGroup more = joined.room.get().findViewById(R.id.play_more_act_entrance_in_portrait_container);
            assertTrue(more.getChildAt(0).isShown());

            strip.getChildAt(0).findViewById(R.id.app_icon).performClick();
            Fragment page = null;
            for (int i = 0; i < 40 && page == null; i++) {
                JoinedRoom.idle();
                page = joined.room.get().getSupportFragmentManager().findFragmentByTag("WebBrowserDialogFragment");
            }
            assertEquals("https://fe.service.example/a", page.getArguments().getString("linkurl"));
        }
    }
}
