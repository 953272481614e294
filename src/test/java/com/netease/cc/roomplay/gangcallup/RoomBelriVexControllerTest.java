/*
 * Posts RoomGangCallUpInfo objects built by callUp() to the default EventBus inside a
 * PlayRoomHost, and moves the main looper's clock so countdowns and UI posts run. The room info is
 * set first to room 1000, channel 1001, matching the call-up's roomInfo. The box is found with
 * room.find and clicked, and the opened page is looked up by the call-up id as its fragment tag. A
 * second post with isOpen 0 must remove the box.
 */
package com.netease.cc.roomplay.gangcallup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.gangcallup.model.GangCallUpRoomInfo;
import com.netease.cc.roomplay.gangcallup.model.RoomGangCallUpInfo;

import app.room.di.PlayRoomHost;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gang call-up box: a running call-up for this room puts its box in the room's box park with
 * the time left counting down; tapping the box opens the call-up page over the room, and a notice
 * that the call-up is over takes the box away.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBelriVexControllerTest {

    /**
     * Called with 1 for a running call-up and 0 for one that is over; 60 seconds remain, so two
     * seconds of idling should show 00:58.
     */
    private static RoomGangCallUpInfo callUp(int open) {
        RoomGangCallUpInfo info = new RoomGangCallUpInfo();
        info.callUpId = "c1";
        info.notifyType = 1;
        info.isOpen = open;
        info.remainTime = 60;
        info.webUrl = "https://act.service.example/gang";
        info.roomInfo = new GangCallUpRoomInfo();
        info.roomInfo.roomId = 1000;
        info.roomInfo.channelId = 1001;
        return info;
    }

    @Test
    public void runningCallUpShowsACountdownBoxThatOpensThePage() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try {
            ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
            EventBus.getDefault().post(callUp(1));
            // Two seconds of looper time: 60 minus 2 gives the 00:58 checked below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            BelriVexBoxView box = room.find(BelriVexBoxView.class);
            assertNotNull(box);
            assertEquals("00:58", ((TextView) box.findViewById(R.id.tv_gang_call_up)).getText().toString());

            box.performClick();
            PlayRoomHost.idle();
            // The page must be added under the tag c1, which is the call-up id.
            Fragment page = room.getActivity().getSupportFragmentManager().findFragmentByTag("c1");
            assertTrue(page instanceof WebBrowserDialogFragment);
            // The page must receive the call-up's webUrl as its linkurl argument.
            assertEquals("https://act.service.example/gang", page.requireArguments().getString("linkurl"));

            EventBus.getDefault().post(callUp(0));
            // One second of looper time is enough for the closed call-up to remove the box.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(room.find(BelriVexBoxView.class));
        } finally {
            room.leave();
        }
    }
}
