/*
 * Shows viewer search results in the dialog's list. Results arrive as SID40989Event on an EventBus
 * background thread, are parsed there and handed to the main thread through a Handler. That
 * Handler loads them into the adapter, shows the content state and shows the empty view when the
 * list is empty. A timeout of the search request switches to the error state instead.
 */
package com.netease.cc.solnenia.plugin.viewer.viewcontroller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.solnenia.R;
import com.netease.cc.common.tcp.event.SID40989Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SolneNiaViewerSearchViewController extends BaseSolneNiaViewerListController {
    private static final int MSG_SEARCH_RESULT = 1;

    private LiveStateLayout userListAdapter;
    /**
     * Has no initialiser, so a value set by initViews while the base constructor runs is not
     * overwritten afterwards.
     */
    private View emptyView;

    /**
     * Written on the background thread and read on the main thread when the message is handled;
     * each result replaces the whole list.
     */
    private List<UserListItemModel> searchResults = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEARCH_RESULT) {
                adapter.setItems(searchResults);
                userListAdapter.showContent();
                emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    public SolneNiaViewerSearchViewController(Fragment fragment, View rootView, LiveStateLayout userListAdapter) {
        super(fragment, rootView);
        this.userListAdapter = userListAdapter;
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view_user_list);
        emptyView = rootView.findViewById(R.id.layout_search_empty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a result still waiting in the queue so it is not applied after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID40989Event event) {
        if (event.cid == 3) {
            searchResults = UserListItemModel.parseFromSearchResponse(event.mData.mJsonData.optJSONObject("data"));
            handler.sendEmptyMessage(MSG_SEARCH_RESULT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid == 40989 && event.cid == 3) {
            userListAdapter.showError();
            emptyView.setVisibility(View.GONE);
        }
    }
}
