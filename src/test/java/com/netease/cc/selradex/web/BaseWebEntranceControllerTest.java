/*
 * Pushes a 42198/1 list in which lucky_wheel has one red point, then builds that play's entrance
 * through the room's item controller. Triggering the entrance is followed by a main-looper idle.
 * After that the test reads the click report from the local server, the model's cleared flag, and
 * the page fragment with its link argument.
 */
package com.netease.cc.selradex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42198Event;
import com.netease.cc.roomdata.channel.RoomAppModel;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;
import selradex.inject.GalteDexItemController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web play from its entrance: tapping a web play's entrance opens its page over the room; when
 * the play had a red point, the tap clears it and reports the click (42198/2).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebEntranceControllerTest {

    @Test
    public void tapOpensThePlayPageAndClearsItsRedPoint() throws Exception {
        PlayRoomHost room = PlayRoomHost.enter();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // The list is pushed before the entrance is created, and the assertion below expects
            // the new model to carry the red point from it.
            PlayRoomHost.push(new SID42198Event(42198, 1, JsonData.obtain(new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("active_list", new JSONArray()
                            .put(new JSONObject().put("active_id", "lucky_wheel").put("red_num", 1)))))));
            RoomAppModel play = new RoomAppModel(new JSONObject().put("type", "2")
                    .put("play_id", "lucky_wheel").put("link", "https://fe.service.example/wheel"));
            BaseWebEntranceController entrance = (BaseWebEntranceController) RoomController
                    .getController(GalteDexItemController.class).getOrCreateEntranceController(play, false);
            assertTrue(entrance.entranceModel.showRedPoint);

            entrance.trigger();
            // The page is added by a fragment transaction, so the looper is idled before the page
            // is looked up by its tag.
            PlayRoomHost.idle();
            assertEquals("lucky_wheel", server.next(42198, 2).getString("active_id"));
            assertFalse(entrance.entranceModel.showRedPoint);
            // Found by the tag "WebBrowserDialogFragment"; if no page was added under that tag,
            // the result is null and the instanceof check fails.
            Fragment page = room.getActivity().getSupportFragmentManager().findFragmentByTag("WebBrowserDialogFragment");
            assertTrue(page instanceof WebBrowserDialogFragment);
            assertNotNull(page.getArguments());
            // The page receives the play's link unchanged under the linkurl argument.
            assertEquals("https://fe.service.example/wheel", page.getArguments().getString("linkurl"));
        } finally {
            room.leave();
        }
    }
}
