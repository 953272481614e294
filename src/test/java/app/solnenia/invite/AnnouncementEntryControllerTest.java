/*
 * Tests the announcement entry by pushing events into a hosted room with a local TCP peer
 * attached. It then reads both the UI and the requests the peer receives. A 513/3 push carries
 * font-tagged text; tapping the entry and advancing the looper raises a popup, whose text is
 * gathered by a recursive walk of its views. A later 42500/3 push switches the entry to the play
 * label, after which a tap sends 42500/2, which is read back from the peer. Only the room mode is
 * changed in shared state, and it is restored at the end.
 */
package app.solnenia.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42500Event;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;

import app.room.di.PlayRoomHost;
import app.ui.common.FontTagUtils;
import app.ui.common.LocalTcpServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hall announcement: the anchor's announcement (513/3) is kept without its font tag and a tap
 * on the entry shows it in a tip; once the play is open (42500/3) the entry reads "play" and a tap
 * reports the open status (42500/2) for the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementEntryControllerTest {

    /** The texts shown in a view tree, one a line. */
    private static String texts(View view) {
        // A TextView ends the recursion and adds its text plus a newline, even if it is a subclass
        // that also holds children.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither text nor group, such as an image, adds an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void entryShowsTheAnnouncementAndReportsTheOpenPlay() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // The text is wrapped with addFontTag, so finding the bare text in the tip shows
                // the tag was removed.
                PlayRoomHost.push(new SID513Event(513, 3, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("announcement", FontTagUtils.addFontTag("Welcome to the hall")))));
                // requireView throws if the fragment has no view yet.
                TextView entry = room.getFragment().requireView().findViewById(R.id.tv_room_announcement);
                entry.performClick();
                // The tip shows on the entry's next frame.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // Null if no popup was shown within the second of looper time idled above.
                PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertNotNull(tip);
                String shown = texts(tip.getContentView());
                // The message argument prints the gathered text on failure. The trailing newline
                // requires a text view whose text ends with the announcement.
                assertTrue(shown, shown.contains("Welcome to the hall\n"));

                // enabled 1 marks the play as open.
                PlayRoomHost.push(new SID42500Event(42500, 3, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("enabled", 1)))));
                assertEquals(room.getActivity().getString(R.string.text_room_notice_play), entry.getText().toString());
                entry.performClick();
                // The roomtype sent is expected to be the mode 7 set above.
                assertEquals(7, peer.next(42500, 2).getInt("roomtype"));
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
        }
    }
}
