/*
 * Checks PullToRefreshRecyclerView's refresh callbacks through an OnRefreshListener2 that records
 * each call as "down" or "up" in calls. In BOTH mode, a second refresh or a load-more during a
 * refresh starts nothing new. In PULL_FROM_START mode, load-more is ignored.
 */
package com.netease.cc.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshRecyclerViewTest {

    /**
     * JUnit makes a new instance for each test method, so this log starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds the list on the application context; the mode is set before the listener is added.
     */
    private PullToRefreshRecyclerView listWithMode(PullToRefreshBase.Mode mode) {
        PullToRefreshRecyclerView list =
                new PullToRefreshRecyclerView(RuntimeEnvironment.getApplication());
        list.setMode(mode);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("up");
            }
        });
        return list;
    }

    @Test
    public void aRefreshRunsOnceUntilCompletedAndLoadMoreAsksForTheNextPage() {
        PullToRefreshRecyclerView list = listWithMode(PullToRefreshBase.Mode.BOTH);

        // The second setRefreshing and the load-more come while the first refresh is still
        // running, so the count stays at 1.
        list.setRefreshing();
        list.setRefreshing();
        list.triggerLoadMore();
        assertTrue(list.isRefreshing());
        assertEquals(1, calls.size());

        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        // With the refresh completed, load-more switches the current mode to PULL_FROM_END and
        // makes the "up" call.
        list.triggerLoadMore();
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getCurrentMode());
        list.onRefreshComplete();
        list.setRefreshing();

        // The final setRefreshing after completion makes a new "down" call, for three calls in
        // this order.
        assertEquals("[down, up, down]", calls.toString());
    }

    @Test
    public void aListThatOnlyRefreshesFromTheTopNeverLoadsMore() {
        PullToRefreshRecyclerView list = listWithMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // No end mode is allowed here, so load-more neither starts a refresh nor calls the
        // listener.
        list.triggerLoadMore();

        assertFalse(list.isRefreshing());
        assertTrue(calls.isEmpty());
    }
}
