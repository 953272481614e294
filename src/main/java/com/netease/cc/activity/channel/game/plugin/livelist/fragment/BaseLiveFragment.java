/*
 * Shared base for the paged live-list tabs. It owns the pull-to-refresh grid, the state layout,
 * the loaded items and a Handler that applies most list updates as MSG_* messages. Subclasses
 * provide loadData and onPullUpToRefresh, post messages as pages arrive, and call onLoadResult
 * when a page fails or comes back empty. A tapped item is reported for stats first, then ignored
 * if it is the room already open, entered directly, checked against its channel's video state, or
 * opened as a user card. onDestroyView cancels both requests and drops pending messages before the
 * views are unbound.
 */
package com.netease.cc.activity.channel.game.plugin.livelist.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.plugin.livelist.AnchorClassifyDialogFragment;
import com.netease.cc.activity.channel.game.plugin.livelist.adapter.LiveAdapter;
import com.netease.cc.activity.channel.game.plugin.livelist.model.ClassifyLiveModel;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.collection.KeyExtractor;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.selradex.playtype.PlayTypeChecks;
import app.stats2.ClickEventJsonBuilder;
import app.log3.TrackingIds;
import user.session.UserDataManager;
import app.util6.CollectionUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class BaseLiveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static final String TAG = "BaseLiveFragment";

    /**
     * Requested page size; a page that returns fewer raw entries than this is treated as the last
     * one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * View states sent in MSG_UPDATE_LIST_STATE; getStateName maps them to names for logging.
     */
    public static final int STATE_EMPTY = 0x001;
    public static final int STATE_CONTENT = 0x004;

    /**
     * Tab kinds; listType picks the tracking page id in getMobPageId and the tab name in
     * getTabName.
     */
    public static int TYPE_SAME_CATEGORY = 0x01;     // 同类直播
    public static int TYPE_WATCH_HISTORY = 0x02;     // 观看历史
    public static int TYPE_MY_FOLLOW = 0x03;         // 我的关注
    public static int TYPE_CURRENT_CHANNEL = 0x04;   // 本频道直播

    /**
     * Message codes handled by handler; msg.obj holds a String for MSG_NETWORK_ERROR and an
     * Integer state for MSG_UPDATE_LIST_STATE.
     */
    public static final int MSG_UPDATE_LIST_STATE = 1001;
    public static final int MSG_NOTIFY_DATA = 1002;
    public static final int MSG_NETWORK_ERROR = 1004;
    public static final int MSG_NO_MORE_DATA = 1005;

    @BindView(R.id.result_live_list)
    public PullToRefreshRecyclerView mLiveRecyclerList;

    private Unbinder unbinder;

    /**
     * Subclasses hand this list to LiveAdapter and append to it in place, then ask for a redraw
     * through MSG_NOTIFY_DATA.
     */
    public ArrayList<ClassifyLiveModel> liveList = new ArrayList<>();
    public LiveAdapter adapter;
    public LiveStateLayout stateView;
    /**
     * Set once a short page arrives; the load-more scroll callbacks check it before starting
     * another load.
     */
    public boolean noMoreData = false;
    /**
     * Last page committed by a successful non-empty response; the value 1 also marks the
     * first-page case in showEmptyOrFinish and in the subclasses' appendLives.
     */
    public int pageIndex = 1;
    public int listType = TYPE_SAME_CATEGORY;
    public int fromType = AnchorClassifyDialogFragment.FIRST_TAB_INDEX;
    public RequestCall liveListCall;
    public RequestCall channelStateCall;

    /**
     * Uids of the first page, kept so later pages can be filtered against them; uidKeyMapper
     * supplies each model's uid as the key.
     */
    public Set<Integer> anchorUids = new HashSet<>();
    public KeyExtractor<Integer, ClassifyLiveModel> uidKeyMapper = new KeyExtractor<Integer, ClassifyLiveModel>() {

        @Override
        public Integer extract(ClassifyLiveModel target) {
            return target.uid;
        }
    };

    /**
     * Built with the looper of the thread that creates the fragment. Returning false lets
     * Handler.handleMessage run as well, which does nothing for a plain Handler.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NETWORK_ERROR:
                    // Shows the error text, then either the error state on page 1 or just ends the
                    // refresh indicator.
                    ToastUtil.show(getActivity(), (String) msg.obj, 0);
                    showEmptyOrFinish();
                    break;
                case MSG_UPDATE_LIST_STATE:
                    // getStateName only labels the Integer state for the log; the state layout
                    // gets the raw value.
                    Logger.debug(TAG, BaseLiveFragment.this.getClass().getSimpleName() + " update list state: " + getStateName((int) msg.obj));
                    stateView.setState((Integer) msg.obj);
                    break;
                case MSG_NO_MORE_DATA:
                    // mLiveRecyclerList is null after onDestroyView unbinds it. Disabling the mode
                    // stops any further pull-up loads.
                    if (mLiveRecyclerList != null) {
                        mLiveRecyclerList.onRefreshComplete();
                        mLiveRecyclerList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case MSG_NOTIFY_DATA:
                    // Redraws all rows, then ends any running pull-up indicator.
                    adapter.notifyDataSetChanged();
                    if (mLiveRecyclerList != null) {
                        mLiveRecyclerList.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public LiveAdapter.OnItemClickListener itemClickListener = new LiveAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position, ClassifyLiveModel item) {
            if (item == null) {
                return;
            }

            if (getContext() == null) {
                return;
            }

            // The click is reported before any check, so taps on the current room or on an anchor
            // who is not live are counted too.
            reportEnterRoomClick(item.uid, item.gametype);
            // room_id 0 never matches; both room and channel must equal the ones open now.
            // Example: open room 5 channel 9, item 5/9 gives the toast and returns, item 5/10 goes
            // on.
            if (item.room_id != 0 && item.room_id == ChannelDataController.getInstance().getRoomId()
                    && item.channel_id == ChannelDataController.getInstance().getChannelId()) {
                ToastUtil.show(AppContext2.getApplication(), R.string.text_game_room_already_in, 0);
                return;
            }
            // These room types skip the video-state request and enter at once.
            if (PlayTypeChecks.isTypeSevenEightOrTen(item.roomtype)) {
                enterRoom(true, position, item);
            } else if (item.living == 1) {
                // the anchor is live: ask the channel's video state before entering
                checkVideoState(position, item);
            } else if (item.uid > 0) {
                // Not live and not one of those room types: a positive uid opens the anchor's user
                // card, otherwise the tap does nothing beyond the report.
                UIHelper.openUserCard(BaseLiveFragment.this.getActivity(), String.valueOf(item.uid));
            }
        }
    };

    /**
     * Fetches the tapped item's channel info and enters only when data.status is 1. Any other
     * status, a response without code "OK" or without data, or a request error calls
     * enterRoom(false), which marks the item not live. The call is kept in channelStateCall so
     * onDestroyView can cancel it.
     */
    private void checkVideoState(final int position, final ClassifyLiveModel item) {
        channelStateCall = ApiRequests.fetchChannelInfo(item.channel_id, new JsonResponseCallback() {

            @Override
            public void onResponse(JSONObject json, int id) {
                if (json != null && "OK".equals(json.optString("code")) && json.optJSONObject("data") != null) {
                    Logger.debug(TAG, "getVideoStateByChannelId result: " + json.toString());
                    enterRoom(json.optJSONObject("data").optInt("status") == 1, position, item);
                } else {
                    Logger.error(TAG, "getVideoStateByChannelId error: " + (json == null ? "null" : json.toString()));
                    enterRoom(false, position, item);
                }
            }

            @Override
            public void onError(Exception e, int id) {
                Logger.error(TAG, "getVideoStateByChannelId error: " + id, e);
                enterRoom(false, position, item);
            }

        });
    }

    /**
     * Offline: posts the disconnect tip, which ends in the error state on page 1. Online: shows
     * loading and calls the subclass's loadData.
     */
    public void retryLoad() {
        if (!NetworkUtil.isAnyNetworkConnected(getActivity())) {
            Message.obtain(handler, MSG_NETWORK_ERROR, ResHelper.getString4(R.string.tip_networkdisconnect)).sendToTarget();
        } else {
            stateView.showLoading();
            loadData();
        }
    }

    /**
     * Hook for subclasses to request page 1; empty here, so on the base class retryLoad only shows
     * the loading state.
     */
    public void loadData() {

    }

    /**
     * Called by subclasses when a page fails or returns no items. Only a first page with nothing
     * loaded switches to the empty state, even on failure; otherwise msg is toasted if non-empty
     * and the refresh indicator ends. Example: load-more of page 3 returns no lives with msg ""
     * gives no toast, the indicator stops and the items stay.
     */
    public void onLoadResult(int requestPage, String msg) {
        if (requestPage == 1 && CollectionUtils.isListEmpty(liveList)) {
            Message.obtain(handler, MSG_UPDATE_LIST_STATE, STATE_EMPTY).sendToTarget();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtil.show(AppContext2.getApplication(), msg, 0);
            }
            if (mLiveRecyclerList != null) {
                mLiveRecyclerList.onRefreshComplete();
            }

        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_classify_live_page, container, false);
        // Binding must run first because it sets mLiveRecyclerList, which the state layout wraps
        // on the next line.
        unbinder = ButterKnife.bind(this, view);
        stateView = new LiveStateLayout(mLiveRecyclerList);
        stateView.setBackgroundColorRes(R.color.color_f2f5f5);
        stateView.setErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        mLiveRecyclerList.setOnRefreshListener(this);

        // from_type becomes 0 if the bundle lacks it; with no arguments the field keeps
        // FIRST_TAB_INDEX.
        if (getArguments() != null) {
            fromType = getArguments().getInt("from_type");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (liveListCall != null) {
            liveListCall.cancel();
        }
        if (channelStateCall != null) {
            channelStateCall.cancel();
        }

        // A null token removes every pending message and posted Runnable, enterRoom posts
        // included, so none run against unbound views.
        handler.removeCallbacksAndMessages(null);

        // unbind throws IllegalStateException when called a second time, so a repeated
        // onDestroyView is tolerated.
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            // ignored always!!!!
        }
    }

    /**
     * Page 1 shows the error view; later pages keep their items and only end the load indicator.
     */
    private void showEmptyOrFinish() {
        if (pageIndex == 1 && stateView != null) {
            stateView.showError();
        } else if (mLiveRecyclerList != null) {
            mLiveRecyclerList.onRefreshComplete();
        }
    }

    /**
     * Posted to handler so the list change and the navigation run on its looper, also when called
     * from a network callback; position is the adapter position captured at click time.
     */
    private void enterRoom(final boolean canEnter, final int position, final ClassifyLiveModel item) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!canEnter) {
                    // Entry refused: the item is marked not live and only its row is redrawn.
                    ClassifyLiveModel.setNoLivingById(liveList, item.room_id, item.channel_id);
                    adapter.notifyItemChanged(position);
                } else {
                    // The fragment may have been detached between the click and this post.
                    if (getContext() == null) {
                        return;
                    }

                    // Moves the highlight to the entered room; a full redraw is needed because the
                    // row that was highlighted before may differ from position.
                    ClassifyLiveModel.setHighLightById(liveList, item.room_id, item.channel_id);
                    adapter.notifyDataSetChanged();
                    Logger.debug(TAG, BaseLiveFragment.this.getClass().getSimpleName() + " enterRoom id: " + item.room_id + "    cid:" + item.channel_id);
                    // The join type comes from getMobPageId, so it depends on the tab set in
                    // listType.
                    UIHelper.buildEnterRoom(getContext(), item.room_id, item.channel_id)
                            .setCcid(item.ccid)
                            .setAnchorUid(item.uid)
                            .setJoinType(getMobPageId())
                            .setCoverUrl(item.cover)
                            .setRecTokenValue(item.getRecomToken())
                            .setGameType(item.gametype)
                            .setRoomType(item.roomtype)
                            .enter();
                }

            }
        });
    }

    /**
     * Signed-in user's uid as an int, or 0 when the stored uid string is empty; a non-empty string
     * goes through StringUtils.toInt.
     */
    public int getSavedUid() {
        String myUid = UserDataManager.getUidStr();
        if (StringUtils.isEmpty(myUid)) {
            return 0;
        }

        return StringUtils.toInt(myUid);
    }

    /**
     * A listType outside the four constants falls back to "join".
     */
    private String getMobPageId() {
        String pageId = "join";

        if (listType == TYPE_SAME_CATEGORY) {
            pageId = "mob-gameroom-tongleizhibo";
        } else if (listType == TYPE_WATCH_HISTORY) {
            pageId = "mob-gameroom-guankanjilu";
        } else if (listType == TYPE_MY_FOLLOW) {
            pageId = "mob-gameroom-wodeguanzhu";
        } else if (listType == TYPE_CURRENT_CHANNEL) {
            pageId = "mob-gameroom-benpindaozhibo";
        }

        return pageId;
    }

    /**
     * TYPE_CURRENT_CHANNEL and any unknown listType share the default name.
     */
    private String getTabName() {
        String tabName = "本频道直播";
        if (listType == TYPE_SAME_CATEGORY) {
            tabName = "同类直播";
        } else if (listType == TYPE_WATCH_HISTORY) {
            tabName = "观看记录";
        } else if (listType == TYPE_MY_FOLLOW) {
            tabName = "我的关注";
        }

        return tabName;
    }

    /**
     * Sends a click event with the tab name, the target anchor uid and game type, and status "2"
     * in landscape or "1" otherwise.
     */
    public void reportEnterRoomClick(int ccuid, int gametype) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_19_13")
                .addEventClassify("移动端直播间", "个人信息区", "点击")
                .addMainInfoPairs("tab_name", getTabName())
                .addOtherInfoPairs("status", DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? "2" : "1",
                        "to_anchor_uid", ccuid + "",
                        "to_game_type", gametype + "")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
    }


    /**
     * No-op hooks; subclasses override the pull-up one to load the next page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    /**
     * Only used to label state changes in debug logs; other values give "unknow".
     */
    public String getStateName(int state) {
        String stateName;
        switch (state) {
            case STATE_EMPTY:
                stateName = "empty";
                break;
            case STATE_CONTENT:
                stateName = "content";
                break;
            default:
                stateName = "unknow";
                break;
        }

        return stateName;
    }

}
