/*
 * Keeps re-checking the visible rows of a viewer list and asks the adapter to refresh the invite
 * view of each visible SolneNiaSeatViewHolder whose isReOnSeatVisible returns true. A single
 * message code drives the cycle: each handled message runs one pass and then posts the next, so
 * passes follow one another as fast as the message queue delivers them. The fragment lifecycle
 * starts the cycle on ON_RESUME and removes the pending message on ON_PAUSE and ON_DESTROY, and
 * resetCountDown restarts it from outside. A scroll listener keeps scrollIdle current, and passes
 * do nothing while the list is moving.
 */
package com.netease.cc.solnenia.plugin.viewer;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.plugin.viewer.viewholder.SolneNiaSeatViewHolder;
import com.netease.cc.roomdata.userlist.UserListItemModel;

import app.common.RecyclerLayoutUtil;

import solnenia.viewer.ViewerListSource;

import java.util.List;

public class CountDownInviteTask implements LifecycleObserver {

    public static final String TAG = "CountDownInviteTask";

    private static final int MSG_CHECK_INVITES = 1;

    private ViewerListSource listAdapter;
    private RecyclerView recyclerView;

    /**
     * Starts true so a pass can run before the first scroll-state callback arrives; only the
     * scroll listener changes it.
     */
    private boolean scrollIdle = true;

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs this object.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_INVITES:
                    // 定时任务来处理当前用户列表更新操作
                    inviteVisibleItems();
                    handler.removeMessages(MSG_CHECK_INVITES);
                    // The next check is posted after every pass with no delay, including passes
                    // that returned early or called stopCountDown, so the cycle goes on until
                    // stopCountDown runs outside this callback, as onPause and onDestroy do.
                    // Removing first keeps at most one check pending.
                    handler.sendEmptyMessage(MSG_CHECK_INVITES);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public CountDownInviteTask(Fragment fragment, RecyclerView recyclerView, ViewerListSource adapter) {
        this.recyclerView = recyclerView;
        this.listAdapter = adapter;
        // If the fragment is already resumed, addObserver replays the events up to its current
        // state, so onResume starts the cycle at once.
        fragment.getLifecycle().addObserver(this);
        addScrollListener();
    }

    private void inviteVisibleItems() {
        if (listAdapter == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        if (!scrollIdle) {
            return;
        }
        List<UserListItemModel> items = listAdapter.getItems();
        if (items == null || items.size() <= 0) {
            return;
        }
        int firstVisible = RecyclerLayoutUtil.findFirstVisiblePosition(recyclerView.getLayoutManager());
        int lastVisible = RecyclerLayoutUtil.findLastVisiblePosition(recyclerView.getLayoutManager());
        // Either position is -1 when the layout manager has no visible child, so there is no range
        // to check.
        if (firstVisible == -1 || lastVisible == -1) {
            return;
        }
        boolean hasActive = false;
        // Only positions in the inclusive visible range are processed; with firstVisible 3 and
        // lastVisible 7 that is positions 3 to 7.
        for (int pos = 0; pos < items.size(); pos++) {
            if (pos < firstVisible || pos > lastVisible) {
                // 不是可视
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
            // A position with no bound view holder gives null here, which fails the instanceof
            // check and is skipped like other row types.
            if (!(viewHolder instanceof SolneNiaSeatViewHolder)) {
                continue;
            }
            if (((SolneNiaSeatViewHolder) viewHolder).isReOnSeatVisible()) {
                // 需要更新
                listAdapter.updateInviteView(pos);
                hasActive = true;
            }
        }
        if (!hasActive) {
            // 没有列表项需要更新了，取消倒计时
            stopCountDown();
        }
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                } else {
                    scrollIdle = false;
                }
            }
        });
    }

    public void resetCountDown() {
        // Dropping any pending check before posting keeps a single check in the queue, however
        // often markInvited calls this.
        handler.removeMessages(MSG_CHECK_INVITES);
        handler.sendEmptyMessage(MSG_CHECK_INVITES);
    }

    public void stopCountDown() {
        handler.removeMessages(MSG_CHECK_INVITES);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        stopCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resetCountDown();
    }
}
