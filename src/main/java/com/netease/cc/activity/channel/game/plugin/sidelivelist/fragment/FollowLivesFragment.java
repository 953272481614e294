/*
 * Shows the logged-in user's followed lives as a paged list of 20 per request. loadLives requests
 * a page through ApiRequests with a FollowLivesCallback, whose response task sets page and hands
 * the JSON to parseLives on the handler. parseLives fills liveList and drives the view through
 * handler messages 1001, 1002 and 1005. Page 1 replaces the list and records uids in uidSet, and
 * later pages are passed through addDistinctInto with that set before being appended. Loading
 * starts in onViewCreated only when logged in over TCP, and again after a LoginSuccessEvent.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import app.collection.CollectionFilter;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FollowLivesFragment extends BaseLiveFragment {
    private static final String TAG = "FollowLivesFragment";

    /**
     * For a next page, page is advanced here before the request, so with page 2 the request and
     * the callback both carry 3; a refresh leaves page alone until the response task writes 1.
     * Without a uid no request is sent and onLoadFailed reports the target page.
     */
    private void loadLives(boolean isNextPage) {
        // a refresh requests page 1; the page field is updated once the response arrives
        int targetPage = 1;
        if (isNextPage) {
            targetPage = page + 1;
            page = targetPage;
        }

        String uid = UserDataManager.getUidStr();
        if (StringUtils.isNotEmpty(uid)) {
            // The page size of 20 matches the threshold parseLives uses to decide that no more
            // data remains.
            listRequest = ApiRequests.fetchUserList(uid, targetPage, 20, new FollowLivesCallback(this, targetPage));
        } else {
            onLoadFailed(targetPage, "");
        }
    }

    public static FollowLivesFragment newInstance(int fromtype) {
        FollowLivesFragment fragment = new FollowLivesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", fromtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static entry used by FollowLivesResponseTask to reach the private parser.
     */
    public static void onLivesData(FollowLivesFragment instance, JSONObject joData) {
        instance.parseLives(joData);
    }

    /**
     * Expects a non-null data object, which the response task checks before calling.
     */
    private void parseLives(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        JSONArray ja = data.optJSONArray("lives");
        if (ja != null && ja.length() > 0) {
            // sizeNow counts raw JSON entries, before parsing or uid filtering, so 20 entries that
            // include duplicates still allow another page, while 13 entries end paging.
            int sizeNow = ja.length();
            List<ClassifyLiveModel> values = new ArrayList<>();
            try {
                // If parsing throws, values stays the empty list, so page 1 becomes empty and
                // sends 1001 with 1.
                values = JsonModel.parseArray(ja, ClassifyLiveModel.class);
            } catch (Exception e) {
                Logger.error(TAG,
                        "parse getGameMineFollowLives data error: " + e, true);
            }
            if (page == 1) {
                // uidSet is rebuilt only from page 1 and reused for every later page of the same
                // load.
                uidSet = CollectionFilter.toSet(values, uidExtractor);
                liveList.clear();
                liveList.addAll(values);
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
            } else {
                CollectionFilter.addDistinctInto(values, uidSet, uidExtractor);
                liveList.addAll(values);
            }
            // Sent after either branch has changed liveList.
            handler.sendEmptyMessage(1002);

            // fewer than a full page means there is nothing more to load
            if (sizeNow < 20) {
                noMoreData = true;
                handler.sendEmptyMessage(1005);
            }
        } else {
            // A missing or empty lives array also ends paging, on any page.
            noMoreData = true;
            handler.sendEmptyMessage(1005);
        }
    }

    @Override
    public void loadFirstPage() {
        // Reloads page 1, while onPullUpToRefresh advances the page.
        loadLives(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NestedRecyclerView> refreshView) {
        loadLives(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Shows the loading state, then reloads the list once login succeeds.
        stateView.showLoading();
        reloadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabType = TYPE_FOLLOWED;

        // 70 dp converted to pixels, used for both icon width and height.
        final int WH = DensityUtil.dpToPx(AppContext.getApplication(), 70);
        stateView.setIconSize(WH, WH);
        stateView.setLoginButtonStyle(1);
        stateView.setNoLoginTextRes(R.string.text_game_follow_dialog_no_login);
        stateView.setLoginClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                // The login dialog opens only if an AccountManager service is registered, and it
                // is given a fixed source string.
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity(), "mob_room_gametype_page_follow");
                }
            }
        });

        {
            // Both views are looked up in the no-login layout and resized only if present.
            TextView b = stateView.getNoLoginView().findViewById(R.id.btn_login);
            if (b != null) {
                b.setTextSize(12);
                ViewUtils.setViewSize(b, DensityUtil.dpIntToPx(80), DensityUtil.dpIntToPx(24));
                ViewUtils.setMarginTop(b, DensityUtil.dpIntToPx(15));
            }

            TextView t = stateView.getNoLoginView().findViewById(R.id.live_state_text);
            if (t != null) {
                t.setTextSize(12);
                ViewUtils.setWidth(t, DensityUtil.dpIntToPx(84));
                t.setLineSpacing(DensityUtil.dpIntToPx(17), 0);
            }
        }

        pullRefreshView.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Load-more fires only while noMoreData is false, which parseLives and the
                // response task set once paging ends.
                if (!noMoreData && pullRefreshView != null) {
                    pullRefreshView.triggerLoadMore();
                }
            }
        });

        // Without a TCP login no request is made, and the no-login view stays until a
        // LoginSuccessEvent reloads.
        if (UserConfig.isTcpLogin()) {
            reloadData();
        } else {
            stateView.showNoLogin();
        }

        // Registered per view and unregistered in onDestroyView, so login events are handled only
        // between onViewCreated and onDestroyView.
        EventBusRegisterUtil.register(this);
    }
}
