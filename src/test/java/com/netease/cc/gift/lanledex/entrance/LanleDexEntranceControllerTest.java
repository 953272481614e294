package com.netease.cc.gift.lanledex.entrance;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.solnenia.AudioHall;

import java.util.Arrays;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Quick-send from the room entrance: in an audio hall entered from a link, once the hall is in and
 * its play list names the "quick_send_gift" quick entrance for a logged-in user, the room bar's
 * entrance shows with the chosen gift (found on the shelf).
 */
@RunWith(RobolectricTestRunner.class)
public class LanleDexEntranceControllerTest {

    private static final String QUICK_ENTRY = "{\"data\":{\"request_from\":\"0\","
            + "\"quick_entry\":{\"play_id\":\"quick_send_gift\"}}}";

    @After
    public void tearDown() {
        // As the app's start sets it.
        HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
    }

    @Test
    public void hallPlayListBringsUpTheEntranceWithTheChosenGift() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        // The room's play list (an interceptor answers, as the hosts are placeholders) names the
        // quick entrance.
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String body = chain.request().url().encodedPath().equals(ApiConstants.aggregateDiscoverListPath)
                    ? QUICK_ENTRY : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }));
        UserConfig.setTcpLogin(true);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(peer, 7)) {
            // The hall's info (59/10): once it is in, the room asks for its play list.
            AudioHall.answer(peer, 777);
            // A user who agreed to the privacy policy: the app has set up its image loader.
            PicassoImageLoader.reinitPicasso(false);
            GiftModel rose = new GiftModel();
            rose.SALE_ID = 101;
            rose.NAME = "Rose";
            GiftTabModel tab = new GiftTabModel();
            tab.categoryId = "Hot";
            tab.category = "Hot";
            tab.setGifts(new LinkedList<>(Arrays.asList(rose)));
            tab.getSaleIds().add(101);
            RoomController.getController(GiftShelfController.class).getGiftTabViewModel().getGiftTabs()
                    .setValue(new LinkedList<>(Arrays.asList(tab)));
            // The choice as the quick-send setting stores it for this user.
            SelectedGiftConfig.save(rose, 0, 0, 0, "");

            View entrance = joined.room.get().findViewById(com.netease.cc.R.id.btn_quick_entrance);
            for (int i = 0; i < 100 && entrance.getVisibility() != View.VISIBLE; i++) {
                JoinedRoom.idle();
            }
            assertEquals(View.VISIBLE, entrance.getVisibility());
            assertEquals(View.VISIBLE, entrance.findViewById(R.id.img_quick_send_gift).getVisibility());
        } finally {
            SelectedGiftConfig.reset();
            UserConfig.setTcpLogin(false);
        }
    }
}
