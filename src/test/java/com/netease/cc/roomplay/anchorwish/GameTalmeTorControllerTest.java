/*
 * Runs the wish flow inside a PlayRoomHost, with a LocalTcpServer catching outgoing requests;
 * replies and pushes are injected through PlayRoomHost.push as events built by push(). Order
 * matters: creating the talmetor entrance first makes the 41652/12 request. The has_wish push plus
 * the config reply then lead to 41652/11, and only after that are the 41652/23 pushes sent.
 * ShadowDialog finds the latest dialog and hasText searches it for the viewer's text, while
 * room.leave in finally tears the room down.
 */
package com.netease.cc.roomplay.anchorwish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41652Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import selradex.inject.GalteDexItemController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The anchor wish list: the room's "talmetor" play starts the wish controller, which asks a viewer's
 * pop-up config (41652/12); once the channel reports a wish (41652/13) and the config allows a
 * pop-up, it checks the wish (41652/11); a wish pushed for this anchor and channel (41652/23)
 * shows the viewer's text, one for another channel shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTalmeTorControllerTest {

    /**
     * Wraps data in a body with result 0 under the key data; cid selects which 41652 command the
     * event stands for.
     */
    private static SID41652Event push(int cid, JSONObject data) throws Exception {
        return new SID41652Event(41652, cid, JsonData.obtain(new JSONObject().put("result", 0).put("data", data)));
    }

    @Test
    public void wishPlayAsksConfigChecksTheWishAndShowsIt() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Channel 1001 is the subcid that the 13 push and the matching 23 push name.
            ChannelDataController.getInstance().setRoomInfo(1000, 1001, "join", "", null);
            // Every request and push below carries this anchor uid.
            String anchor = ChannelDataController.getInstance().getSessionManager().getAnchorUid();
            RoomController.getController(GalteDexItemController.class)
                    .getOrCreateEntranceController(RoomAppModel.createMockModelForInit("talmetor"), false);
            assertEquals(anchor, server.next(41652, 12).getString("anchor_uid"));

            PlayRoomHost.push(push(13, new JSONObject().put("subcid", 1001).put("has_wish", 1)));
            // The config reply has times 0 and wait_time 0; together with has_wish 1 it must lead
            // to the 41652/11 check.
            PlayRoomHost.push(push(12, new JSONObject().put("times", 0).put("wait_time", 0)));
            assertEquals(anchor, server.next(41652, 11).getString("anchor_uid"));

            // This push names subcid 2002, which differs from channel 1001, so no dialog may
            // appear.
            PlayRoomHost.push(push(23, new JSONObject().put("uid", anchor).put("subcid", 2002)
                    .put("anchor_content", "mine").put("player_content", "other channel")));
            assertNull(ShadowDialog.getLatestDialog());
            PlayRoomHost.push(push(23, new JSONObject().put("uid", anchor).put("subcid", 1001)
                    .put("anchor_content", "mine").put("player_content", "a song for 100 roses")));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertTrue(hasText(dialog.getWindow().getDecorView(), "a song for 100 roses"));
        } finally {
            room.leave();
        }
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string; a leaf
     * that is neither a match nor a group gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
