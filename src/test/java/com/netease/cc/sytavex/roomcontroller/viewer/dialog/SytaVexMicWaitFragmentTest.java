/*
 * Runs a reception room against the local TCP peer. The test first sets a logged-in uid 10 and
 * grants the microphone permission. It then enters the room and waits until the queue strip has a
 * click listener. Next it walks the fragment tree from the room's child fragments to the panel,
 * and from the panel's child fragments to the queue fragment, before tapping the queue button. The
 * await helper pumps the main looper while polling the peer, so requests that the room sends from
 * looper work can reach it.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.SytaVexRoomHost;

import app.ui.common.LocalTcpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The team-audio mic queue: in a reception room (its init reply gives mode 4) a tap on the queue
 * strip opens the viewer panel on its mic-queue tab, whose button asks for a seat (60/102, any
 * seat) and shows that the user is waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class SytaVexMicWaitFragmentTest {

    /**
     * Tries up to 60 rounds. Each round idles the main looper for 500 ms of looper time, then
     * polls the peer for a body with this sid and cid, passing 500. A null body means nothing has
     * come yet. After the last round it fails naming the pair, for example "no 60/102".
     */
    private static JSONObject await(LocalTcpServer peer, int sid, int cid) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            JSONObject body = peer.poll(sid, cid, 500);
            if (body != null) {
                return body;
            }
        }
        throw new AssertionError("no " + sid + "/" + cid);
    }

    /**
     * Returns the first fragment of the type, cast to it, or null when none matches. Callers
     * assert the result is not null.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void queueTabAsksForASeat() throws Exception {
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // The finally block at the end resets the uid and login flag, so later tests start signed
        // out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            SytaVexRoomHost room = SytaVexRoomHost.enter(peer,
                    new JSONObject().put("name", "reception").put("mode", 4).put("ui_seat_num", 9));
            try {
                View[] strip = new View[1];
                // Finding the view is not enough: the loop also waits for its click listener,
                // which is attached separately from the view.
                SytaVexRoomHost.await(() -> {
                    strip[0] = room.getContainerView().findViewById(R.id.team_audio_viewer_list_layout);
                    return strip[0] != null && strip[0].hasOnClickListeners();
                });
                ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                strip[0].performClick();
                // The click only queues work. Idling runs it, and executing pending transactions
                // attaches the dialog fragment before the list is read.
                shadowOf(Looper.getMainLooper()).idle();
                room.getChildFragmentManager().executePendingTransactions();
                SytaVexViewerControlPanelDialogFragment panel =
                        find(room.getChildFragmentManager().getFragments(), SytaVexViewerControlPanelDialogFragment.class);
                assertNotNull(panel);
                // A second idle lets the panel add its own child fragments before the queue tab is
                // looked up.
                shadowOf(Looper.getMainLooper()).idle();
                SytaVexMicWaitFragment queue = find(panel.getChildFragmentManager().getFragments(), SytaVexMicWaitFragment.class);
                assertNotNull(queue);

                TextView button = queue.requireView().findViewById(R.id.wait_mic_btn);
                ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                button.performClick();
                // No seat named: any free seat will do.
                assertFalse(await(peer, 60, 102).has("seq"));
                // The button text changes to the waiting string only after the seat request has
                // gone out.
                assertEquals(RuntimeEnvironment.getApplication().getString(R.string.team_audio_mic_waiting),
                        button.getText().toString());
            } finally {
                // The room is left even when an assertion fails. The peer closes afterwards, when
                // the try-with-resources block ends.
                room.leave();
            }
        } finally {
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
