/*
 * Joins room type 7 through a local TCP server and replies to the piggy bank request with the
 * room's own live game type. It then waits for a PiggyBankView to appear and walks up its parents
 * to check that one of them is a CyreLorContainer. The private find helper does the depth-first
 * search of the window's view tree that the wait loop calls on each pass.
 */
package com.netease.cc.selradex.piggybank;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.selradex.cyrelor.view.CyreLorContainer;

import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The piggy bank (42004/20, code 10000) for the room's game type shows as a box in the room's box
 * column.
 */
@RunWith(RobolectricTestRunner.class)
public class PiggyBankControllerTest {

    @Test
    public void piggyBankShowsInTheBoxColumn() throws Exception {
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 7)) {
            // The reply lists this type in available_game_type, so the box is offered for whatever
            // game type the joined room reports rather than a fixed one.
            int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
            server.reply(42004, 20, new JSONObject().put("result", 0).put("data", new JSONObject().put("code", 10000)
                    .put("video_second", 30).put("pig_page_url", "https://act.service.example/pig")
                    .put("available_game_type", new JSONArray().put(gameType))));
            View box = null;
            // Up to 200 idle passes give the reply time to be handled on the main thread, and the
            // loop stops as soon as the view turns up. If it never does, box stays null, the
            // ancestor walk runs zero times and the assertion fails.
            for (int i = 0; i < 200 && box == null; i++) {
                JoinedRoom.idle();
                box = find(joined.room.get().getWindow().getDecorView(), PiggyBankView.class);
            }
            boolean inColumn = false;
            // The loop runs only while v has a View parent, so the box and its view ancestors are
            // checked but the topmost decor view is not.
            for (View v = box; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                inColumn |= v instanceof CyreLorContainer;
            }
            assertTrue(inColumn);
        }
    }

    /**
     * Searches depth-first, children in index order, and returns the first match. A view that is
     * not a ViewGroup ends the loop at once because the instanceof test fails.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
