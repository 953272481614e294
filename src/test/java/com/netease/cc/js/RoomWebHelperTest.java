/*
 * Calls the room JS bridge's handlers directly, as a page would, and collects each JSON reply in
 * order, so reply index n belongs to the nth call. The room and channel ids are set on the shared
 * channel data singleton before the calls. That singleton and the helper are restored and
 * destroyed in the finally block.
 */
package com.netease.cc.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.netease.cc.R;
import com.netease.cc.biggod.BindBigGodActivity;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The JS bridge inside a room: a page reads the room and channel it runs in, asking for the anchor
 * with nobody on the mic is an error, and a gift sent from the page while logged out is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWebHelperTest {

    @Test
    public void pageReadsItsRoomAndLoggedOutGiftIsRefused() throws Exception {
        ActivityController<BindBigGodActivity> controller = Robolectric.buildActivity(BindBigGodActivity.class).setup();
        BindBigGodActivity activity = controller.get();
        // BindBigGodActivity is used only as a host whose layout supplies a web view for the
        // helper.
        RoomWebHelper helper = new RoomWebHelper(activity, activity.findViewById(R.id.wv_bind_big_god), "game");
        List<JSONObject> replies = new ArrayList<>();
        // Each reply must parse as JSON; anything else fails the test with the raw reply as the
        // message.
        WebViewJavascriptBridge.ResponseCallback page = reply -> {
            try {
                replies.add(new JSONObject(reply));
            } catch (Exception e) {
                throw new AssertionError(reply, e);
            }
        };
        // A process-wide singleton, so the ids set here are reset to 0 in the finally block to
        // keep them from leaking into other tests.
        ChannelDataController channel = ChannelDataController.getInstance();
        try {
            channel.setRoomId(11);
            channel.setChannelId(22);
            // The page's arguments are an empty object; the reply is built from the singleton's
            // current room and channel.
            helper.getCurRoomInfo("{}", page);
            assertEquals(11, replies.get(0).getJSONObject("data").getInt("roomid"));
            assertEquals(22, replies.get(0).getJSONObject("data").getInt("channelid"));

            helper.getAnchorInfo("{}", page);
            // The second reply, index 1, answers the anchor request; no anchor is set up in this
            // test, so the call reports an error code.
            assertEquals(WebHelper.RESULT_ERROR, replies.get(1).getInt("code"));

            // With the TCP login off, the gift request below must be refused before anything is
            // sent.
            UserConfig.setTcpLogin(false);
            helper.sendLiveGift("{\"param\":{\"saleid\":1001,\"num\":1}}", page);
            // The refusal arrives as data false in a normal reply, not as an exception.
            assertFalse(replies.get(2).getBoolean("data"));
        } finally {
            channel.setRoomId(0);
            channel.setChannelId(0);
            helper.destroy();
            controller.pause().stop().destroy();
        }
    }
}
