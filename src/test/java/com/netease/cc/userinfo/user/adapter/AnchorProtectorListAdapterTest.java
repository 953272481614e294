/*
 * Drives GuardianRankView with a ProtectorDataManager and feeds it loaded lists over the default
 * EventBus, then reads the RecyclerView inside the pull-to-refresh view. The load helper builds
 * server-shaped JSON, parses it into AnchorProtectorInfo and posts it as a ProtectorStateEvent.
 * The text helper binds a fresh holder at a position to read one field. The finally block releases
 * the page, then the data manager, then the host.
 */
package com.netease.cc.userinfo.user.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import channel.message.ProtectorStateEvent;

import com.netease.cc.R;
import com.netease.cc.activity.channel.plugin.guardian.GuardianRankView;
import com.netease.cc.activity.channel.plugin.guardian.ProtectorDataManager;
import com.netease.cc.activity.channel.protector.AnchorProtectorInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An anchor's protector list: the room's protector page takes its adapter from the user-info
 * component, and a loaded list shows a title, the protectors ranked in server order and, once all
 * of them are in, the total; a shorter page keeps paging, and a protector listed twice shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorProtectorListAdapterTest {

    @Test
    public void loadedListShowsRankedProtectorsAndTotal() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GuardianRankView page = new GuardianRankView();
        ProtectorDataManager data = new ProtectorDataManager();
        try {
            View root = LayoutInflater.from(host.get()).inflate(R.layout.fragment_room_protector_list, null);
            page.init(host.get(), root, data, null);
            PullToRefreshRecyclerView refreshView = root.findViewById(R.id.list_guardian_rank);
            RecyclerView list = refreshView.getRefreshableView();

            load(2, protector(11, "first"), protector(12, "second"));
            // Two protectors with a total of 2 give one title row, two protector rows and the
            // total row, 4 items in all. Since all 2 are in, the list only pulls from the start.
            assertEquals(4, list.getAdapter().getItemCount());
            assertEquals(2, list.getAdapter().getItemViewType(0));
            assertEquals(5, list.getAdapter().getItemViewType(3));
            assertEquals("1", text(list, 1, R.id.txt_rank));
            assertEquals("second", text(list, 2, R.id.txt_user_name));
            assertEquals("2", text(list, 2, R.id.txt_rank));
            assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshView.getMode());

            // A total of 5 with uid 11 twice and uid 13 once: the duplicate collapses, leaving the
            // title plus two rows, 3 items with no total row because only 2 of 5 are in. The list
            // can page again (BOTH). The count of 3 also shows that this load replaces the earlier
            // rows rather than adding to them.
            load(5, protector(11, "first"), protector(11, "first"), protector(13, "third"));
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("third", text(list, 2, R.id.txt_user_name));
            assertEquals(3, list.getAdapter().getItemViewType(2));
            assertEquals(PullToRefreshBase.Mode.BOTH, refreshView.getMode());
        } finally {
            page.release();
            data.release();
            host.pause().stop().destroy();
        }
    }

    /** Posts a loaded list as the room's protector data does, parsed from the server's answer. */
    private static void load(int total, JSONObject... protectors) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject protector : protectors) {
            array.put(protector);
        }
        AnchorProtectorInfo info = JsonModel.parseObject(new JSONObject().put("num", total)
                .put("protector_list", array), AnchorProtectorInfo.class);
        // The first argument is passed as 1. The test reads the adapter right after this post
        // without idling a looper, so it relies on the event being delivered during the post.
        EventBus.getDefault().post(new ProtectorStateEvent(1, info));
    }

    private static JSONObject protector(int uid, String nick) throws Exception {
        // Only uid and nick differ between test protectors; day and exp are the same fixed values
        // for all of them.
        return new JSONObject().put("uid", uid).put("nick", nick).put("day", 30).put("exp", 1200);
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound off-screen for the position's own view type, so a row's
        // text can be read without a layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
