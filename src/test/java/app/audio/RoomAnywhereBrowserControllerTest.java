/*
 * Drives the in-room browser controller in a game room connected to LocalTcpServer. The first test
 * finds the controller and its layer, which is the view in the decor tagged
 * "RoomAnywhereBrowserController". It then opens a link with WebBrowserEvent and checks the
 * GameWebBrowserFragment's query string. Next it calls the page's JS location hook and reads the
 * container's size and translation. Finally it posts GameRoomEvent 82 and 83 and checks that only
 * 83 removes the fragment and its container. The second test enters through JoinedRoom and has the
 * server push two 41253/4097 popups. It waits until the browser fragment appears, then checks that
 * the dialog popup is open beside it.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.activity.channel.JoinedRoom;
import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.channel.R;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.js.RoomWebHelper;

import java.time.Duration;

import app.ui.common.LocalTcpServer;
import channel.message.WebBrowserEvent;
import webbrowser.WebBrowserUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The in-room browser: once a game room's message view is up, a WebBrowserEvent opens the page
 * (with the room's parameters) in a game browser over the whole room screen, the page's JS moves
 * and resizes it, and the room's GameRoomEvent 83 closes it. Room popups pushed to a room entered
 * from a link open as a dialog or in that browser.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAnywhereBrowserControllerTest {

    @Test
    public void eventOpensThePageWhichMovesItselfUntilTheRoomClosesIt() throws Exception {
        // The activity reads the room id (100) and channel id (200) from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        // The activity is destroyed inside this block, before the server is closed.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                // Draining the looper lets the room fragment and its controllers be created before
                // they are looked up.
                shadowOf(Looper.getMainLooper()).idle();
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                assertNotNull(roomFragment.getController(RoomAnywhereBrowserController.class));
                ViewGroup decor = (ViewGroup) room.get().getWindow().getDecorView();
                // The layer is found by its view tag; the browser's container is expected inside
                // it.
                ViewGroup layer = decor.findViewWithTag("RoomAnywhereBrowserController");
                assertNotNull(layer);

                WebBrowserEvent.postLink("https://fe.service.example/act/page");
                shadowOf(Looper.getMainLooper()).idle();
                FragmentManager fragments = room.get().getSupportFragmentManager();
                // The browser fragment's tag is WebBrowserFragment's fully qualified class name,
                // not its simple name.
                WebBrowserFragment browser =
                        (WebBrowserFragment) fragments.findFragmentByTag(WebBrowserFragment.class.getName());
                assertTrue(browser instanceof GameWebBrowserFragment);
                String link = WebBrowserUtil.fromBundle(browser.requireArguments()).getLink();
                // The room's parameters are appended as a query string that starts with uid and
                // includes room_id; only their presence is checked, not their values.
                assertTrue(link, link.startsWith("https://fe.service.example/act/page?uid="));
                assertTrue(link, link.contains("&room_id="));
                View box = layer.findViewById(R.id.browser_container);
                assertNotNull(box);

                ((RoomWebHelper) browser.getWebHelper()).setRoomAnywhereBrowserLocation(
                        "{\"x\":10,\"y\":120,\"width\":300,\"height\":200}", null);
                // The JSON asks for x 10, y 120, width 300, height 200. The 400 ms idle lets the
                // posted or animated move run before the layout params and translation are read,
                // and translations may be off by up to half a pixel.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                assertEquals(300, box.getLayoutParams().width);
                assertEquals(200, box.getLayoutParams().height);
                assertEquals(120f, box.getTranslationY(), 0.5f);
                assertEquals(10f, box.getTranslationX(), 0.5f);

                // Event 82 is the negative case: the browser must still be there afterwards.
                EventBus.getDefault().post(new GameRoomEvent(82));
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(fragments.findFragmentByTag(WebBrowserFragment.class.getName()));
                EventBus.getDefault().post(new GameRoomEvent(83));
                shadowOf(Looper.getMainLooper()).idle();
                // Event 83 removes both the fragment and its container view from the layer.
                assertNull(fragments.findFragmentByTag(WebBrowserFragment.class.getName()));
                assertNull(layer.findViewById(R.id.browser_container));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /** Room popups (41253/4097) wait in the room's window queue and show on the main thread, each in turn. */
    @Test
    public void roomPopupsShowOneAfterAnother() throws Exception {
        // Resources close in reverse order, so the room is left before the server shuts.
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication());
                JoinedRoom joined = JoinedRoom.enter(server, 8)) {
            // This popup has no browser_style, so it is expected to open as the dialog tagged
            // "WebBrowserDialogFragment".
            server.reply(41253, 4097, new JSONObject().put("data", new JSONObject().put("pagename", "act")
                    .put("auto_open", 1).put("url", "https://fe.service.example/act/dialog")));
            // browser_style 3 sends this popup to the in-room game browser instead.
            server.reply(41253, 4097, new JSONObject().put("data", new JSONObject().put("pagename", "full")
                    .put("auto_open", 1).put("browser_style", 3).put("url", "https://fe.service.example/act/full")));
            FragmentManager fragments = joined.room.get().getSupportFragmentManager();
            // Waits up to 100 idles for the second popup only; finding the dialog afterwards shows
            // the first popup is still open once the second has shown.
            for (int i = 0; i < 100 && fragments.findFragmentByTag(WebBrowserFragment.class.getName()) == null; i++) {
                JoinedRoom.idle();
            }
            assertNotNull(fragments.findFragmentByTag("WebBrowserDialogFragment"));
            WebBrowserFragment browser =
                    (WebBrowserFragment) fragments.findFragmentByTag(WebBrowserFragment.class.getName());
            String link = WebBrowserUtil.fromBundle(browser.requireArguments()).getLink();
            // startsWith is used because the room's parameters may be appended to the URL.
            assertTrue(link, link.startsWith("https://fe.service.example/act/full"));
        }
    }
}
