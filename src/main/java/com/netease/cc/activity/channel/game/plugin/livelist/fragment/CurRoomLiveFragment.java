/*
 * Current-channel tab: pages through the lives of the room ChannelDataController reports as open,
 * two per row, loading more only by pulling up. The flow matches the same-category tab, except
 * that the request is keyed by room id and the lives array sits directly in "data". loadData
 * fetches page 1 and onPullUpToRefresh the next page. Non-empty responses commit pageIndex and go
 * to appendLives, which updates liveList and posts state, redraw and end-of-data messages;
 * failures and empty pages go to onLoadResult.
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
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.collection.CollectionFilter;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurRoomLiveFragment extends BaseLiveFragment {

    /**
     * Only from_type is stored; the room is read from ChannelDataController when each request is
     * made.
     */
    public static CurRoomLiveFragment newInstance(int fromType) {
        CurRoomLiveFragment fragment = new CurRoomLiveFragment();
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Because the room id is read per request, a later page follows whatever room is current then.
     * Load-more pre-increments pageIndex, so 2 asks for page 3.
     */
    private void requestLiveList(boolean isRefresh) {
        final int requestPage = isRefresh ? 1 : ++pageIndex;
        liveListCall = ApiRequests.fetchRoomList(ChannelDataController.getInstance().getRoomId(),
                requestPage, PAGE_SIZE, new JsonResponseCallback() {

                    @Override
                    public void onResponse(JSONObject json, int id) {
                        // Here data must be an array; an object or a missing value counts as
                        // failure.
                        if (json == null || !"OK".equals(json.optString("code")) || json.optJSONArray("data") == null) {
                            Logger.error(TAG, "getCurRoomLiveList error: " + (json == null ? "null" : json.toString()), true);
                            onLoadResult(requestPage, ResHelper.getString4(R.string.tips_search_live_failed));
                            return;
                        }

                        // pageIndex is committed only for a non-empty page, which appendLives
                        // relies on to detect page 1.
                        if (json.optJSONArray("data").length() > 0) {
                            pageIndex = requestPage;
                            CurRoomLiveFragment.this.appendLives(json.optJSONArray("data"));
                        } else {
                            CurRoomLiveFragment.this.onLoadResult(requestPage, "");
                        }
                    }

                    @Override
                    public void onError(Exception e, int id) {
                        Logger.error(TAG, "getCurRoomLiveList error: " + id, e, true);
                        onLoadResult(requestPage, ResHelper.getString4(R.string.tips_search_live_failed));
                    }
                });
    }

    private void appendLives(JSONArray lives) {
        int currentCount = lives.length();
        List<ClassifyLiveModel> appendList = new ArrayList<>();
        try {
            // If parsing throws, appendList stays empty while currentCount keeps the raw length.
            appendList = JsonModel.parseArray(lives, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "parse getCurRoomLiveList data error: " + e, true);
        }

        if (pageIndex == 1) {
            // First page: remember its uids except 0, add the items and highlight the room now
            // open.
            anchorUids = CollectionFilter.toSetExcluding(appendList, uidKeyMapper, 0);
            liveList.addAll(appendList);

            ClassifyLiveModel.setHighLightById(
                    liveList,
                    ChannelDataController.getInstance().getRoomId(),
                    ChannelDataController.getInstance().getChannelId());
            if (CollectionUtils.isListEmpty(liveList)) {
                Message.obtain(handler, MSG_UPDATE_LIST_STATE, STATE_EMPTY).sendToTarget();
            } else {
                Message.obtain(handler, MSG_UPDATE_LIST_STATE, STATE_CONTENT).sendToTarget();
            }
        } else {
            // Later pages go through addDistinctExcluding with anchorUids, the uid key and 0 as
            // the excluded key before being appended.
            CollectionFilter.addDistinctExcluding(appendList, anchorUids, uidKeyMapper, 0);
            liveList.addAll(appendList);
        }

        handler.sendEmptyMessage(MSG_NOTIFY_DATA);

        // Raw count again: 7 entries is below 20, so noMoreData is set and pulling stops; a full
        // page of 20 keeps loading enabled.
        if (currentCount < PAGE_SIZE) {
            noMoreData = true;
            handler.sendEmptyMessage(MSG_NO_MORE_DATA);
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.requestLiveList(false);
    }

    @Override
    public void loadData() {
        requestLiveList(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks this tab's tracking page id and its tab name in click reports.
        listType = TYPE_CURRENT_CHANNEL;

        mLiveRecyclerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 只支持上拉加载
        RecyclerView mRecyclerView = mLiveRecyclerList.getRefreshableView();

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);
        adapter.setClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        // Over-scroll is turned off on the inner RecyclerView, unlike in the same-category tab.
        ViewUtils.disableOverScroll(mLiveRecyclerList.getRefreshableView());

        stateView.showLoading();
        stateView.setEmptyTextRes(R.string.tips_live_no_found);
        stateView.setEmptyIconRes(R.drawable.img_cc_default_empty_230);

        mLiveRecyclerList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Starts a load only while more data may exist; the view is null after unbinding.
                if (!noMoreData && mLiveRecyclerList != null) {
                    mLiveRecyclerList.startLoadMore();
                }
            }
        });

        // Starts the first load, or shows the network error when offline.
        retryLoad();
    }

}
