/*
 * Shows one anchor's record list of live rooms in a two-column grid, fetched in a single request
 * with no paging. onViewCreated reads the anchor id from the arguments, sets up the list and the
 * state view, then calls retryLoad; loadData sends fetchRoomTabConfig with the saved uid and that
 * id. A good response replaces liveList through parseRecordList, and empty or failed responses go
 * to onLoadResult, failures with a failure tip. The fragment stays on the event bus from onCreate
 * to onDestroy and reloads on login success.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.adapter.LiveAdapter;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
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
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRecordFragment extends BaseLiveFragment {

    /**
     * The anchor id sent with each request; it stays 0 until onViewCreated reads the "anchor_ccid"
     * argument.
     */
    private int anchorCcid = 0;

    public LiveRecordFragment() {
    }

    /**
     * Stores ccId under "anchor_ccid" and type under "from_type".
     */
    public static LiveRecordFragment newInstance(int ccId, int type) {
        LiveRecordFragment selectionFragment = new LiveRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_ccid", ccId);
        bundle.putInt("from_type", type);
        selectionFragment.setArguments(bundle);
        return selectionFragment;
    }

    /**
     * Replaces the whole list with the parsed records; if parsing throws, datas stays empty and
     * the empty-state message is sent.
     */
    private void parseRecordList(JSONArray records) {
        List<ClassifyLiveModel> datas = new ArrayList<>();
        try {
            datas = JsonModel.parseArray(records, ClassifyLiveModel.class);
        } catch (Exception e) {
            Logger.error("BaseLiveFragment", "parse getGameRecordLiveList data error: " + e);
        }
        // anchorUids is rebuilt from this result through uidKeyMapper, and the current room from
        // ChannelDataController is highlighted.
        anchorUids = CollectionFilter.toSetExcluding(datas, uidKeyMapper, 0);
        liveList.clear();
        liveList.addAll(datas);
        ClassifyLiveModel.setHighLightById(liveList, ChannelDataController.getInstance().getRoomId(), ChannelDataController.getInstance().getChannelId());
        if (CollectionUtils.isListEmpty(liveList)) {
            // 1001 carries 1 when the list is empty and 4 otherwise.
            Message.obtain(handler, 1001, 1).sendToTarget();
        } else {
            Message.obtain(handler, 1001, 4).sendToTarget();
        }
        handler.sendEmptyMessage(1002);
        // Every result also sends 1005, because there is only one page.
        handler.sendEmptyMessage(1005);
    }

    @Override
    public void loadData() {
        requestRecords();
    }

    private void requestRecords() {
        liveListCall = ApiRequests.fetchRoomTabConfig(getSavedUid(), anchorCcid, new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int errorCode) {
                Logger.error("BaseLiveFragment", "getGameRecordLiveList error: " + errorCode, e);
                // pageIndex is passed on unchanged, since this list never pages.
                onLoadResult(pageIndex, ResHelper.getString4(R.string.tips_search_live_failed));
            }

            @Override
            public void onResponse(JSONObject response, int i2) {
                // Success needs code "OK" and a data object. Code "OK" with an empty livelist
                // reports an empty message, with no failure tip; any other code or a null response
                // reports the failure tip.
                if (!(response == null || !"OK".equals(response.optString("code")) || response.optJSONObject("data") == null)) {
                    JSONObject data = response.optJSONObject("data");
                    if (data.optJSONArray("livelist") == null || data.optJSONArray("livelist").length() <= 0) {
                        onLoadResult(pageIndex, "");
                    } else {
                        LiveRecordFragment.parseResponse(LiveRecordFragment.this, data.optJSONArray("livelist"));
                    }
                } else if (response != null) {
                    Logger.error("BaseLiveFragment", "getGameRecordLiveList error: " + response.toString());
                    onLoadResult(pageIndex, ResHelper.getString4(R.string.tips_search_live_failed));
                } else {
                    Logger.error("BaseLiveFragment", "getGameRecordLiveList error: null");
                    onLoadResult(pageIndex, ResHelper.getString4(R.string.tips_search_live_failed));
                }
            }
        });
    }

    private static void parseResponse(LiveRecordFragment fragment, JSONArray response) {
        fragment.parseRecordList(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login events still reach the fragment
        // between onDestroyView and onDestroy.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);//解绑事件
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        Logger.debug("LiveRecordFragment", "LoginSuccessEvent");
        // Reloads without first putting the state view back to loading.
        retryLoad();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listType = TYPE_WATCH_HISTORY;
        // Read before retryLoad below, so the first request already uses the argument; a missing
        // argument gives 0.
        anchorCcid = getArguments().getInt("anchor_ccid", 0);
        mLiveRecyclerList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mLiveRecyclerList.getRefreshableView().setLayoutManager(layoutManager);
        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);
        adapter.setClickListener(itemClickListener);
        mLiveRecyclerList.getRefreshableView().setAdapter(adapter);
        ViewUtils.setupRecyclerView(mLiveRecyclerList.getRefreshableView());
        stateView.showLoading();
        stateView.setEmptyTextRes(R.string.tips_live_record_no_found);
        stateView.setEmptyIconRes(R.drawable.img_cc_default_empty_230);
        mLiveRecyclerList.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Starts a load-more at the last item only while noMoreData is unset and the list
                // view exists.
                if (!noMoreData && mLiveRecyclerList != null) {
                    mLiveRecyclerList.startLoadMore();
                }
            }
        });
        // Loads at once, with no login check.
        retryLoad();
    }

}
