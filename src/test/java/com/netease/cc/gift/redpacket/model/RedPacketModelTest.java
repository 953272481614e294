/*
 * Builds the server JSON, parses it into PullPeopleRedPacketModel with JsonModel and converts it
 * to RedPacketModel. The test checks the field mapping and derives the countdown from an absolute
 * end time. It then round-trips the model through a Parcel and checks that a past end time yields
 * a countdown of 0.
 */
package com.netease.cc.gift.redpacket.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A red packet pushed by the server (SID 41589) becomes the model that the room shows and hands
 * to the grab page, as RoomRedPacketController does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPacketModelTest {

    @Test
    public void aPushedPacketReachesTheGrabPageWithItsCountdown() throws Exception {
        // Epoch seconds, since "time" is an end time in seconds: now + 30 is expected to give a
        // countdown of 30.
        long now = System.currentTimeMillis() / 1000;
        JSONObject data = new JSONObject()
                .put("redpacket_id", 77)
                .put("player_nick", "sender")
                .put("player_head", "http://localhost/head.png")
                .put("room_id", 1001)
                .put("subcid", 2002)
                .put("amount", 500)
                .put("anchor_nick", "anchor")
                .put("anchor_uid", 3003)
                .put("time", now + 30)
                .put("times", 2)
                .put("type", 1);

        RedPacketModel model = RedPacketModel.convert(
                JsonModel.parseObject(data.toString(), PullPeopleRedPacketModel.class));
        assertEquals(77, model.id);
        assertEquals(1001, model.roomId);
        // subcid maps to channelId, not to a field named after it.
        assertEquals(2002, model.channelId);
        assertEquals(500, model.amount);
        assertEquals("anchor", model.anchorNick);

        model.updateCountDownTime();
        // The delta of 1 absorbs a second boundary passing between reading now and updating the
        // countdown.
        assertEquals(30, model.countDownTime, 1);

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, without which createFromParcel would read past the
        // written data.
        parcel.setDataPosition(0);
        RedPacketModel onGrabPage = RedPacketModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Equality, the computed countdown and the nick all survive the parcel, which is what the
        // grab page receives.
        assertEquals(model, onGrabPage);
        assertEquals(model.countDownTime, onGrabPage.countDownTime);
        assertEquals("sender", onGrabPage.playerNick);

        // An end time 5 seconds in the past must clamp the countdown to 0, not to a negative -5.
        model.time = (int) (now - 5);
        model.updateCountDownTime();
        assertEquals(0, model.countDownTime);
    }
}
