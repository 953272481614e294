/*
 * Runs the whole path inside a room host with a local TCP peer. The test caches a gift config,
 * builds one vote with one option in memory and asks the shelf controller to bind them. It then
 * finds the dialog by its class-name tag, clicks send and polls the peer for the outgoing request.
 * Next it posts the end-of-vote state from a separate thread, as the network reader would, and
 * checks that a second click only shows a toast. The finally block resets the login flag and
 * leaves the room so later tests do not inherit them.
 */
package com.netease.cc.gift.old.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.ui.common.LocalTcpServer;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteGiftInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteOptionItem;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41080Event;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.controller.GiftShelfController;

import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Vote by sending gifts: the vote dialog that the room's gift shelf opens for an option shows the
 * option and sends the vote's gift to the option's user as a vote (41016/3 with the vote and option
 * ids); once 41080/6 says the vote is over, sending shows "vote ended" and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteGiftDialogFragmentTest {

    @Test
    public void sendsVoteGiftUntilVoteEnds() throws Exception {
        // A fixed clock keeps any time-based checks in the dialog the same from run to run.
        SystemClock.setCurrentTimeMillis(10_000);
        // The send path needs a logged-in TCP session; the flag is reset in finally.
        UserConfig.setTcpLogin(true);
        GiftModel heart = new GiftModel();
        heart.SALE_ID = 401;
        heart.NAME = "Heart";
        heart.PRICE = 10;
        // Caching gift 401 lets the vote's gift entry, which names sale id 401, resolve to a known
        // gift with a name and price.
        ChannelConfigDBUtil.cacheGameGiftData(Collections.singletonList(heart).iterator(), null);
        GiftRoomHost host = GiftRoomHost.enter();
        // try-with-resources closes the peer before the finally block resets login and leaves the
        // room.
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            VoteOptionItem option = new VoteOptionItem();
            option.itemId = 3;
            option.itemName = "Blue";
            option.result = 25;
            // The option's uid is what the request must carry as toid (checked as 77 below).
            option.uid = 77;
            VoteInfo vote = new VoteInfo();
            vote.voteId = "v9";
            // Status 2 is the value the vote holds until the 41080/6 reply below sets it to 3.
            vote.status = 2;
            vote.voteType = 2;
            VoteGiftInfo voteGift = new VoteGiftInfo();
            voteGift.saleid = 401;
            voteGift.exp = 10;
            vote.giftList.add(voteGift);
            vote.voteOptionList.add(option);

            // Binding the option is what opens the dialog; 1000 ms of looper time lets the
            // fragment transaction and its view finish.
            RoomController.getController(GiftShelfController.class).bindVoteOption(option, vote);
            idle(1000);
            VoteGiftDialogFragment dialog = (VoteGiftDialogFragment) host.getChildFragmentManager()
                    .findFragmentByTag(VoteGiftDialogFragment.class.getSimpleName());
            View view = dialog.getView();
            // The title label is the string resource formatted with the option's itemName.
            assertEquals(dialog.getString(R.string.msg_vote_dialog_title_vote_result_label, "Blue"),
                    ((TextView) view.findViewById(R.id.txtview_vote_item)).getText().toString());

            view.findViewById(R.id.btn_send).performClick();
            JSONObject sent = null;
            // Up to 60 rounds, each running the main looper for 500 ms before polling the peer.
            // The loop stops at the first 41016/3 request, since reaching the peer may take
            // several looper turns.
            for (int i = 0; i < 60 && sent == null; i++) {
                idle(500);
                sent = peer.poll(41016, 3, 500);
            }
            assertNotNull(sent);
            assertEquals(77, sent.optInt("toid"));
            assertEquals(401, sent.optInt("saleid"));
            JSONObject additional = sent.optJSONObject("additional");
            assertEquals("v9", additional.optString("voteid"));
            assertEquals(3, additional.optInt("optionid"));
            // from_vote 1 marks this as a vote send; voteid and optionid come from the vote ("v9")
            // and the option (3).
            assertEquals(1, additional.optInt("from_vote"));

            // The vote state as TCPClient delivers it, from its reader thread.
            JSONObject ended = new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("voteid", "v9").put("status", 3));
            // Posting from another thread mirrors the reader thread; join makes sure the post has
            // returned before the looper runs.
            Thread reader = new Thread(() -> EventBus.getDefault().post(
                    new SID41080Event(41080, 6, JsonData.obtain(ended))));
            reader.start();
            reader.join();
            // The short idle lets any handler the post queued on the main thread apply the ended
            // status before the click.
            idle(100);
            view.findViewById(R.id.btn_send).performClick();
            assertEquals(dialog.getString(R.string.vote_ended), ShadowToast.getTextOfLatestToast());
            // A longer 1500 wait gives a late request time to arrive; null shows the click after
            // the end sent nothing.
            assertNull(peer.poll(41016, 3, 1500));
        } finally {
            UserConfig.setTcpLogin(false);
            host.leave();
        }
    }

    /**
     * Advances the main looper's virtual clock by millis, running every task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
