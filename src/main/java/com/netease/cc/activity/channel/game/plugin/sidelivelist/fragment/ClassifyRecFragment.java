/*
 * Shows recommended live channels for one game category, requested by the gametype and anchor_ccid
 * arguments and loaded page by page. onViewCreated reads the arguments, shows loading, adds a
 * last-item listener that triggers load-more, and calls reloadData, which ends in loadFirstPage
 * and requestRecLiveList(true). Pull-up calls requestRecLiveList(false) for the next page. Each
 * successful response goes through onRecLivesReceived into applyRecLiveList, which rebuilds or
 * extends liveList and posts the UI updates to the base handler.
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
 * 分区推荐
 */
public class ClassifyRecFragment extends BaseLiveFragment {

    /**
     * Both values come from the arguments in onViewCreated and are sent with every list request.
     */
    private int gameType = 0;
    private int anchorCcid = 0;

    /**
     * refresh asks for page 1; otherwise page is advanced first and that number requested, e.g.
     * page 2 becomes 3. pageToLoad captures the number for the callbacks, and on a non-empty
     * result page is set to it before applying, so applyRecLiveList tests the page just loaded.
     */
    private void requestRecLiveList(boolean refresh) {
        int pageRequest = 1;
        if (!refresh) {
            page++;
            pageRequest = page;
        }

        final int pageToLoad = pageRequest;
        listRequest = ApiRequests.fetchAnchorList(gameType, anchorCcid, pageRequest, PAGE_SIZE,
                new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int errorCode) {
                        Logger.error(TAG, "getGameClassifyLiveList error: " + errorCode, e, true);
                        onLoadFailed(pageToLoad,
                                ResHelper.getString4(R.string.tips_search_live_failed));
                    }

                    @Override
                    public void onResponse(JSONObject response, int errorCode) {
                        if (response == null || !"OK".equals(response.optString("code"))
                                || response.optJSONObject("data") == null) {
                            Logger.error(TAG, "getGameClassifyLiveList error: " + (response == null
                                    ? "null" : response.toString()), true);
                            onLoadFailed(pageToLoad,
                                    ResHelper.getString4(R.string.tips_search_live_failed));
                            return;
                        }

                        JSONObject data = response.optJSONObject("data");
                        // A missing or empty "lives" array counts as no data:
                        // onLoadFailed(pageToLoad, "") gives the empty state on a first load with
                        // nothing shown, or silently ends a load-more.
                        if (data.optJSONArray("lives") != null && data.optJSONArray("lives").length() > 0) {
                            page = pageToLoad;
                            onRecLivesReceived(ClassifyRecFragment.this,
                                    data.optJSONArray("lives"));
                        } else {
                            onLoadFailed(pageToLoad, "");
                        }
                    }
                });
    }

    public static void onRecLivesReceived(ClassifyRecFragment classifyRecFragment,
                                          JSONArray array) {
        classifyRecFragment.applyRecLiveList(array);
    }

    /**
     * The arguments bundle is required: onViewCreated reads gametype and anchor_ccid from
     * getArguments() without a null check.
     */
    public static ClassifyRecFragment newRecInstance(int gameType, int anchorCcid, int fromType) {
        ClassifyRecFragment classifyRecFragment = new ClassifyRecFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gametype", gameType);
        bundle.putInt("anchor_ccid", anchorCcid);
        bundle.putInt("from_type", fromType);
        classifyRecFragment.setArguments(bundle);
        return classifyRecFragment;
    }

    /**
     * count is the raw array length, taken before parsing, so it decides the last page even if
     * parsing fails. A parse error leaves list empty, which on page 1 ends in the empty state.
     */
    private void applyRecLiveList(JSONArray array) {
        int count = array.length();
        List<ClassifyLiveModel> list = new ArrayList<>();
        try {
            list =
                    JsonModel.parseArray(array, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "parse getGameClassifyLiveList data error: " + e, true);
        }

        // Page 1 replaces the list and the uid set, then highlights the item matching the current
        // room and channel before picking the empty or content state.
        if (page == 1) {
            liveList.clear();
            uidSet.clear();
            CollectionFilter.addDistinctInto(list, uidSet, uidExtractor);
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
            CollectionFilter.addDistinctInto(list, uidSet, uidExtractor);
            liveList.addAll(list);
        }

        handler.sendEmptyMessage(MSG_REFRESH_LIST);
        // With PAGE_SIZE 20, a page of 12 items marks the end: noMoreData stops the scroll
        // listener and MSG_LOAD_END disables pulling.
        if (count < PAGE_SIZE) {
            noMoreData = true;
            handler.sendEmptyMessage(MSG_LOAD_END);
        }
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabType = TYPE_SAME_CATEGORY;
        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);

        stateView.showLoading();//设置加载中
        // Reaching the last visible item starts a load-more unless the end was already reached.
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
        requestRecLiveList(false);
    }

    @Override
    public void loadFirstPage() {
        requestRecLiveList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
