/*
 * Checks that the following and fans tabs of AddressBookActivity each fill only from the 60/607
 * reply whose source matches their list. Replies are posted straight on EventBus as SID60Event on
 * the test thread, one per source, back to back. Each tab's RecyclerView is found by walking the
 * child fragments of each top-level fragment and then the tab's view tree. After posting, the main
 * looper is idled every 20 ms for up to 5 s real time until both adapters reach their expected
 * counts.
 */
package com.netease.cc.message.enter.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID60Event;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The address book: AddressBookActivity shows the playmates / following / fans tabs; the 60/607
 * replies for both lists come on the same sid and cid, and each tab takes only those for its own
 * source ("following" or "follower").
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    @Test
    public void eachTabTakesTheRepliesForItsOwnList() throws Exception {
        ActivityController<AddressBookActivity> controller =
                Robolectric.buildActivity(AddressBookActivity.class).setup();
        try {
            // Idling lets the tab fragments create their views so their RecyclerViews can be
            // found.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView following = list(controller.get(), AddressBookFollowFragment.class);
            RecyclerView fans = list(controller.get(), AddressBookFansFragment.class);
            // The following list starts empty, so any count seen later comes from the replies.
            assertEquals(0, following.getAdapter().getItemCount());

            // Two users with source "following", meant for the following tab only.
            receive(new JSONObject().put("source", "following").put("users", new JSONArray()
                    .put(new JSONObject().put("uid", 2001).put("nickname", "Alice").put("time", 100))
                    .put(new JSONObject().put("uid", 2002).put("nickname", "Bob").put("time", 90))));
            // One user with source "follower", meant for the fans tab only.
            receive(new JSONObject().put("source", "follower").put("users", new JSONArray()
                    .put(new JSONObject().put("uid", 3001).put("nickname", "Carol").put("time", 80))));

            long end = System.currentTimeMillis() + 5000;
            while ((following.getAdapter().getItemCount() < 2 || fans.getAdapter().getItemCount() < 1)
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exact counts of 2 and 1 show that neither tab also took the other list's reply.
            assertEquals(2, following.getAdapter().getItemCount());
            assertEquals(1, fans.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The tabs are child fragments of a top-level fragment, so each top-level fragment's children
     * are searched; the first instance of the page class wins, and none at all fails the test.
     */
    private static RecyclerView list(AddressBookActivity activity, Class<? extends Fragment> page) {
        for (Fragment book : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : book.getChildFragmentManager().getFragments()) {
                if (page.isInstance(child)) {
                    // A page without a view gives null here, because null is no ViewGroup, and
                    // assertNotNull then fails.
                    RecyclerView list = find(child.getView());
                    assertNotNull(list);
                    return list;
                }
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Depth-first search that returns the first RecyclerView in pre-order, checking the view
     * itself before its children.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Posts the reply as TCPClient does (sid, cid, data). */
    private static void receive(JSONObject data) throws Exception {
        JsonData json = JsonData.obtain(new JSONObject().put("result", 0).put("data", data));
        EventBus.getDefault().post(new SID60Event(60, 607, json));
    }
}
