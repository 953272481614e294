/*
 * Both tests enter a game room from an intent against a local TCP server. They open the user card
 * through UIHelper with a model for uid 77 and find the card fragment under its class's simple
 * name as tag. Each then reads the outgoing request, answers it, and polls the main looper in 50
 * ms rounds until the card's text views show the reply. This makes the checks wait for
 * asynchronous delivery rather than rely on a fixed delay. The room is torn down in finally even
 * when an assertion fails.
 */
package com.netease.cc.activity.channel.personalinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.UIHelper;

import app.common.EnterRoomHandler;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user card in a game room: opening it asks for the user's card (6144/500 forwarded to
 * 6166/6) with the room's channel, and the reply fills the nickname and CC id. An available gift
 * wall summary (42128/2) shows the gift wall entry in its layout's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePersonalInfoDialogFragmentTest {

    @Test
    public void cardRequestThenReplyShowsUser() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(140, 240).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // 77 is the uid every request below must carry. The model's other arguments are
                // passed as they stand.
                UIHelper.showUserCardDialog(room.get(), new OpenUserCardModel(77, 9, true, false, 1));
                shadowOf(Looper.getMainLooper()).idle();
                GamePersonalInfoDialogFragment card = (GamePersonalInfoDialogFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GamePersonalInfoDialogFragment.class.getSimpleName());

                // The card request goes out as 6144/500, with the forwarding target 6166 in sid
                // and the payload under data.
                JSONObject request = server.next(6144, 500);
                assertEquals(6166, request.getInt("sid"));
                assertEquals(77, request.getJSONObject("data").getInt("uid"));
                assertEquals("game", request.getJSONObject("data").getString("live_type"));

                // The answer arrives on the forwarded ids 6166/6 rather than on 6144/500. Its
                // cuteid is the value that fills the CC id field.
                server.reply(6166, 6, new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", 77)
                        .put("nickname", "alice").put("cuteid", 31415).put("anchor_type", "").put("live_type", "game")));
                TextView nickname = card.requireView().findViewById(R.id.tv_user_nickname);
                TextView ccid = card.requireView().findViewById(R.id.tv_ccid);
                // contentEquals compares the CharSequence directly. The loop runs up to 100 rounds
                // of 50 ms until the nickname lands.
                for (int i = 0; i < 100 && !"alice".contentEquals(nickname.getText()); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("alice", nickname.getText().toString());
                // The numeric cuteid 31415 is shown as its decimal text.
                assertEquals("31415", ccid.getText().toString());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void availableGiftWallShowsEntry() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(140, 240).setRoomType(1));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                UIHelper.showUserCardDialog(room.get(), new OpenUserCardModel(77, 9, true, false, 1));
                shadowOf(Looper.getMainLooper()).idle();
                GamePersonalInfoDialogFragment card = (GamePersonalInfoDialogFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GamePersonalInfoDialogFragment.class.getSimpleName());

                // The gift wall summary is asked for the same uid as the card.
                assertEquals(77, server.next(42128, 2).getInt("uid"));
                server.reply(42128, 2, new JSONObject().put("result", 0).put("data", new JSONObject().put("available", true)
                        .put("cnt", 3).put("gametypes", new JSONArray().put(ChannelDataController.getGameId()))));
                TextView title = card.requireView().findViewById(R.id.tv_gift_wall);
                TextView num = card.requireView().findViewById(R.id.tv_gift_wall_num);
                // Waits for the number text, which appears last, before checking title and colours
                // together.
                for (int i = 0; i < 100 && !"已点亮3".contentEquals(num.getText()); i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals("礼物墙", title.getText().toString());
                // Text colours are compared as ARGB ints, where the 0xFF prefix means fully
                // opaque.
                assertEquals(0xFF333333, title.getCurrentTextColor());
                assertEquals("已点亮3", num.getText().toString());
                assertEquals(0xFF999999, num.getCurrentTextColor());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }
}
