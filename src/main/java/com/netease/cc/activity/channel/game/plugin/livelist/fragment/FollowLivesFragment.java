/*
 * Shows the signed-in user's followed live rooms in a two-column grid and loads them 20 rooms per
 * page. onViewCreated sets up the list and the state view, then calls retryLoad if the user is
 * TCP-logged in and shows the no-login state if not; a LoginSuccessEvent later shows loading and
 * retries. requestLives chooses the page, LiveListCallback posts each response to the handler as a
 * ResponseTask, and that task hands the data to parseLiveList. pageIndex, liveList, anchorUids and
 * noMoreData come from BaseLiveFragment and are shared by these steps; the UI is updated by
 * messages sent to the handler.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.adapter.LiveAdapter;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.collection.CollectionFilter;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏分类直播列表-游戏类型页面:我的关注
 */
public class FollowLivesFragment extends BaseLiveFragment {
    private static final String TAG = "FollowLivesFragment";
    /**
     * Stores the caller's type under the "from_type" argument key.
     */
    public static FollowLivesFragment newInstance(int type) {
        FollowLivesFragment selectionFragment = new FollowLivesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", type);
        selectionFragment.setArguments(bundle);
        return selectionFragment;
    }

    /**
     * Adds one page from data.lives to liveList and reports through handler messages. It relies on
     * ResponseTask having already set pageIndex, cleared liveList for page 1 and checked that data
     * is non-null.
     */
    private void parseLiveList(JSONObject response) {
        Logger.info(TAG, "parseFollowLiveListGet response:" + response);
        JSONArray liveArray = response.optJSONObject("data").optJSONArray("lives");
        if (liveArray != null && liveArray.length() > 0) {
            int liveCount = liveArray.length();

            List<ClassifyLiveModel> datas = new ArrayList<>();
            try {
                // If parsing throws, datas stays the empty list created above, so a bad first page
                // ends in the empty-state message.
                datas = JsonModel.parseArray(liveArray, ClassifyLiveModel.class);
            } catch (Exception e) {
                Logger.error(TAG, "parse getGameMineFollowLives data error: " + e, true);
            }
            // Page 1 rebuilds anchorUids from this page through uidKeyMapper and highlights the
            // room ChannelDataController holds now; message 1001 carries 1 when the list is empty
            // and 4 otherwise.
            if (pageIndex == 1) {
                anchorUids = CollectionFilter.toSetExcluding(datas, uidKeyMapper, 0);
                liveList.addAll(datas);
                ClassifyLiveModel.setHighLightById(liveList, ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId());
                if (CollectionUtils.isListEmpty(liveList)) {
                    Message.obtain(handler, 1001, 1).sendToTarget();
                } else {
                    Message.obtain(handler, 1001, 4).sendToTarget();
                }
            } else {
                // Later pages pass through addDistinctExcluding with anchorUids and uidKeyMapper
                // before they are appended after the earlier pages.
                CollectionFilter.addDistinctExcluding(datas, anchorUids, uidKeyMapper, 0);
                liveList.addAll(datas);
            }
            // 1002 is sent for every non-empty page after liveList has changed.
            handler.sendEmptyMessage(1002);
            //回包没有直播中的房间数 < 当前页面请求的房间数 则认为全部拉取完毕
            if (liveCount < 20) {
                noMoreData = true;
                handler.sendEmptyMessage(1005);
            }
        } else {
            // An empty or missing lives array also ends paging; on page 1 ResponseTask then sends
            // 1001 with 1.
            noMoreData = true;
            handler.sendEmptyMessage(1005);
        }
    }

    /**
     * A retry always asks for page 1 and leaves pageIndex alone until the response lands. A
     * load-more advances pageIndex first, from 2 to 3 for example, and asks for page 3. Without a
     * uid no request is sent, and onLoadResult gets the page with an empty message.
     */
    private void requestLives(boolean isRetry) {
        int currentPageIndex = 1;
        if (!isRetry) {
            currentPageIndex = pageIndex + 1;
            pageIndex = currentPageIndex;
        }
        String uid = UserDataManager.getUidStr();
        if (StringUtils.isNotEmpty(uid)) {
            // The callback carries the page it asked for, so the response is applied to that page
            // rather than to whatever pageIndex holds when it arrives.
            liveListCall = ApiRequests.fetchUserList(uid, currentPageIndex, 20, new LiveListCallback(this, currentPageIndex));
        } else {
            onLoadResult(currentPageIndex, "");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        requestLives(false);
    }

    /**
     * 回调
     * */
    private static final class LiveListCallback extends JsonResponseCallback {
        /**
         * The static class reaches the fragment only through this explicit reference.
         */
        private final FollowLivesFragment fragment;
        private final int page;

        private LiveListCallback(FollowLivesFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onError(Exception e, int errorCode) {
            Logger.error(TAG, "getGameMineFollowLives error : " + e.getMessage(), false);
            // Errors skip parsing and pass the requested page to onLoadResult with an empty
            // message.
            fragment.onLoadResult(page, "");
        }

        @Override
        public void onResponse(final JSONObject response, int i2) {
            // Parsing is posted to the fragment's handler, so list changes happen on the same
            // thread that lays out and scrolls the list.
            fragment.handler.post(new ResponseTask(this, response));
        }
    }

    /**
     * 数据处理任务
     * */
    private static final class ResponseTask implements Runnable {
        private final LiveListCallback listCallback;
        private final JSONObject response;

        private ResponseTask(LiveListCallback call, JSONObject response) {
            this.listCallback = call;
            this.response = response;
        }

        @Override
        public void run() {
            // Writing the page back into pageIndex returns paging to 1 after a retry, and page 1
            // clears the old rooms before parsing, so a reload replaces the list instead of
            // extending it.
            if ((listCallback.fragment.pageIndex = listCallback.page) == 1) {
                listCallback.fragment.liveList.clear();
            }
            // A missing body or data object ends paging without changing the state view; on page 1
            // the list stays cleared.
            if (response == null || response.optJSONObject("data") == null) {
                listCallback.fragment.noMoreData = true;
                listCallback.fragment.handler.sendEmptyMessage(1005);
                return;
            }
            parseResponse(listCallback.fragment, response);
            // This also covers a first page with no lives, where parseLiveList only ends paging.
            if (listCallback.fragment.liveList.isEmpty()) {
                Message.obtain(listCallback.fragment.handler, 1001, 1).sendToTarget();
            }
        }
    }

    /**
     * Static bridge that lets ResponseTask call the private instance parser.
     */
    private static void parseResponse(FollowLivesFragment fragment, JSONObject response) {
        fragment.parseLiveList(response);
    }

    @Override
    public void loadData() {
        // A plain load is a retry, so it always requests page 1.
        requestLives(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call at the end of onViewCreated.
        EventBusRegisterUtil.unregister(this);;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // After login the state view goes back to loading before the reload.
        stateView.showLoading();
        retryLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listType = TYPE_MY_FOLLOW;
        mLiveRecyclerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mLiveRecyclerList.getRefreshableView().setLayoutManager(layoutManager);
        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);
        adapter.setClickListener(itemClickListener);
        mLiveRecyclerList.getRefreshableView().setAdapter(adapter);
        int position = 1;
        ViewUtils.setupRecyclerView(mLiveRecyclerList.getRefreshableView());
        stateView.showLoading();
        stateView.setEmptyTextRes(R.string.tips_live_follow_no_found);
        stateView.setEmptyIconRes(R.drawable.img_cc_default_empty_230);
        // The empty icon is a 70dp square, converted to pixels for the current density.
        int logSize = DensityUtil.dpToPx(AppContext2.getApplication(), 70f);
        stateView.setIconSize(logSize, logSize);
        stateView.setImagePosition(position);
        stateView.setNoLoginTextRes(R.string.text_game_follow_dialog_no_login);
        stateView.setLoginClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                //没有登陆的话，进行登陆
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                // The login button opens the room login fragment only when an AccountManager
                // service is registered.
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity(), "mob_room_gametype_page_follow");
                }
            }
        });
        mLiveRecyclerList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last item starts a load-more unless an earlier short or empty page
                // has set noMoreData.
                if (!noMoreData && mLiveRecyclerList != null) {
                    mLiveRecyclerList.startLoadMore();
                }
            }
        });
        // Only a TCP-logged-in user loads at once; anyone else sees the no-login state until
        // LoginSuccessEvent arrives.
        if (UserConfig.isTcpLogin()) {
            retryLoad();
        } else {
            stateView.showNoLogin();
        }
        // Registration comes after setup, so the event handler finds stateView ready.
        EventBusRegisterUtil.register(this);
    }
}
