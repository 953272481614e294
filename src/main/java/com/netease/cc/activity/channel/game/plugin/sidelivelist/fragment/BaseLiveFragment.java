/*
 * Hosts a pull-to-refresh list of live channels and the shared behaviour its tab subclasses build
 * on: load-state display, page bookkeeping, click handling and entering a room. Subclasses
 * override loadFirstPage and onPullUpToRefresh to fill liveList, then post messages to handler,
 * which applies state, list and refresh-view changes in one place. Clicking a live item can start
 * a channel-status request whose callback goes through handleLiveState and
 * updateLiveStateAndEnter, posted back to the handler. onDestroyView cancels both request fields
 * and drops pending handler work, so late callbacks do not touch the torn-down list.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.AnchorClassifyDialogFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.SideListDialogFragment;
import com.netease.cc.activity.channel.game.plugin.sidelivelist.adapter.LiveAdapter;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshNestedRecyclerView;
import com.netease.cc.widget.recyclerview.NestedRecyclerView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.selradex.playtype.PlayTypeChecks;
import app.stats2.ClickEventJsonBuilder;
import app.util6.CollectionUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;
import app.collection.KeyExtractor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class BaseLiveFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<NestedRecyclerView> {

    /**
     * Items requested per page; a page with fewer raw items than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;

    public static final String TAG = "BaseLiveFragment";

    /**
     * Carries an Integer state in msg.obj, passed straight to stateView.setState.
     */
    public static final int MSG_UPDATE_STATE = 1001;

    public static final int MSG_REFRESH_LIST = 1002;

    /**
     * Finishes the current refresh and disables pulling, so no further page can be requested by
     * pull.
     */
    public static final int MSG_LOAD_END = 1005;

    /**
     * Carries the toast text as a String in msg.obj.
     */
    public static final int MSG_SHOW_ERROR = 1004;

    /**
     * Values given to stateView.setState and named by describeListState.
     */
    public static final int STATE_EMPTY = 1;
    public static final int STATE_CONTENT = 4;
    /**
     * Tab ids start at 1 because trackItemClick uses tabType - 1 as an index into
     * SideListDialogFragment.tabTitles; TYPE_FOLLOWED = 2, for example, reads index 1.
     */
    public static int TYPE_SAME_CATEGORY = 1;
    public static int TYPE_FOLLOWED = 2;
    public static int TYPE_CURRENT_CHANNEL = 3;
    public static int TYPE_HISTORY = 4;

    //当前列表数据
    public ArrayList<ClassifyLiveModel> liveList = new ArrayList<>();
    public PullToRefreshNestedRecyclerView pullRefreshView;
    public LiveAdapter adapter;
    public LiveStateLayout stateView;
    /**
     * Becomes true once a page returns fewer than PAGE_SIZE items; subclasses check it before
     * triggering load-more.
     */
    public boolean noMoreData = false;
    /**
     * Number of the last page applied to the list, starting at 1.
     */
    public int page = 1;
    /**
     * Kept so onDestroyView can cancel a channel-status request still in flight; listRequest is
     * kept for the page requests.
     */
    public RequestCall stateRequest;
    public RequestCall listRequest;
    public int tabType = TYPE_SAME_CATEGORY;
    public int fromType = AnchorClassifyDialogFragment.FIRST_TAB_INDEX;

    /**
     * Anchor uids of the items already loaded, used with uidExtractor to keep pages from repeating
     * an anchor.
     */
    public Set<Integer> uidSet = new HashSet<>();
    public KeyExtractor<Integer, ClassifyLiveModel> uidExtractor =
            new KeyExtractor<Integer, ClassifyLiveModel>() {
                @Override
                public Integer extract(ClassifyLiveModel liveItem) {
                    return liveItem.uid;
                }
            };

    /**
     * Remembered so a colour set before the view exists is still applied when onCreateView builds
     * stateView.
     */
    private int stateColor = R.color.color_ff232323;

    /**
     * Every UI change from a load result goes through this handler, so network callbacks only post
     * messages. The callback returns false after each case.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_STATE:
                    Logger.debug(TAG, BaseLiveFragment.this.getClass().getSimpleName() + " update list state: " +
                            describeListState((Integer) msg.obj));
                    stateView.setState((Integer) msg.obj);
                    break;
                case MSG_REFRESH_LIST:
                    adapter.notifyDataSetChanged();
                    if (pullRefreshView != null) {
                        pullRefreshView.onRefreshComplete();
                    }
                    break;
                case MSG_SHOW_ERROR:
                    ToastUtil.showToast(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT);
                    // Falls back to stopRefreshing: on page 1 this shows the error view with its
                    // retry click, on later pages it just ends the refresh animation.
                    BaseLiveFragment.onRefreshFailed(BaseLiveFragment.this);
                    break;
                case MSG_LOAD_END: {
                    if (pullRefreshView != null) {
                        pullRefreshView.onRefreshComplete();
                        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Maps a state to a log label; any value other than STATE_CONTENT or STATE_EMPTY gives
     * "unknow".
     */
    public String describeListState(int state) {
        String desc;
        switch (state) {
            case STATE_CONTENT:
                desc = "content";
                break;
            case STATE_EMPTY:
                desc = "empty";
                break;
            default:
                desc = "unknow";
        }
        return desc;
    }

    /**
     * Returns 0 when no user uid string is stored, otherwise the parsed value.
     */
    public int getLoginUid() {
        String uid = UserDataManager.getUidStr();

        if (StringUtils.isEmpty(uid)) {
            return 0;
        }
        return StringUtils.parseInt(uid);
    }

    /**
     * The static helpers below only forward to the instance methods, so callbacks can pass the
     * fragment in explicitly.
     */
    public static void onRefreshFailed(BaseLiveFragment baseLiveFragment) {
        baseLiveFragment.stopRefreshing();
    }

    public static void handleLiveState(BaseLiveFragment baseLiveFragment,
                                       final boolean isLive, final int position, final ClassifyLiveModel liveModel) {
        baseLiveFragment.updateLiveStateAndEnter(isLive, position, liveModel);
    }

    public static void requestLiveState(BaseLiveFragment baseLiveFragment,
                                        final int position, final ClassifyLiveModel model) {
        baseLiveFragment.queryVideoState(position, model);
    }

    public static String pageNameOf(BaseLiveFragment baseLiveFragment) {
        return baseLiveFragment.getPageName();
    }

    /**
     * Decides what a tap does, in order: ignore a null item or a detached fragment, record the
     * click, toast if the item is the room and channel already open, enter directly for room types
     * matched by PlayTypeChecks, check the live state when the item reports living == 1, and
     * otherwise open the anchor's user card if uid > 0. An item that is not live and has uid 0
     * does nothing after being tracked.
     */
    public LiveAdapter.OnItemClickListener itemClickListener =
            new LiveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, final ClassifyLiveModel liveModel) {
                    if (liveModel == null) {
                        return;
                    }

                    if (getContext() == null) {
                        return;
                    }

                    trackItemClick(position);
                    //已在该房间时只弹toast提示
                    if (liveModel.room_id != 0
                            && liveModel.room_id == ChannelDataController.getInstance().getRoomId()
                            && liveModel.channel_id == ChannelDataController.getInstance().getChannelId()) {
                        ToastUtil.showToastRes(AppContext2.getApplication(),
                                R.string.text_game_room_already_in, Toast.LENGTH_SHORT);
                        return;
                    }

                    if (PlayTypeChecks.isTypeSevenEightOrEleven(liveModel.roomtype)) {
                        handleLiveState(BaseLiveFragment.this, true, position,
                                liveModel);
                        return;
                    }

                    if (liveModel.living == 1) {
                        requestLiveState(BaseLiveFragment.this, position, liveModel);
                    } else if (liveModel.uid > 0) {
                        UIHelper.openUserCard(getActivity(), String.valueOf(liveModel.uid));
                    }

                }
            };

    /**
     * Sends the click event with the tab's title and a 1-based position, so a tap on row 0 is
     * reported as "1".
     */
    public void trackItemClick(int position) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_11_4")
                .addMainInfoPairs("tab_name",
                        SideListDialogFragment.tabTitles.get(tabType - 1))
                .addOtherInfoPairs("position", String.valueOf(position + 1))
                .addLogFromPage("N16455", "251700")
                .send();
    }

    /**
     * Gives the join type passed to the room entry builder; a tabType outside the four tab ids
     * gives "join".
     */
    private String getPageName() {
        if (tabType == TYPE_SAME_CATEGORY) {
            return "mob-gameroom-tongleizhibo";
        } else if (tabType == TYPE_HISTORY) {
            return "mob-gameroom-guankanjilu";
        } else if (tabType == TYPE_FOLLOWED) {
            return "mob-gameroom-wodeguanzhu";
        } else if (tabType == TYPE_CURRENT_CHANNEL) {
            return "mob-gameroom-benpindaozhibo";
        } else {
            return "join";
        }
    }

    /**
     * Asks for the channel's current status before entering. The channel counts as live only when
     * the response code is "OK", a data object exists and its status is 1; a bad response or a
     * request error counts as not live.
     */
    private void queryVideoState(final int position, final ClassifyLiveModel liveModel) {
        stateRequest = ApiRequests.fetchChannelInfo(liveModel.channel_id, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int errorCode) {
                if (response == null || !"OK".equals(response.optString("code"))
                        || response.optJSONObject("data") == null) {
                    Logger.error(TAG, "getVideoStateByChannelId error: " +
                            (response == null ? "null" : response.toString()));
                    handleLiveState(BaseLiveFragment.this, false, position,
                            liveModel);
                    return;
                }
                Logger.debug(TAG, "getVideoStateByChannelId result: %s", response.toString());

                int status = response.optJSONObject("data").optInt("status");
                handleLiveState(BaseLiveFragment.this, status == 1, position,
                        liveModel);
            }

            @Override
            public void onError(Exception e, int errorCode) {
                Logger.error(TAG, "getVideoStateByChannelId error: " + errorCode, e);
                handleLiveState(BaseLiveFragment.this, false, position,
                        liveModel);
            }
        });
    }

    /**
     * On a failed first page with nothing shown, switches to the empty state; otherwise keeps the
     * existing items, toasts errorMsg when it is non-empty and ends the refresh. Subclasses pass
     * "" when a page comes back with no items, so running out of data on a later page ends the
     * refresh without a toast.
     */
    public void onLoadFailed(int pageRequest, String errorMsg) {
        if (pageRequest == 1 && CollectionUtils.isListEmpty(liveList)) {
            Message.obtain(handler, MSG_UPDATE_STATE,
                    STATE_EMPTY).sendToTarget();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtil.showToast(AppContext2.getApplication(),
                        errorMsg, Toast.LENGTH_SHORT);
            }
            if (pullRefreshView != null) {
                pullRefreshView.onRefreshComplete();
            }
        }
    }

    /**
     * page == 1 means no later page has been applied, so the whole view turns to the error state
     * instead of ending a load-more.
     */
    private void stopRefreshing() {
        if (page == 1 && stateView != null) {
            stateView.showError();
        } else if (pullRefreshView != null) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Without a network connection no request is made; the handler toasts the tip and shows the
     * error state through stopRefreshing.
     */
    public void reloadData() {
        if (!NetworkUtil.isAnyNetworkConnected(getActivity())) {
            Message.obtain(handler, MSG_SHOW_ERROR,
                    ResHelper.getString4(R.string.tip_networkdisconnect)).
                    sendToTarget();
        } else {
            stateView.showLoading();
            loadFirstPage();
        }
    }

    public void setStateColor(int colorId) {
        stateColor = colorId;

        applyStateColor();
    }

    /**
     * Skipped while stateView does not exist yet; onCreateView calls it again once stateView is
     * built.
     */
    private void applyStateColor() {
        if (stateView != null) {
            stateView.setBackgroundColorRes(stateColor);
            stateView.setViewsBackgroundColor(ResHelper.getColor2(stateColor));
        }
    }

    /**
     * Hook for subclasses to request page 1; reloadData calls it after showing the loading state.
     */
    public void loadFirstPage() {

    }

    /**
     * Runs on the handler so the list and adapter are changed on the handler's thread, whatever
     * thread the status callback ran on. Not live: marks the matching item as not living and
     * redraws only that row. Live: highlights the matching item, redraws the whole list, since
     * another item's highlight can change as well, and opens the room with this tab's page name as
     * join type.
     */
    private void updateLiveStateAndEnter(final boolean live, final int position,
                                         final ClassifyLiveModel liveModel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!live) {
                    ClassifyLiveModel.setNoLivingById(liveList, liveModel.room_id, liveModel.channel_id);
                    adapter.notifyItemChanged(position);
                } else {
                    // Only the entering branch needs a Context, so a detached fragment can still
                    // update the not-live row.
                    if (getContext() == null) {
                        return;
                    }
                    ClassifyLiveModel.setHighLightById(liveList, liveModel.room_id, liveModel.channel_id);
                    adapter.notifyDataSetChanged();
                    Logger.debug(TAG, BaseLiveFragment.this.getClass().getSimpleName() + " enterRoom id: " + liveModel.room_id + "    cid:" + liveModel.channel_id);
                    UIHelper.buildEnterRoom(getContext(), liveModel.room_id, liveModel.channel_id)
                            .setCcid(liveModel.ccid).setAnchorUid(liveModel.uid)
                            .setJoinType(pageNameOf(BaseLiveFragment.this))
                            .setCoverUrl(liveModel.cover)
                            .setRecTokenValue(liveModel.getRecomToken())
                            .setGameType(liveModel.gametype).setRoomType(liveModel.roomtype).enter();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_room_side_live_page, container, false);
        pullRefreshView = (PullToRefreshNestedRecyclerView)
                v.findViewById(R.id.result_live_list);

        // The state layout is built around the list view, so loading, error and empty views appear
        // where the list would be.
        stateView = new LiveStateLayout(pullRefreshView);//设置状态
        applyStateColor();
        stateView.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        //loading状态
        ImageView loadingView =
                (ImageView) stateView.getLoadingView().findViewById(
                        R.id.live_state_text_loading);
        if (loadingView != null) {
            ViewUtils.setTopMargin(loadingView, DensityUtil.dpIntToPx(70));
        }
        //error状态
        stateView.setErrorTextSize(12);
        TextView errorView =
                (TextView) stateView.getErrorView().findViewById(R.id.live_state_text);
        if (errorView != null) {
            ViewUtils.setTopMargin(errorView, DensityUtil.dpIntToPx(84));
            errorView.setLineSpacing(DensityUtil.dpIntToPx(17), 0);
        }
        //empty状态
        stateView.setEmptyIconRes(R.drawable.img_cc_default_empty_70);
        stateView.setEmptyTextSize(12);
        stateView.setEmptyTextRes(R.string.text_side_list_dialog_empty);
        pullRefreshView.setOnRefreshListener(this);

        // from_type is only overwritten when arguments exist; otherwise the FIRST_TAB_INDEX
        // default stays.
        if (getArguments() != null) {
            fromType = getArguments().getInt("from_type");
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both requests and removes every pending message and Runnable, so no load or
        // status callback reaches the adapter or state views after the view is gone.
        liveList.clear();

        if (listRequest != null) {
            listRequest.cancel();
        }

        if (stateRequest != null) {
            stateRequest.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in onCreateView so subclasses, which call super first, can rely
        // on the adapter and list setup before they start loading.
        adapter = new LiveAdapter(liveList);
        adapter.setHasStableIds(true);

        adapter.setOnItemClickListener(itemClickListener);
        // Only pulling from the end is enabled, which means pull-up is used for load-more;
        // MSG_LOAD_END later sets the mode to DISABLED.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRefreshView.getRefreshableView().setAdapter(adapter);
        ViewUtils.setupRecyclerView(pullRefreshView.getRefreshableView());
    }

    /**
     * Left empty because PULL_FROM_END mode never triggers a pull-down refresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NestedRecyclerView> refreshView) {

    }

    /**
     * Hook for subclasses to load the next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NestedRecyclerView> refreshView) {

    }
}
