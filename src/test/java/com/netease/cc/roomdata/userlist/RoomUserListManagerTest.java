/*
 * Feeds RoomUserListManager by posting SID512Event and SID516Event straight to the default
 * EventBus, with no server involved. Whatever the manager passes to its UserListCallback is
 * recorded as text lines in the calls queue. viewers() builds each reply page, and the channel the
 * manager compares against is set on the ChannelDataController singleton beforehand. The three 512
 * posts are ordered so that only the last can produce a loaded line, and a final short poll proves
 * nothing else was reported. The finally block releases the manager and restores the singleton's
 * old channel id.
 */
package com.netease.cc.roomdata.userlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID516Event;
import com.netease.cc.roomdata.ChannelDataController;

import app.userlist.UserListCallback;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room viewer list: viewer pages of the current channel (512/32780) reach the list's
 * listeners with repeated viewers dropped, pages of another channel and failed replies are
 * ignored, and an empty seat queue (516/7) empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserListManagerTest {

    /**
     * Only onUsersLoaded and onUsersRemoved write here; the other callbacks are left empty, so
     * they never add a line.
     */
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    private final UserListCallback callback = new UserListCallback() {
        @Override public void onUsersLoaded(List<UserListItemModel> users) { calls.add("loaded " + uids(users)); }
        @Override public void onUserNamesChanged(List<String> userNames, boolean hasMore) { }
        @Override public void onUsersAppended(List<UserListItemModel> appendedUsers, int startIndex) { }
        @Override public void onUsersRemoved(List<UserListItemModel> removedUsers) { calls.add("removed " + uids(removedUsers)); }
        @Override public void onPositionChanged(int newPosition) { }
        @Override public void onCountChanged(int newCount) { }
    };

    /**
     * Joins the uids, each followed by a comma: users 3 and 4 give "3,4,", and an empty list gives
     * an empty string.
     */
    private static String uids(List<UserListItemModel> users) {
        StringBuilder text = new StringBuilder();
        for (UserListItemModel user : users) {
            text.append(user.uid).append(',');
        }
        return text.toString();
    }

    /**
     * Builds a 512/32780 body. Each uid becomes an infoList entry with key "129" holding the uid
     * and "128" holding "e" plus the uid; for example, uid 3 gives {"129":3,"128":"e3"}.
     */
    private static JsonData viewers(int cid, int result, int... uids) throws Exception {
        JSONArray list = new JSONArray();
        for (int uid : uids) {
            list.put(new JSONObject().put("129", uid).put("128", "e" + uid));
        }
        return JsonData.obtain(new JSONObject().put("result", result).put("cid", cid).put("infoList", list));
    }

    @Test
    public void currentChannelViewersReachTheList() throws Exception {
        ChannelDataController room = ChannelDataController.getInstance();
        int channel = room.getChannelId();
        // Makes 5120 the current channel; the pages below use 9999 as the other channel and 5120
        // as this one.
        room.setChannelId(5120);
        RoomUserListManager manager = new RoomUserListManager();
        manager.addCallback(callback);
        try {
            EventBus.getDefault().post(new SID512Event(512, 32780, viewers(9999, 0, 1)));
            EventBus.getDefault().post(new SID512Event(512, 32780, viewers(5120, 1, 2)));
            // The page lists uids 3, 4, 3; the expected "loaded 3,4," shows that the second 3 was
            // dropped.
            EventBus.getDefault().post(new SID512Event(512, 32780, viewers(5120, 0, 3, 4, 3)));
            assertEquals("loaded 3,4,", calls.poll(5, TimeUnit.SECONDS));

            EventBus.getDefault().post(new SID516Event(516, 7, JsonData.obtain(new JSONObject().put("result", 0))));
            // The removal list is empty, so the recorded text is "removed " with nothing after it.
            assertEquals("removed ", calls.poll(5, TimeUnit.SECONDS));
            // No further line within 200 ms proves the first two pages produced no callback.
            assertNull(calls.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            manager.release();
            room.setChannelId(channel);
        }
    }
}
