/*
 * Opens a team audio room (room type 11) under Robolectric and pushes activity-page messages from
 * a local TCP server. After each push it searches the whole fragment tree for a
 * WebBrowserDialogFragment. The two pushes are built by page and differ only in their platforms
 * list, so the test shows that the platform alone decides whether the page opens.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.browser.util.WebBrowserDialogFragment;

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
 * Server-pushed activity pages in a team audio room (41357/200): a page meant for other platforms is not
 * opened; one for the audio platform with auto_open opens its web page as a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomWebPageControllerTest {

    @Test
    public void audioPageOpensAsDialog() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(200, 300).setRoomType(11));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // The pc page goes first; after 20 rounds, about a second, no dialog may be found
                // anywhere in the tree.
                server.reply(41357, 200, page("pc"));
                idle(20);
                assertNull(find(room.get().getSupportFragmentManager()));

                // The same page for the audio platform; the loop then polls up to 100 rounds for
                // the dialog.
                server.reply(41357, 200, page("audio"));
                WebBrowserDialogFragment dialog = null;
                for (int i = 0; i < 100 && dialog == null; i++) {
                    idle(1);
                    dialog = find(room.get().getSupportFragmentManager());
                }
                assertNotNull(dialog);
                // The pushed url must reach the fragment as its linkurl argument.
                assertEquals("https://act.service.example/p1", dialog.requireArguments().getString("linkurl"));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Every field except platforms is fixed, including auto_open 1 and browser_style 2, so two
     * calls differ only in the platform string.
     */
    private static JSONObject page(String platform) throws Exception {
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("pagename", "p1")
                .put("url", "https://act.service.example/p1").put("auto_open", 1).put("browser_style", 2)
                .put("platforms", new JSONArray().put(platform)));
    }

    /**
     * Depth-first through every manager: each fragment is checked, then its child fragments, so a
     * dialog shown from a nested fragment is found too.
     */
    private static WebBrowserDialogFragment find(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof WebBrowserDialogFragment) {
                return (WebBrowserDialogFragment) fragment;
            }
            WebBrowserDialogFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Sleeps so reply threads can post, then drains the main looper, once per round.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
