/*
 * Same-category tab: pages through live anchors for one game type and anchor, two per row, loading
 * more only by pulling up from the end. loadData asks for page 1 and onPullUpToRefresh for the
 * next one; a non-empty response commits pageIndex and hands the raw array to appendLives.
 * appendLives parses it, tracks first-page uids, highlights the current room and posts handler
 * messages for state, redraw and end of data. Failures and empty pages go to the base
 * onLoadResult.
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

public class ClassifyRecFragment extends BaseLiveFragment {

    private int gameType = 0;
    private int anchorCcid = 0;


    /**
     * Packs the arguments read later: gametype and anchor_ccid in onViewCreated, from_type in the
     * base onCreateView.
     */
    public static ClassifyRecFragment newInstance(int gameType, int anchorCcid, int fromType) {
        ClassifyRecFragment fragment = new ClassifyRecFragment();
        Bundle args = new Bundle();
        args.putInt("gametype", gameType);
        args.putInt("anchor_ccid", anchorCcid);
        args.putInt("from_type", fromType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Refresh always asks for page 1; load-more pre-increments pageIndex, so with pageIndex 2 it
     * asks for page 3. The final requestPage lets the callback report the page it actually asked
     * for.
     */
    private void requestLiveList(boolean isRefresh) {
        final int requestPage = isRefresh ? 1 : ++pageIndex;
        liveListCall = ApiRequests.fetchAnchorList(gameType, anchorCcid, requestPage, PAGE_SIZE, new JsonResponseCallback() {

            @Override
            public void onResponse(JSONObject json, int id) {
                // Missing JSON, a code other than "OK" or no data object all count as failure and
                // go to onLoadResult with the search-failed tip.
                if (json == null || !"OK".equals(json.optString("code")) || json.optJSONObject("data") == null) {
                    Logger.error(TAG, "getGameClassifyLiveList error: " + (json == null ? "null" : json.toString()));
                    onLoadResult(requestPage, ResHelper.getString4(R.string.tips_search_live_failed));
                    return;
                }

                JSONObject data = json.optJSONObject("data");
                if (data.optJSONArray("lives") != null && data.optJSONArray("lives").length() > 0) {
                    // Committing pageIndex before appendLives is what lets appendLives detect the
                    // first page.
                    pageIndex = requestPage;
                    ClassifyRecFragment.this.appendLives(data.optJSONArray("lives"));
                } else {
                    // An empty or absent lives array is not an error, so no toast text is passed.
                    ClassifyRecFragment.this.onLoadResult(requestPage, "");
                }
            }

            @Override
            public void onError(Exception e, int id) {
                Logger.error(TAG, "getGameClassifyLiveList error: " + id, e);
                onLoadResult(requestPage, ResHelper.getString4(R.string.tips_search_live_failed));
            }
        });
    }

    private void appendLives(JSONArray lives) {
        int currentCount = lives.length();
        List<ClassifyLiveModel> appendList = new ArrayList<>();
        try {
            // If parsing throws, appendList stays empty while currentCount still holds the raw
            // length.
            appendList = JsonModel.parseArray(lives, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "parse getGameClassifyLiveList data error: " + e);
        }

        if (pageIndex == 1) {
            // First page: remember its uids except 0, add the items and highlight the room the
            // user is in right now.
            anchorUids = CollectionFilter.toSetExcluding(appendList, uidKeyMapper, 0);
            liveList.addAll(appendList);

            ClassifyLiveModel.setHighLightById(
                    liveList,
                    ChannelDataController.getInstance().getRoomId(),
                    ChannelDataController.getInstance().getChannelId());
            // An array that parsed to nothing gives the empty state; otherwise content.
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

        // Compares the raw count, not the filtered list: 13 entries is below 20, so noMoreData is
        // set and pulling is disabled, while 20 entries keep loading enabled even if filtering
        // dropped some.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listType = TYPE_SAME_CATEGORY;
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);

        mLiveRecyclerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 只支持上拉加载
        RecyclerView mRecyclerView = mLiveRecyclerList.getRefreshableView();

        // Two-column grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);
        adapter.setClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        // Loading shows at once; the empty text and icon set here appear if the first page has no
        // items.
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
