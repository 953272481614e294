/*
 * Lists the live channels of the room currently open in ChannelDataController, loaded page by
 * page. onViewCreated marks the tab, shows loading, adds a last-item listener for load-more and
 * calls reloadData, which leads to loadFirstPage and requestCurRoomLiveList(true); pull-up asks
 * for the next page. Non-empty results pass through onCurRoomLivesReceived into
 * applyCurRoomLiveList, which rebuilds or extends liveList and posts the UI updates to the base
 * handler.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.util6.CollectionUtils;
import app.collection.CollectionFilter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本频道直播tab
 */
public class CurRoomLiveFragment extends BaseLiveFragment {

    /**
     * refresh asks for page 1; otherwise page is advanced and that page requested. The room id is
     * read from ChannelDataController at request time, so each request follows the room open at
     * that moment.
     */
    private void requestCurRoomLiveList(boolean refresh) {
        int pageRequest = 1;
        if (!refresh) {
            page++;
            pageRequest = page;
        }
        final int pageToLoad = pageRequest;
        listRequest = ApiRequests.fetchRoomList(ChannelDataController.getInstance().getRoomId(), pageRequest, PAGE_SIZE,
                new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int errorCode) {
                        Logger.error(TAG, "getCurRoomLiveList error: " + errorCode, e, true);
                        onLoadFailed(pageToLoad,
                                ResHelper.getString4(R.string.tips_search_live_failed));
                    }

                    @Override
                    public void onResponse(JSONObject response, int errorCode) {
                        // The lives are expected directly as the "data" array; a missing array is
                        // treated like a failed request.
                        if (response == null || !"OK".equals(response.optString("code"))
                                || response.optJSONArray("data") == null) {
                            Logger.error(TAG, "getCurRoomLiveList error: " + (response == null
                                    ? "null" : response.toString()), true);
                            onLoadFailed(pageToLoad,
                                    ResHelper.getString4(R.string.tips_search_live_failed));
                            return;
                        }

                        // An empty array goes to onLoadFailed with no message: empty state on a
                        // first load with nothing shown, otherwise just the end of the refresh.
                        if (response.optJSONArray("data").length() > 0) {
                            page = pageToLoad;
                            onCurRoomLivesReceived(CurRoomLiveFragment.this,
                                    response.optJSONArray("data"));
                        } else {
                            onLoadFailed(pageToLoad, "");
                        }
                    }
                });
    }

    public static void onCurRoomLivesReceived(CurRoomLiveFragment curRoomLiveFragment,
                                              JSONArray array) {
        curRoomLiveFragment.applyCurRoomLiveList(array);
    }

    /**
     * Only from_type is passed; the room comes from ChannelDataController when the request is
     * made.
     */
    public static CurRoomLiveFragment newCurRoomInstance(int fromType) {
        CurRoomLiveFragment curRoomLiveFragment = new CurRoomLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", fromType);
        curRoomLiveFragment.setArguments(bundle);
        return curRoomLiveFragment;
    }

    /**
     * count is the raw array length, so 20 items keep load-more on and 19 or fewer mark the last
     * page. A parse error leaves list empty and, on page 1, ends in the empty state.
     */
    private void applyCurRoomLiveList(JSONArray array) {
        int count = array.length();
        List<ClassifyLiveModel> list = new ArrayList<>();
        try {
            list =
                    JsonModel.parseArray(array, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "parse getCurRoomLiveList data error: " + e, true);
        }

        if (page == 1) {
            // Page 1 replaces uidSet with a new set built from this page's uids, so later pages
            // are compared against it.
            uidSet = CollectionFilter.toSet(list, uidExtractor);
            liveList.clear();
            liveList.addAll(list);
            ClassifyLiveModel.setHighLightById(liveList, ChannelDataController.getInstance().getRoomId(),
                    ChannelDataController.getInstance().getChannelId());
            if (CollectionUtils.isListEmpty(liveList)) {
                Message.obtain(handler, MSG_UPDATE_STATE, STATE_EMPTY)
                        .sendToTarget();
            } else {
                Message.obtain(handler, MSG_UPDATE_STATE, STATE_CONTENT)
                        .sendToTarget();
            }
        } else {
            // Later pages go through addDistinctInto with the accumulated uid set before being
            // appended.
            CollectionFilter.addDistinctInto(list, uidSet, uidExtractor);
            liveList.addAll(list);
        }

        handler.sendEmptyMessage(MSG_REFRESH_LIST);
        if (count < PAGE_SIZE) {
            noMoreData = true;
            handler.sendEmptyMessage(MSG_LOAD_END);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the tab id used for click tracking and the join type "mob-gameroom-benpindaozhibo".
        tabType = TYPE_CURRENT_CHANNEL;

        stateView.showLoading();//设置加载中
        pullRefreshView.getRefreshableView().addOnScrollListener(
                new PullToRefreshRecyclerView.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        if (!noMoreData && pullRefreshView != null) {
                            pullRefreshView.triggerLoadMore();
                        }
                    }
                });

        reloadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NestedRecyclerView> refreshView) {
        requestCurRoomLiveList(false);
    }

    @Override
    public void loadFirstPage() {
        requestCurRoomLiveList(true);
    }
}
