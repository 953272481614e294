/*
 * Drives the accompany profile screen and the first-recharge view model with server messages. The
 * first test builds the activity from the router intent, posts a 41927/12 reply event straight on
 * the default EventBus, and polls the main looper until the skill name view has text. The second
 * test uses LocalTcpServer. Each reply is sent only after next has seen the matching request, so
 * every reply answers a request the view model really sent. The test then polls the offers
 * LiveData.
 */
package com.netease.cc.ixtaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41927Event;

import app.ui.common.LocalTcpServer;

import login.tcp2.Router;

import tornenor.FirstPriceViewModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An accompany player's skill profile, opened through the "IxtaRiaInfoActivity" route: the skill
 * info that the server sends on 41927/12 fills in the player's name, the skill and its order
 * count. The play hall's first-recharge popup asks its page address (41927/25) and its offers
 * (41927/27) and takes up the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyInfoActivityTest {

    @Test
    public void skillReplyFillsTheProfile() throws Exception {
        // The uids 2001 and 7 match the uid and skill id in the reply data below.
        Intent intent = Router.createForClassName(RuntimeEnvironment.getApplication(), "IxtaRiaInfoActivity")
                .putInt("anchor_uid", 2001).putInt("skill_uid", 7).buildIntent();
        ActivityController<AccompanyInfoActivity> controller =
                Robolectric.buildActivity(AccompanyInfoActivity.class, intent).setup();
        AccompanyInfoActivity activity = controller.get();
        try {
            // The payload sits under "data" next to "result" 0. The name fields are what the two
            // TextViews are checked against.
            JSONObject data = new JSONObject().put("code", 0).put("order_cnt", 12)
                    .put("anchor_info", new JSONObject().put("uid", 2001).put("name", "Lin"))
                    .put("skill_info", new JSONObject().put("id", 7).put("name", "Ranked duo").put("pay_count", 3));
            EventBus.getDefault().post(new SID41927Event(41927, 12, JsonData.obtain(new JSONObject().put("result", 0).put("data", data))));
            TextView skillName = activity.findViewById(R.id.tv_game_name);
            // Polls at most 100 rounds of 50 ms real sleep. idle() runs every task due now without
            // moving the fake clock, so this is about 5 s in all.
            for (int i = 0; i < 100 && skillName.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Ranked duo", skillName.getText().toString());
            assertEquals("Lin", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstRechargePopupTakesUpItsAddressAndOffers() throws Exception {
        // The view model is built directly, not through a provider, so onCleared is called by hand
        // in finally.
        FirstPriceViewModel popup = new FirstPriceViewModel();
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            FirstPriceViewModel.requestFirstPriceInfo();
            // next waits for the 41927/25 request before the reply is sent. The reply then answers
            // the request from requestFirstPriceInfo.
            peer.next(41927, 25);
            peer.reply(41927, 25, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("code", 0).put("weburl", "https://act.example/first")));
            popup.requestFirstPayModel();
            peer.next(41927, 27);
            peer.reply(41927, 27, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("code", 0).put("real_cquan", 600)));
            // The loop waits only on the offers, which are the later of the two replies.
            for (int i = 0; i < 250 && popup.getFirstPayLiveData().getValue() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("https://act.example/first", popup.getWebUrlLiveData().getValue());
            assertNotNull(popup.getFirstPayLiveData().getValue());
            // The real_cquan value 600 sent in the reply is read back as a field of the offers
            // object.
            assertEquals(600, popup.getFirstPayLiveData().getValue().real_cquan);
        } finally {
            popup.onCleared();
        }
    }
}
