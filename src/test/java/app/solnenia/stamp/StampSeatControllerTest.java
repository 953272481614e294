/*
 * Checks that a stamp reply lands on the right seat by driving a hosted audio hall against a local
 * TCP peer. A 59/101 push seats two users, and the test then waits until the hall itself requests
 * 42318/3. It answers with a stamp for one uid and reads the stamp views from the seat views held
 * by the SolneNiaLiveViewController singleton. The request comes from posted work, so await
 * alternates between advancing the main looper and polling the peer. Room mode, channel, uid and
 * login are saved or reset around the test.
 */
package app.solnenia.stamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID42318Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.solnenia.AudioHall;
import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.link.liveseat.BaseSolneNiaSeatView;

import app.room.di.PlayRoomHost;
import app.ui.common.LocalTcpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Seat stamps in an audio hall: the resumed hall asks for the stamps (42318/3); the reply's list
 * puts each stamp on the seat of the user it names, and the other seats show none.
 */
@RunWith(RobolectricTestRunner.class)
public class StampSeatControllerTest {

    /**
     * Runs up to 60 rounds, each advancing the main looper by 500 ms and then polling with 500.
     * That allows 30 seconds of looper time before failing with a message naming the sid and cid.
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
     * Matches seats by their position, not their list index. It returns null if no seat has that
     * position, which would make the caller fail with a NullPointerException.
     */
    private static View stamp(int position) {
        for (BaseSolneNiaSeatView seat : SolneNiaLiveViewController.getInstance().getSeatViews()) {
            if (seat.getPosition() == position) {
                return seat.findViewById(R.id.iv_stamp);
            }
        }
        return null;
    }

    @Test
    public void stampShowsOnItsUsersSeat() throws Exception {
        ChannelDataController channel = ChannelDataController.getInstance();
        int mode = channel.getRoomMode();
        channel.setRoomMode(7);
        channel.setChannelId(300);
        UserConfig.setUserUID("10");
        UserConfig.setTcpLogin(true);
        // A user in a room has agreed to the privacy policy, after which the app sets up its image
        // loader (the seat loads the stamp's image).
        AppConfig.setIsUserAgreeAgreementInAppStart(true);
        PicassoImageLoader.reinitPicasso(false);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            PlayRoomHost room = PlayRoomHost.enter();
            try {
                AudioHall.init(room, peer, 99);
                // Ann (uid 20) is at seq 1 and Ben (uid 30) is at seq 2. The uids here are
                // strings, while the stamp gives uid as a number, so the match has to bridge the
                // two forms.
                JSONArray users = new JSONArray()
                        .put(new JSONObject().put("uid", "20").put("nick", "Ann").put("seq", 1).put("mic", 0))
                        .put(new JSONObject().put("uid", "30").put("nick", "Ben").put("seq", 2).put("mic", 0));
                PlayRoomHost.push(new SID59Event(59, 101, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("users", users)))));
                // The request is only waited for, not answered by the peer; the reply is pushed
                // through the host instead.
                await(peer, 42318, 3);

                // The image is a file url, so the loader set up above reads a local path.
                JSONArray stamps = new JSONArray().put(new JSONObject().put("uid", 30).put("name", "star")
                        .put("url", "file:///stamp.png").put("end_time", 4102444800L));
                // The stamp list sits under data.data in the reply body.
                PlayRoomHost.push(new SID42318Event(42318, 3, JsonData.obtain(new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("data", stamps)))));
                // The test takes seat position to follow seq: position 2 is Ben, the stamp's uid
                // 30, so his stamp shows, while Ann's seat at position 1 shows none.
                assertEquals(View.VISIBLE, stamp(2).getVisibility());
                assertEquals(View.GONE, stamp(1).getVisibility());
            } finally {
                room.leave();
            }
        } finally {
            channel.setRoomMode(mode);
            channel.setChannelId(0);
            UserConfig.setUserUID("");
            UserConfig.setTcpLogin(false);
        }
    }
}
