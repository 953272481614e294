package com.netease.cc.gift.newgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.gift.controller.GiftShelfController;

import java.util.Arrays;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-gift tip: in a team audio room entered from a link, once the anchor is first on the mic
 * (the mic queue, 517/0x11), a fetched new gift that the shelf holds gets its tip on the chat bar's
 * gift button. (Its own class: a second room entered from a link in one JVM gets no room-type
 * request, so the team audio room classes that already enter one cannot hold it.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewGiftControllerTest {

    @Test
    public void newGiftOnTheShelfGetsItsTipOnTheGiftButton() throws Exception {
        // The new-gift list (an interceptor answers, as the hosts are placeholders).
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().equals(ApiConstants.giftOnlineTimePath)) {
                return chain.proceed(chain.request());
            }
            String body = "{\"result\":0,\"data\":[{\"saleid\":101,\"online_time\":1,\"tips\":\"新礼物上线\"}]}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 11)) {
            // The shelf holds the new gift, as its loaded tabs give it.
            GiftModel rose = new GiftModel();
            rose.SALE_ID = 101;
            GiftTabModel tab = new GiftTabModel();
            tab.setGifts(new LinkedList<>(Arrays.asList(rose)));
            tab.getSaleIds().add(101);
            RoomController.getController(GiftShelfController.class).getGiftTabViewModel().getGiftTabs()
                    .setValue(new LinkedList<>(Arrays.asList(tab)));
            // The anchor is on the mic: the room's first mic top asks for the new gifts.
            server.reply(517, 0x11, new JSONObject().put("result", 0).put("room_id", 100).put("subcid", 200)
                    .put("mic", new JSONArray().put(new JSONObject().put("uid", "777").put("nick", "Anchor"))));
            PopupWindow tip = null;
            for (int i = 0; i < 100 && tip == null; i++) {
                JoinedRoom.idle();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tipText) != null) {
                    tip = popup;
                }
            }
            assertNotNull(tip);
            assertEquals("新礼物上线", ((TextView) tip.getContentView().findViewById(R.id.tipText)).getText().toString());
            // Anchored on the chat bar's gift button.
            assertNotNull(joined.room.get().findViewById(R.id.btn_gift_logo).findViewById(R.id.gift_entrance));
        } finally {
            // As the app's start sets it.
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
        }
    }
}
