/*
 * Shows a dialog that lists a room's live anchors first and then its channel groups, with an
 * optional ad banner as a list footer, and pages both lists by pulling up or scrolling to the end.
 * Anchor pages of ten come through HttpApi. Once the last anchor page arrives, a keyword search is
 * sent through ChannelTcpSender, and a SID6144Event with cid 0x25 carries room details and
 * reception channel ids, which start group channel paging in pages of twenty. Network, TCP and
 * background event callbacks send their UI work through uiHandler on the main looper, which
 * redraws the list, shows toasts and the error view, turns off loading and attaches the banner.
 * roomDetailItems is the one list shared by the adapter and every parser; clicking a room entry
 * expands its group's sub channels, while anchor, tag and banner clicks close the dialog and
 * navigate.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.netease.cc.R;
import com.netease.cc.activity.channel.sub.SubChannelAdapter;
import com.netease.cc.activity.live.view.LiveStateLayout;
import com.netease.cc.banner.GBannerInfo;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.common.ui.NiftyProgressDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.banner.CommonADBanner;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.search.model.AnchorItem;
import com.netease.cc.search.model.ChannelGroupItem;
import com.netease.cc.search.model.ChannelItem;
import com.netease.cc.search.model.RoomDetailItem;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UIHelper;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.NetworkUtil;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import app.collection.CollectionFilter;
import app.collection.KeyExtractor;
import app.follow.FollowResult;
import app.search.ui.SearchResultAdapter;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import login.tcp2.Router;
import rom.RomChecker;
import anchor.AnchorAdapterConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog fragment for showing subchannel details
 */
public class NewSubChannelDialogFragment extends BaseDialogFragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        SearchResultAdapter.OnRoomClickListener, SearchResultAdapter.OnTagClickListener, AnchorAdapterConfig, SearchResultAdapter.OnAnchorClickListener {

    // Launch parameter keys
    private static final String ROOM_ID_KEY = "room_id";
    private static final String CHANNEL_ID_KEY = "channel_id";

    // Pagination constants
    private static final int PAGE_SIZE = 10;
    /**
     * Group channel pages hold 20 entries while anchor pages use PAGE_SIZE of 10; each end-of-data
     * test multiplies its own size by its own page counter.
     */
    private static final int LIVE_PAGE_SIZE = 20;
    private static final int FIRST_PAGE = 1;

    // Handler message codes
    private static final int MSG_DISABLE_LOAD_MORE = 1001;
    private static final int MSG_REFRESH_LIST = 1002;
    private static final int MSG_SHOW_ERROR = 1004;
    private static final int MSG_BANNER_LOADED = 1005;
    private static final int MSG_BANNER_FAILED = 1006;

    private PullToRefreshRecyclerView listView;
    private SubChannelAdapter subChannelAdapter;
    /**
     * Wraps listView and switches between loading, error and content states; it is created in
     * onCreateView after initViews has already sent the first requests, so it is used only from
     * handler messages and the retry click, which all run after onCreateView returns.
     */
    private LiveStateLayout anchorAdapter;
    private CommonADBanner adBanner;
    /**
     * Set on the main thread by MSG_BANNER_LOADED and cleared by loadBanners; a first-page reload
     * posts it again so the banner footer is added again.
     */
    public List<GBannerInfo> bannerList;
    /**
     * Kept only so onDestroyView can cancel it.
     */
    private RequestCall bannerRequest;

    /**
     * Set by onRoomClick before the sub channel request; parseChildChannels and refreshChannelItem
     * both read it.
     */
    private RoomDetailItem selectedItem;
    private String roomName = "";
    /**
     * This field and those through seatNum are filled by parseRoomInfo and are used only to build
     * the first group page.
     */
    private int rootChannel;
    /**
     * Null until parseRoomInfo runs; it then holds the ids used to flag reception sub channels,
     * rooms and groups.
     */
    private List<Integer> receptionChannelIds;
    /**
     * Defaults, like channelId below, that onCreateView overwrites from the arguments whenever a
     * Bundle was set.
     */
    private int roomId = 30;
    private int appId;
    private int participantNum = 0;
    private int mode = 0;
    private int seats = 0;
    private int seatNum = 0;
    private NiftyProgressDialogBuilder progressDialog;
    /**
     * Last anchor page asked for; requestLivingRooms advances it before sending, and its error
     * path steps it back.
     */
    private int channelPage = 1;
    private int channelId = 1;
    // Group channel page number
    private int groupPage = 1;
    // Whether all anchors are loaded
    private volatile boolean noMoreAnchors = false;
    // Whether more group channels can be loaded
    private volatile boolean groupLoaded = false;
    /**
     * Backing list of subChannelAdapter; the adapter learns of changes only through
     * MSG_REFRESH_LIST, notifyItemChanged or showRoom.
     */
    private List<RoomDetailItem> roomDetailItems = new ArrayList<>();
    // Activity is stopped or not
    private boolean isStopped = false;
    /**
     * Uids of the loaded anchors; a first page replaces the set and later pages go through
     * addDistinctInto, and onEventCare updates rows only for uids found here.
     */
    private Set<Integer> anchorIds = new HashSet<>();

    /**
     * Keys anchors by uid for the CollectionFilter calls in parseAnchorPage.
     */
    private KeyExtractor<Integer, AnchorItem> idExtractor = item -> toAnchorId(item);

    /**
     * Bound to the main looper so work from network, TCP and background event threads reaches the
     * views there; returning false also lets the Handler's own handleMessage run, which does
     * nothing by default.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISABLE_LOAD_MORE:
                    // Sent when group pages run out; clearing groupLoaded also makes onScrollToEnd
                    // and onPullUpToRefresh stop asking for more.
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    groupLoaded = false;
                    break;
                case MSG_REFRESH_LIST:
                    // The first data to arrive replaces the loading or error view with the list.
                    if (!anchorAdapter.isContentShown()) {
                        anchorAdapter.showContent();
                    }
                    subChannelAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    break;
                case MSG_SHOW_ERROR:
                    // arg1 == 1: dismiss the progress dialog; arg2: toast text
                    if (msg.arg1 == 1) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showToast(AppContext2.getApplication(), msg.arg2, 0);
                    listView.onRefreshComplete();
                    // This runs before the rollback that requestLivingRooms queues, so a failed
                    // first page (channelPage 1) swaps in the error view, while a failed page 3
                    // keeps the rows and only toasts.
                    if (channelPage == FIRST_PAGE && !noMoreAnchors) {
                        // Show network error icon
                        anchorAdapter.showError();
                    }
                    break;
                case MSG_BANNER_LOADED:
                    // obj is the list from parseBanners or the cached list posted again by
                    // requestLivingRooms; each such message builds a new CommonADBanner footer,
                    // and autoplay starts only while the user-visible hint is set.
                    bannerList = (List<GBannerInfo>) msg.obj;
                    boolean isBannerAvailable = bannerList != null && bannerList.size() > 0;
                    if (isBannerAvailable && getActivity() != null) {
                        adBanner = new CommonADBanner(getActivity());
                        adBanner.setGBannerData(bannerList, bannerClickListener);
                        if (subChannelAdapter != null) {
                            subChannelAdapter.addFooterView(adBanner);
                        }
                        if (getUserVisibleHint()) {
                            adBanner.startAutoPlay();
                        }
                    }
                    break;
                case MSG_BANNER_FAILED:
                    // Failed to load banner data
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Whether page can load more data
     */
    private boolean canUpdateList() {
        // Used only by parseGroupPage; while the fragment is stopped a group page is dropped
        // unless the list is still empty.
        return CollectionUtils.isNullOrEmpty(roomDetailItems) || !isStopped;
    }

    /**
     * Linear search of roomDetailItems for the first row whose anchorItem has this uid, skipping
     * rows without an anchor; -1 when none matches.
     */
    private int findAnchorPosition(int uid) {
        int count = roomDetailItems.size();
        for (int i = 0; i < count; i++) {
            LiveItemModel anchor = roomDetailItems.get(i).anchorItem;
            if (anchor != null && anchor.uid == uid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the progress dialog first; on success parseChildChannels ends in refreshChannelItem,
     * which dismisses it, and on failure MSG_SHOW_ERROR with arg1 1 dismisses it.
     */
    private void requestSubChannels(String cids) {
        UiTools.showMessageDialog(
                progressDialog,
                getString(R.string.tip_load_channelist),
                true
        );
        ChannelTcpSender.fetchByCids(cids).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                parseChildChannels(result);
            }

            @Override
            public void onError(Throwable t) {
                Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.tips_request_subchannel_failed).sendToTarget();
            }
        });
    }

    /**
     * Built from roomId, so it gives the right URL only after onCreateView has read the arguments.
     */
    private String getRoomIdKey() {
        return HttpApi.buildRoomUrl(String.valueOf(roomId));
    }

    /**
     * With no network it posts an error with arg1 1 and returns before touching channelPage or the
     * list. A reload resets the page, the rows and noMoreAnchors and posts cached banners again;
     * otherwise it asks for channelPage + 1, e.g. page 2 after page 1.
     */
    private void requestLivingRooms(boolean dropHistory) {
        if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.text_network_disconnected_tip).sendToTarget();
            return;
        }
        if (dropHistory) {
            channelPage = 1;
            roomDetailItems.clear();
            // Reset no more data
            noMoreAnchors = false;
            //Add banner data first
            if (bannerList != null && bannerList.size() > 0) {
                Message.obtain(uiHandler, MSG_BANNER_LOADED, bannerList).sendToTarget();
            }
        }
        // channelPage is set before sending so the error rollback can tell whether a later request
        // has moved it since.
        final int requestPage = dropHistory ? FIRST_PAGE : (channelPage + 1);
        channelPage = requestPage;
        HttpApi.getRoomComments(roomId, requestPage, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int errorCode) {
                Message.obtain(uiHandler, MSG_SHOW_ERROR, 0, R.string.tips_request_living_room_failed).sendToTarget();
                // Queued after the error message, so the handler still sees the failed page, then
                // steps back so the next pull-up asks for that page again.
                uiHandler.post(() -> {
                    if (channelPage == requestPage) {
                        channelPage = requestPage - 1;
                    }
                });
            }

            @Override
            public void onResponse(JSONObject json, int code) {
                // Set again because parseAnchorPage reads channelPage, not requestPage, to tell a
                // first page from a later one.
                channelPage = requestPage;
                parseAnchorPage(json);
            }
        });
    }

    /**
     * groupPage is set before sending, e.g. 1 on a reload or 3 after page 2, and parseGroupPage
     * reads it to choose between the header page and a plain page; this path has no network check.
     */
    private void requestGroupChannels(boolean dropHistory) {
        int requestPage = dropHistory ? FIRST_PAGE : (groupPage + 1);
        groupPage = requestPage;
        ChannelTcpSender.fetchPage(roomId, requestPage, LIVE_PAGE_SIZE).subscribe(new NoErrorConsumer<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // Posted so the shared list is only changed on the main thread.
                uiHandler.post(() -> parseGroupPage(result));
            }

            @Override
            public void onError(Throwable t) {
                Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.tips_request_subchannel_failed).sendToTarget();
            }
        });
    }

    /**
     * Sends a keyword search with the room id as text and FIRST_PAGE; nothing is read back here.
     * It runs once anchor paging ends, and group paging starts only when onEvent(SID6144Event)
     * receives cid 0x25 with code 0.
     */
    private void requestAnchors(int roomId) {
        ChannelTcpSender.getInstance(AppContext2.getApplication()).searchByKeyword(
                String.valueOf(roomId),
                FIRST_PAGE,
                1
        );
    }

    /**
     * Builds the adapter over roomDetailItems and makes this fragment every click and header
     * listener, then starts the banner and first anchor page loads; onCreateView sets up the pull
     * mode, state layout and progress dialog only afterwards.
     */
    private void initViews(View parent) {
        parent.findViewById(R.id.layout_common_top).setVisibility(View.GONE);
        listView = (PullToRefreshRecyclerView) parent.findViewById(R.id.room_detail_list);
        listView.setGravity(Gravity.NO_GRAVITY);
        subChannelAdapter = new SubChannelAdapter(getActivity(), roomDetailItems);
        subChannelAdapter.setMode(ChannelDataController.getInstance().getRoomMode());
        subChannelAdapter.setLoadingState(channelId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.getRefreshableView().setLayoutManager(layoutManager);
        listView.getRefreshableView().setAdapter(subChannelAdapter);
        listView.setOnRefreshListener(this);
        subChannelAdapter.setOnAnchorClickListener(this);
        subChannelAdapter.setOnTagClickListener(this);
        subChannelAdapter.setHeaderData(this);
        subChannelAdapter.setOnRoomClickListener(this);

        // Load banner data
        loadBanners();

        reloadAll();
    }

    private static Integer toAnchorId(AnchorItem item) {
        return item.uid;
    }

    /**
     * Main-thread end of a sub channel load: redraws selectedItem and closes the dialog opened by
     * requestSubChannels.
     */
    private void refreshChannelItem() {
        subChannelAdapter.showRoom(selectedItem);
        progressDialog.dismiss();
    }

    /**
     * Retry from the error view; it reloads anchors only, while pull-down also reloads banners.
     */
    private void onRefreshClick(View v) {
        anchorAdapter.showLoading();
        // Load data directly
        reloadAll();
    }

    /**
     * Drops the cached banner and list before building the GET; parseBanners or MSG_BANNER_FAILED
     * handles the result.
     */
    private void loadBanners() {
        bannerList = null;
        adBanner = null;
        bannerRequest = HttpRequestUtil.createGetRequest(getRoomIdKey(), new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int errorCode) {
                Message.obtain(uiHandler, MSG_BANNER_FAILED).sendToTarget();
            }

            @Override
            public void onResponse(JSONObject json, int code) {
                parseBanners(json);
            }
        });
    }

    @Override
    public void onTagClick(int clickChannelId, String channelName) {
        // The dialog closes first, and the room is entered only if the fragment is still attached.
        dismiss();
        if (getActivity() != null) {
            Logger.info("TAG_GAME_ROOM", "NewSubChannelDialogFragment-#onEnterRoom()... " +
                    "roomId:" + roomId + ", channelId:" + clickChannelId);
            UIHelper.buildEnterRoom(getActivity(), roomId, clickChannelId)
                    .setJoinType("join")
                    .enter();
        }
    }

    /**
     * Anchors are paged first; group pages are requested only after noMoreAnchors is set and the
     * first group page has set groupLoaded. When neither holds, nothing is requested.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (!noMoreAnchors) {
            // Loading room data
            requestLivingRooms(false);
        } else if (groupLoaded) {
            // Loading group data
            requestGroupChannels(false);
        }
    }

    /**
     * Unlike the retry click, this also reloads the banner before starting again from the first
     * anchor page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //down refresh
        loadBanners();
        reloadAll();
    }

    /**
     * Returns -1 when detached; onCreateDialog passes this to DeviceInfo.isPortraitRotation to
     * choose the dialog layout.
     */
    public int getOrientation() {
        if (getActivity() != null) {
            return getActivity().getRequestedOrientation();
        }
        return -1;
    }

    /**
     * Create sub channel dialog
     *
     * @param roomId    room id
     * @param channelId channel id
     * @return dialog instance
     */
    public static NewSubChannelDialogFragment newInstance(int roomId, int channelId) {
        // onCreateView reads these arguments; without them roomId and channelId keep their field
        // defaults.
        NewSubChannelDialogFragment dialog = new NewSubChannelDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ROOM_ID_KEY, roomId);
        args.putInt(CHANNEL_ID_KEY, channelId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (DeviceInfo.isPortraitRotation(getOrientation())) {
            return new DialogHelper.Builder()
                    .setOrientation(1)
                    .setActivity(getActivity())
                    .create();
        } else {
            int visibilityFlag = -1;
            if (!DeviceInfo.hasStatusBar(getActivity())) {
                visibilityFlag = 4;
            }
            return new DialogHelper.Builder()
                    .setActivity(getActivity())
                    .setOrientation(0)
                    .setSystemUiVisibility(visibilityFlag)
                    .create();
        }
    }

    /**
     * Arguments are read before initViews so the first banner and anchor requests use the real
     * roomId, and EventBus is registered before any request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_search_room_detail, container, false);
        root = RomChecker.findView(getActivity(), root);

        if (getArguments() != null) {
            roomId = getArguments().getInt(ROOM_ID_KEY);
            channelId = getArguments().getInt(CHANNEL_ID_KEY);
        }

        EventBusRegisterUtil.register(this);

        initViews(root);
        // Group paging stays off until parseGroupPage loads the first group page.
        groupLoaded = false;
        progressDialog = new NiftyProgressDialogBuilder(getActivity());

        // Only pulling from the end is allowed, to load more rows; parseAnchorPage and
        // MSG_DISABLE_LOAD_MORE later turn it off.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        anchorAdapter = new LiveStateLayout(listView);
        anchorAdapter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.default_bg_color));
        anchorAdapter.showLoading();
        anchorAdapter.setErrorClickListener(v -> onRefreshClick(v));

        // Loads the next page when the list is scrolled to its end
        listView.getRefreshableView().addOnScrollListener(new PullToRefreshRecyclerView.OnScrollToEndListener() {
            @Override
            public void onScrollToEnd() {
                // Stops only once anchors are done and group paging is not active; otherwise the
                // list is switched to refreshing from its end.
                if (noMoreAnchors && !groupLoaded) {
                    // All data loaded
                    return;
                }
                listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
                listView.setRefreshing();
            }
        });
        return root;
    }

    /**
     * Releases resources
     */
    @Override
    public void onDestroyView() {
        // Removing every callback and message drops queued redraws, toasts, banner attachments and
        // posted parseGroupPage and rollback lambdas, so none of them run against views that are
        // gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        // bannerRequest was assigned by loadBanners during initViews.
        bannerRequest.cancel();
        EventBusRegisterUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * Background-thread handler: only a timeout for sid 0x1800 and cid 0x25, the cid that
     * onEvent(SID6144Event) handles, counts; arg1 1 dismisses the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        if (event.sid != 0x1800 || event.cid != 0x25) {
            return;
        }
        Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.tips_request_subchannel_failed).sendToTarget();
    }

    /**
     * Follow result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCare(FollowResult result) {
        // A successful follow change for a listed anchor updates that row's follow flag and
        // redraws that index; every other result, failures included, shows the tip from consumeTip
        // when it is not empty.
        if (result.isSuccess() && anchorIds.contains(result.uid)) {
            int index = findAnchorPosition(result.uid);
            if (index == -1) {
                return;
            }
            roomDetailItems.get(index).anchorItem.setFollow(result.following);
            subChannelAdapter.notifyItemChanged(index);
        } else {
            String tips = result.consumeTip(isResumed());
            if (StringUtils.isNotEmpty(tips)) {
                ToastUtil.showToast(AppContext2.getApplication(), tips, 0);
            }
        }
    }

    /**
     * Clearing isStopped lets parseGroupPage accept pages again; banner autoplay resumes only
     * while the user-visible hint is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        isStopped = false;
        if (getUserVisibleHint()) {
            updateBannerPlayback(true);
        }
    }

    /**
     * Setting isStopped makes parseGroupPage drop pages while rows are already shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop banner recycle playback
        updateBannerPlayback(false);
        isStopped = true;
    }

    /**
     * Does nothing until MSG_BANNER_LOADED has built a banner, or after loadBanners has cleared
     * it.
     */
    private void updateBannerPlayback(boolean play) {
        if (adBanner == null) {
            return;
        }

        if (play) {
            adBanner.startAutoPlay();
        } else {
            adBanner.stopAutoPlay();
        }
    }

    /**
     * Reload the anchor list from the first page
     */
    private void reloadAll() {
        // Banners are not reloaded here; callers that need them call loadBanners as well.
        requestLivingRooms(true);
    }

    /**
     * A live anchor enters its room with its game type, ccid, uid and recommendation token, while
     * an anchor who is not live opens the profile; either way the dialog then closes, and a
     * detached fragment does nothing.
     */
    @Override
    public void onAnchorClick(AnchorItem item) {
        if (getActivity() == null) {
            return;
        }

        if (item.live()) {
            UIHelper.buildEnterRoom(getActivity(), item.room_id, item.channel_id)
                    .setGameType(item.gametype)
                    .setCcid(item.ccid)
                    .setAnchorUid(item.uid)
                    .setJoinType("mob-gameroom-channel-thisroom")
                    .setRecTokenValue(item.getRecomToken())
                    .enter();
        } else {
            Router.openUserInfo(item.uid, -2);
        }
        dismiss();
    }

    /**
     * selectedItem has to be set before the request because its result is applied to that item;
     * the cid goes out as a one-id string.
     */
    @Override
    public void onRoomClick(RoomDetailItem roomDetailItem, int cid) {
        selectedItem = roomDetailItem;
        requestSubChannels("" + cid);
    }

    /**
     * Login is checked before connectivity, so a logged-out user who is offline is sent to login
     * instead of seeing the offline toast.
     */
    @Override
    public void onFollowClick(int uid) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLoginWithScene("mob_room_sub_channel_follow");
        } else if (!NetworkUtil.isAnyNetworkConnected(AppContext2.getApplication())) {
            ToastUtil.showToast(AppContext2.getApplication(), R.string.text_network_disconnected_tip, 0);
        } else {
            UserInfoHelper.followUser(uid, 1);
        }
    }

    /**
     * Parsing sub channel information
     *
     * @param result sub channel network request return result
     */
    private void parseChildChannels(JSONObject result) {
        // Runs in the ChannelTcpSender consumer and changes the group there, while the redraw is
        // posted. A missing result array or a channelItem that is not a ChannelGroupItem throws
        // into the catch, which posts the error with arg1 1 so the progress dialog closes.
        try {
            JSONObject data = result.optJSONArray("result").getJSONObject(0);
            ChannelGroupItem group = (ChannelGroupItem) selectedItem.channelItem;
            // An expanded group needs no parsing, but the refresh is still posted so the progress
            // dialog closes.
            if (group.isExpanded) {
                uiHandler.post(() -> refreshChannelItem());
                return;
            }
            List<ChannelItem> items = JsonModel.parseArray(data.optJSONArray("subids"), ChannelItem.class);
            group.childs = items;
            // Before parseRoomInfo has run, receptionChannelIds is null and no child is marked;
            // with ids [12], a child whose subid is 12 is flagged.
            if (this.receptionChannelIds != null && roomDetailItems != null) {
                // Mark reception sub channels
                for (ChannelItem item : items) {
                    int childId = item.subid;
                    if (this.receptionChannelIds.contains(childId)) {
                        item.isReception = true;
                    }
                }
            }
            uiHandler.post(() -> refreshChannelItem());
        } catch (Exception e) {
            //Make Toast prompt to update sub channels
            Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.tips_request_subchannel_failed).sendToTarget();
        }
    }

    /**
     * Parse a page of group channel data
     */
    private void parseGroupPage(JSONObject result) {
        // Posted by requestGroupChannels, so it runs on the main thread.
        int total = result.optInt("total");
        List<ChannelGroupItem> channels = JsonModel.parseArray(result.optJSONArray("result"), ChannelGroupItem.class);
        // Parsing happens before this check, but a rejected page adds no rows, sends no redraw and
        // leaves groupLoaded as it was.
        if (!canUpdateList()) {
            // Cannot update list
            return;
        }
        // The first group page adds a header built from parseRoomInfo's fields and the response's
        // number, turns pull-from-end back on and sets groupLoaded so later pull-ups page groups.
        if (groupPage == FIRST_PAGE) {
            int roomCId = result.optInt("number");
            roomDetailItems.addAll(RoomDetailItem.createGroupChannel(roomId, rootChannel, appId, roomCId,
                    roomName, channels, participantNum, ChannelDataController.getInstance().getRoomMode(), mode, this.seats, this.seatNum));
            listView.setModeOnPost(PullToRefreshBase.Mode.PULL_FROM_END);
            groupLoaded = true;
        } else {
            roomDetailItems.addAll(RoomDetailItem.createGroupChannel(channels));
        }

        // Every page walks the whole list again, earlier rows included; viewType 64 rows match by
        // roomItem.channelid and viewType 128 rows by their group's cid.
        if (receptionChannelIds != null && receptionChannelIds.size() > 0) {
            // Mark reception rooms and channel groups
            for (RoomDetailItem roomItem : roomDetailItems) {
                int viewType = roomItem.viewType;
                if (viewType == 64) {
                    if (receptionChannelIds.contains(roomItem.roomItem.channelid)) {
                        roomItem.roomItem.isReception = true;
                    }
                } else if (viewType == 128) {
                    if (roomItem.channelItem instanceof ChannelGroupItem) {
                        ChannelGroupItem tempGroupItem = (ChannelGroupItem) roomItem.channelItem;
                        if (receptionChannelIds.contains(tempGroupItem.cid)) {
                            tempGroupItem.isReception = true;
                        }
                    }
                }
            }
        }
        uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
        // With total 45, page 2 covers 40 so paging goes on, and page 3 covers 60 and turns
        // loading off; total 40 ends at page 2 because the test is <=.
        if (total <= groupPage * LIVE_PAGE_SIZE) {
            // All data loaded
            uiHandler.sendEmptyMessage(MSG_DISABLE_LOAD_MORE);
        }
    }

    /**
     * Parse a page of live anchors
     */
    private void parseAnchorPage(JSONObject result) {
        // Called straight from the HTTP callback, not posted, so roomDetailItems changes on that
        // thread; only the redraw goes through uiHandler.
        int total = result.optInt("size");

        List<AnchorItem> anchors = JsonModel.parseArray(result.optJSONArray("row"), AnchorItem.class);
        // A first page rebuilds anchorIds from scratch; the placeholder row is added when the list
        // then holds exactly one row whose viewType is not 1024.
        if (channelPage == FIRST_PAGE) {
            anchorIds = CollectionFilter.toSet(anchors, idExtractor);
            roomDetailItems.addAll(RoomDetailItem.createLiveAnchor(anchors, true));
            if (roomDetailItems.size() == 1 && roomDetailItems.get(0).viewType != 1024) {
                roomDetailItems.add(RoomDetailItem.createEmpty(R.string.tips_no_room_is_living));
            }
        } else {
            // Later pages go through addDistinctInto with anchorIds, keyed by uid, before they
            // become rows.
            CollectionFilter.addDistinctInto(anchors, anchorIds, idExtractor);
            roomDetailItems.addAll(RoomDetailItem.createLiveAnchor(anchors, false));
        }
        uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
        // With total 25, page 2 covers 20 so paging goes on, and page 3 covers 30, which turns the
        // pull off, sets noMoreAnchors and sends requestAnchors; total 20 ends only at page 3
        // because the test is <.
        if (total < channelPage * PAGE_SIZE) {
            listView.setModeOnPost(PullToRefreshBase.Mode.DISABLED);
            noMoreAnchors = true;
            requestAnchors(roomId);
        }
    }

    /**
     * Runs on the EventBus background thread. It stores the details and reception ids of the entry
     * whose roomId equals this room and starts group paging from page 1; with null input, an empty
     * array or no matching entry, nothing is requested.
     */
    private void parseRoomInfo(JSONObject result) {
        if (result == null) {
            return;
        }
        JSONArray rooms = result.optJSONArray("result");
        if (rooms == null || rooms.length() <= 0) {
            return;
        }
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.optJSONObject(i);
            // This local roomId hides the field, so the comparison goes through this.roomId.
            String roomId = room.optString("roomId");
            if (roomId.equals(String.valueOf(this.roomId))) {
                this.rootChannel = room.optInt("root_channel");
                this.appId = room.optInt("app_id");
                this.roomName = room.optString("name");
                this.participantNum = room.optInt("pnum");
                this.mode = room.optInt("mode");
                this.seats = room.optInt("seats");
                this.seatNum = room.optInt("seat_num");

                // Replaced rather than added to, so a later room-info event drops the earlier ids.
                this.receptionChannelIds = new ArrayList<>();
                JSONArray receptionIdsJSON = room.optJSONArray("receptioncids");
                if (receptionIdsJSON != null && receptionIdsJSON.length() > 0) {
                    for (int j = 0; j < receptionIdsJSON.length(); j++) {
                        int channelId = receptionIdsJSON.optInt(j);
                        receptionChannelIds.add(channelId);
                    }
                }
                // Get basic info successfully, execute channel list request
                requestGroupChannels(true);
                break;
            }
        }
    }

    /**
     * data.banner is turned back into text and parsed with a Gson TypeToken; a missing data or
     * banner object throws inside the try and ends as MSG_BANNER_FAILED. The local list hides the
     * field, which only the handler sets.
     */
    private void parseBanners(JSONObject result) {
        List<GBannerInfo> bannerList;
        try {
            JSONObject data = result.optJSONObject("data");
            JSONArray banner = data.optJSONArray("banner");
            String json = banner.toString();

            bannerList = (List<GBannerInfo>) JsonModel.parseType(json, new TypeToken<List<GBannerInfo>>() {
            }.getType());
            Message.obtain(uiHandler, MSG_BANNER_LOADED, bannerList).sendToTarget();
        } catch (Exception e) {
            Logger.error("banner", "gson parse exception:" + e.toString());
            Message.obtain(uiHandler, MSG_BANNER_FAILED).sendToTarget();
        }
    }

    /**
     * The attachment check comes before dismiss; the item is converted to BannerInfo with
     * mUMengType 1 for clickBanner, together with its channel template and this source tag.
     */
    private final CommonADBanner.OnGBannerClickListener bannerClickListener = new CommonADBanner.OnGBannerClickListener() {
        @Override
        public void onBannerClick(View view, int position, GBannerInfo item) {
            if (getActivity() == null) {
                return;
            }

            // Close current dialog first
            dismiss();

            BannerInfo oldBannerInfo = item.convertToBannerInfo();
            oldBannerInfo.mUMengType = 1;
            GBannerInfo.clickBanner(getActivity(), oldBannerInfo, item.channel_template, "mob-gameroom-channel-ad");
        }
    };

    /**
     * Runs on a background thread; a missing code reads as -1 and counts as a failure. Only cid
     * 0x25 is handled, and on success parseRoomInfo runs on this same thread and starts group
     * paging.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        int code = event.mData.mJsonData.optInt("code", -1);
        if (event.cid == 0x25) {
            if (code == 0) {
                parseRoomInfo(event.mData.mJsonData.optJSONObject("data"));
            } else {
                Message.obtain(uiHandler, MSG_SHOW_ERROR, 1, R.string.tips_request_subchannel_failed).sendToTarget();
            }
        }

    }

}
