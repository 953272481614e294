package com.netease.cc.gift.lanledex.entrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.room.keys.QuickEntranceHolder;
import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.lanledex.selectedgift.SelectedGiftConfig;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomdata.channel.RoomAppModel;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Quick-send from the room entrance: once the room hands over the "quick_send_gift" entrance of a
 * logged-in user, the entrance shows the chosen gift (found on the shelf), and a double tap sends
 * one of it to the speaker (41016/3) marked as a quick send.
 */
@RunWith(RobolectricTestRunner.class)
public class LanleDexEntranceControllerTest {

    @Test
    public void doubleTapSendsOneChosenGift() throws Exception {
        SystemClock.setCurrentTimeMillis(10_000);
        // A user who agreed to the privacy policy: the app has set up its image loader.
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        GiftRoomHost host = GiftRoomHost.enter();
        SpeakerModel speaker = new SpeakerModel();
        speaker.uid = "777";
        speaker.nick = "Anchor";
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            UserConfig.setTcpLogin(true);
            ChannelDataController.getInstance().getSessionManager().getSpeakers().add(speaker);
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

            FrameLayout entrance = new FrameLayout(host.getContext());
            ImageView icon = new ImageView(host.getContext());
            icon.setId(R.id.img_quick_send_gift);
            entrance.addView(icon, new FrameLayout.LayoutParams(10, 10));
            host.getContainerView().addView(entrance);
            RoomAppModel app = new RoomAppModel();
            app.playId = "quick_send_gift";
            EventBus.getDefault().post(new QuickEntranceHolder(entrance, app));
            Thread.sleep(300);
            idle();
            assertEquals(View.VISIBLE, entrance.getVisibility());
            assertEquals(View.VISIBLE, icon.getVisibility());

            entrance.performClick();
            entrance.performClick();
            idle();
            JSONObject sent = peer.next(41016, 3);
            assertEquals(101, sent.getInt("saleid"));
            assertEquals(1, sent.getInt("num"));
            assertEquals("quick_send_gift", sent.getJSONObject("additional").getString("from_where"));
        } finally {
            SelectedGiftConfig.reset();
            ChannelDataController.getInstance().getSessionManager().getSpeakers().remove(speaker);
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
