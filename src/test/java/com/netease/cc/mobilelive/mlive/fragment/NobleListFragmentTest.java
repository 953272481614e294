/*
 * Robolectric test that opens a ChannelActivity for room 100, channel 200 while a LocalTcpServer
 * peer is connected. It finds the NobleListFragment in the game room fragment's nested child
 * managers and answers its 41493/1 request with two nobles. It then checks the listed rows and the
 * purchase link. The peer's scope encloses the activity, so the request goes out over that
 * connection and the activity is destroyed before the peer closes.
 */
package com.netease.cc.mobilelive.mlive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.services.global.GlobalService;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * The noble list tab: in a game room the intimacy list's first tab (the rank list's noble tab)
 * asks the room's protector data for the first noble page (41493/1) and lists the nobles of the
 * reply; its open-noble hint opens the noble purchase page.
 */
@RunWith(RobolectricTestRunner.class)
public class NobleListFragmentTest {

    @Test
    public void roomNobleTabListsReceivedNoblesAndOpensPurchase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("roomid", 100).putExtra("channelid", 200);
        try (LocalTcpServer peer = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            ActivityController<ChannelActivity> room = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
            try {
                shadowOf(Looper.getMainLooper()).idle();
                // The room fragment is registered under its class's simple name.
                GameRoomFragment roomFragment = (GameRoomFragment) room.get().getSupportFragmentManager()
                        .findFragmentByTag(GameRoomFragment.class.getSimpleName());
                // The noble tab is looked up only after this level change has run through the main
                // looper.
                ServiceRegistry.getService(GlobalService.class).setLevel(0, false);
                shadowOf(Looper.getMainLooper()).idle();
                NobleListFragment nobles = find(roomFragment.getChildFragmentManager());
                assertNotNull(nobles);

                // The first page request starts at offset 0.
                JSONObject request = peer.next(41493, 1);
                assertEquals(0, request.getInt("offset"));
                JSONArray list = new JSONArray().put(new JSONObject().put("uid", 11).put("nick", "Ann"))
                        .put(new JSONObject().put("uid", 12).put("nick", "Bo"));
                // A successful reply with two nobles, uid 11 and uid 12.
                peer.reply(41493, 1, new JSONObject().put("result", 0).put("data", new JSONObject().put("list", list)));
                RecyclerView.Adapter<?> adapter = nobles.nobleList.getRefreshableView().getAdapter();
                // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main
                // looper each time, so work on other threads can deliver the reply and fill the
                // adapter.
                for (int i = 0; i < 250 && adapter.getItemCount() == 0; i++) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper();
                }
                // Only rows of view type 1 are counted, so other row types are left out; the two
                // nobles give 2.
                int users = 0;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    users += adapter.getItemViewType(i) == 1 ? 1 : 0;
                }
                assertEquals(2, users);
                assertEquals(View.GONE, nobles.emptyView.getVisibility());

                // Drains the activities started so far, so that the next one read is the one the
                // click starts.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                    // Screens the room itself opened.
                }
                nobles.openRenewBtn.performClick();
                Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // The purchase page's URL arrives as the linkurl extra.
                assertTrue(page.getStringExtra("linkurl").contains("noble-right"));
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    /**
     * Depth-first through each manager's fragments and, for added fragments only, their child
     * managers; returns the first NobleListFragment found, or null.
     */
    private static NobleListFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof NobleListFragment) {
                return (NobleListFragment) f;
            }
            NobleListFragment child = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
