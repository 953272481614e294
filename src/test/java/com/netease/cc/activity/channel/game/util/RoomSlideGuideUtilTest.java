package com.netease.cc.activity.channel.game.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.cc.common.config.ChannelConfig;
import com.netease.cc.common.config.GameTypeListConfig;
import com.netease.cc.common.model.GameTypeAttr;
import com.netease.cc.roomdata.ChannelDataController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The slide-recommend guide in an ent room: once scheduled it is hidden after 15 s and the saved
 * state moves on to DONE.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSlideGuideUtilTest {

    @Test
    public void guideLeftEarlyIsHiddenOnNextVisit() {
        GameTypeListConfig.saveConfig("1001", new GameTypeAttr("miccard", null, 0, new ArrayList<>()));
        ChannelDataController.getInstance().getRoomStateMachine().setLiveGameType(1001);
        List<String> calls = new ArrayList<>();
        RoomSlideGuideUtil.GuideCallback listener = new RoomSlideGuideUtil.GuideCallback() {
            @Override
            public void onGuideDismissed(boolean isTimeout) {
                calls.add("dismissed " + isTimeout);
            }

            @Override
            public void onGuideTimeout() {
                calls.add("timeout");
            }
        };

        // First visit: the server allowed the guide, and the user leaves within 15 s.
        RoomSlideGuideUtil first = new RoomSlideGuideUtil();
        first.setGuideListener(listener);
        ChannelConfig.setRoomSlideRecGuide(1);
        first.scheduleShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, ChannelConfig.getRoomSlideRecGuide(0));

        // Next visit: the guide is hidden after 15 s and the state reaches DONE.
        RoomSlideGuideUtil next = new RoomSlideGuideUtil();
        next.setGuideListener(listener);
        next.setReady();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(3, ChannelConfig.getRoomSlideRecGuide(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[dismissed true, timeout]", calls.toString());
        next.release();
    }
}
