/*
 * Shows one anchor's live records as a single, unpaged list. loadRecords sends one request keyed
 * by the login uid and anchorCcid, and onResponse hands the livelist array to parseRecords, which
 * replaces liveList and signals the handler with 1001, 1002 and 1005. Loading starts in
 * onViewCreated and repeats on LoginSuccessEvent, whose subscription spans the whole fragment
 * lifetime rather than just its view.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRecordFragment extends BaseLiveFragment {
    /**
     * Stays 0 until onViewCreated reads the anchor_ccid argument.
     */
    private int anchorCcid = 0;

    private void loadRecords() {
        listRequest = ApiRequests.fetchRoomTabConfig(getLoginUid(), anchorCcid,
                new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int i) {
                        // page is passed unchanged, since this file never changes it.
                        Logger.error("BaseLiveFragment", "getGameRecordLiveList error: " + i, e);
                        onLoadFailed(page, ResHelper.getString4(R.string.tips_search_live_failed));
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int i) {
                        // A null response, a code other than "OK" or a missing data object are all
                        // handled like a network error, with the search-failed tip.
                        if (jsonObject == null || !"OK".equals(jsonObject.optString("code"))
                                || jsonObject.optJSONObject("data") == null) {

                            Logger.error("BaseLiveFragment", "getGameRecordLiveList error: " + (jsonObject == null ? "null" : jsonObject.toString()));
                            onLoadFailed(page, ResHelper.getString4(R.string.tips_search_live_failed));
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        // An empty or missing livelist fails with an empty message rather than the
                        // failure tip.
                        if (data.optJSONArray("livelist") != null && data.optJSONArray("livelist").length() > 0) {
                            onLivesData(LiveRecordFragment.this, data.optJSONArray("livelist"));
                        } else {
                            onLoadFailed(page, "");
                        }
                    }
                });
    }

    public static LiveRecordFragment newInstance(int anchorCCid, int fromtype) {
        LiveRecordFragment fragment = new LiveRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_ccid", anchorCCid);
        bundle.putInt("from_type", fromtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void onLivesData(LiveRecordFragment instance, JSONArray liveRecords) {
        instance.parseRecords(liveRecords);
    }

    private void parseRecords(JSONArray ja) {
        // If parsing throws, values stays empty and the list is reported through the 1001 message
        // with 1.
        List<ClassifyLiveModel> values = new ArrayList<>();
        try {
            values = JsonModel.parseArray(ja, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error("BaseLiveFragment",
                    "parse getGameRecordLiveList data error: " + e);
        }

        // Each response replaces the whole list; nothing is appended.
        liveList.clear();
        liveList.addAll(values);
        // The current room and channel ids from ChannelDataController are passed so
        // setHighLightById can flag matching entries.
        ClassifyLiveModel.setHighLightById(liveList, ChannelDataController.getInstance().getRoomId(),
                ChannelDataController.getInstance().getChannelId());
        if (CollectionUtils.isListEmpty(liveList)) {
            // 在列表为空的情况进行显示列表无直播状态
            Message.obtain(handler, 1001, 1)
                    .sendToTarget();
        } else {
            Message.obtain(handler, 1001, 4)
                    .sendToTarget();
        }
        handler.sendEmptyMessage(1002);
        // the record list comes in a single page
        handler.sendEmptyMessage(1005);
    }

    @Override
    public void loadFirstPage() {
        // The record list comes whole, so the first page is the whole list.
        loadRecords();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so a login can trigger reloadData
        // outside the view's lifetime.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        Logger.debug("LiveRecordFragment", "LoginSuccessEvent");
        reloadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabType = TYPE_HISTORY;
        // Read before reloadData, since loadRecords sends anchorCcid with the request.
        anchorCcid = getArguments().getInt("anchor_ccid", 0);
        // Unlike the follow list, loading is shown and the list requested regardless of login
        // state.
        stateView.showLoading();
        pullRefreshView.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Same scroll-to-bottom guard as the follow list.
                if (!noMoreData && pullRefreshView != null) {
                    pullRefreshView.triggerLoadMore();
                }
            }
        });
        reloadData();
    }
}
