/*
 * Enters an audio room (230/330, type 7) and opens the rank dialog through the GlobalService from
 * ServiceRegistry. It answers the dialog's 42234/2 request with five ranked users and checks the
 * charm list's adapter. FascinateRankFragment is found by searching the activity's fragment
 * manager and every child manager below it. With five entries, three go to the header and two
 * become rows, and together with the title that gives the four items asserted.
 */
package com.netease.cc.activity.channel.game.fragment.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.services.global.GlobalService;

import app.common.EnterRoomHandler;
import app.component.ServiceRegistry;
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
 * Room rank lists in an audio hall: the rank dialog opened on the charm tab asks the hall's rank
 * service for the list (42234/2); of the reply's entries the first three go to the header and the
 * rest become rows under the title.
 */
@RunWith(RobolectricTestRunner.class)
public class ContributeDialogFragmentTest {

    @Test
    public void charmTabShowsRankReply() throws Exception {
        Intent intent = EnterRoomHandler.buildIntent(new EnterRoomBuilder(RuntimeEnvironment.getApplication())
                .setRoomIds(230, 330).setRoomType(7));
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                idle(1);
                // The dialog is opened through showRechargeDialog. The test then expects the
                // 42234/2 request, so this call must lead to it.
                ServiceRegistry.getService(GlobalService.class).showRechargeDialog(room.get());
                idle(2);
                // Waits for the rank request; its content is not checked.
                server.next(42234, 2);
                JSONArray ranks = new JSONArray();
                // Builds uids 101 to 105 with ranks 1 to 5 and nicknames user1 to user5.
                for (int i = 1; i <= 5; i++) {
                    ranks.put(new JSONObject().put("uid", 100 + i).put("nickname", "user" + i).put("rank", i));
                }
                server.reply(42234, 2, new JSONObject().put("result", 0)
                        .put("data", new JSONObject().put("rank_list", ranks).put("rank_desc", "weekly")));

                // The reply has been sent but may not be handled yet, so the fragment can exist
                // before its list has an adapter.
                FascinateRankFragment charm = find(room.get().getSupportFragmentManager());
                assertNotNull(charm);
                RecyclerView list = charm.requireView().findViewById(R.id.recycle_list_fascinate);
                // Polls for at most 100 passes until the list gets an adapter; the item count is
                // read only after that.
                for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                    idle(1);
                }
                // Title, header with the top three, and the rows of the 4th and 5th.
                assertEquals(4, list.getAdapter().getItemCount());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Depth-first: each fragment is checked, then its child manager, before moving to the next
     * sibling. Returns the first match, or null.
     */
    private static FascinateRankFragment find(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof FascinateRankFragment) {
                return (FascinateRankFragment) fragment;
            }
            FascinateRankFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Each pass sleeps 50 ms on the test thread, then runs every task queued on the main looper.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
