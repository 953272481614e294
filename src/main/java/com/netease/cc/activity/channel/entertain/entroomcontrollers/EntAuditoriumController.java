/*
 * Feeds the horizontal viewer strip of an entertainment room: it receives user-list callbacks,
 * removes the top-mic user and the current protector, and renders the remaining users through an
 * adapter. List callbacks are first deferred through postIdle for filtering, then posted to a
 * main-looper Handler that applies the change to listAdapter and lays out refreshLayout again.
 * viewerList, listAdapter and the protector LiveData taken from ProtectorRankController are shared
 * by these paths. onViewCreated must run first, because it finds the views and picks the adapter;
 * onDetach unregisters everything and drops pending messages and the tip.
 */
package com.netease.cc.activity.channel.entertain.entroomcontrollers;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.entertain.adapter.EntAuditoriumAdapter;
import com.netease.cc.activity.channel.entertain.manager.GarveVelUserListManager;
import com.netease.cc.activity.channel.entertain.view.StickyRefreshLayout;
import com.netease.cc.activity.channel.game.adapter.GameAuditoriumAdapter;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.config.kvconfig.UserProtectorConfig;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.fans.model.AnchorExclisiveProtectorInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.userlist.UserListHelper;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager;

import app.room.di.ViewRoomController;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.userlist.UserListCallback;
import app.userlist.UserListCallbackRegistry;

import ranktab.SolneNiaLongClickEvent;

import app.util6.CollectionUtils;
import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

import app.channel.room.UserListBridge;

import app.chat2.HallGuard;

import app.component.ServiceRegistry;

import app.roomcontroller.ControllerRegistry;

import telmevia.SolneNiaView;

import room.gametype.GameCategoryUtil;

import lordenor.gametype.GameTypeEvent;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Registers itself as the UserListCallback, with protectorManager on the entertainment path or
 * with the room's UserListBridge on the game path, so list changes arrive through the overrides
 * below.
 */
@FragmentScope
public class EntAuditoriumController extends ViewRoomController implements UserListCallback {

    private static final String TAG = "EntAuditoriumController";
    /**
     * Both views are set in initViews; the handler calls refreshLayout.requestLayout() without a
     * null check, so list messages must not be handled before onViewCreated.
     */
    public StickyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Points at entAdapter or gameAdapter, whichever setupAdapter chose; every handler case is
     * skipped while it is null.
     */
    private userlist.UserListCallback listAdapter;
    /**
     * Handler message codes: each sender puts the payload in msg.obj for the matching case to cast
     * back, and arg1 carries the page number or the updateCount flag.
     */
    private static final int MSG_ADD_VIEWERS = 60;
    private static final int MSG_UPDATE_VIEWERS = 61;
    private static final int MSG_REMOVE_VIEWERS = 62;
    private static final int MSG_REFRESH_PROTECTOR = 63;
    private static final int MSG_UPDATE_POSITION = 64;
    private static final int MSG_REFRESH_PAGE = 65;
    /**
     * Local viewer list handed to UserListHelper for filtering; removeViewers deletes entries from
     * it by eid.
     */
    private List<UserListItemModel> viewerList = new ArrayList<>();
    /**
     * Supplies paged guest lists to this controller's callbacks; it is released in onDetach.
     */
    private GarveVelUserListManager protectorManager = new GarveVelUserListManager();
    private EntAuditoriumAdapter entAdapter;
    private GameAuditoriumAdapter gameAdapter;
    /**
     * Kept in a field so that the same instance can be both observed and later removed from the
     * LiveData.
     */
    private Observer<AnchorExclisiveProtectorInfo> protectorObserver = info -> onProtectorInfoChanged(info);
    /**
     * Bound to the main looper, so adapter and layout updates run on the UI thread whichever
     * thread posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_PROTECTOR:
                    // The payload comes from buildExcludeUidList; an empty list, meaning no top
                    // uid and no protector, skips the refresh.
                    List<Integer> excludeUidList = (List<Integer>) msg.obj;
                    if (listAdapter != null && CollectionUtils.isNotEmpty(excludeUidList)) {
                        UserListHelper.updateUserList(listAdapter.getUsers(), viewerList, excludeUidList, EntAuditoriumController.this);
                    }
                    break;
                // Takes the list already filtered by handleAddViewers, passes it to the adapter's
                // onUsersRemoved and lays the strip out again.
                case MSG_ADD_VIEWERS:
                    if (msg.obj != null && listAdapter != null) {
                        List<UserListItemModel> list = (List<UserListItemModel>) msg.obj;
                        listAdapter.onUsersRemoved(list);
                        refreshLayout.requestLayout();
                    }
                    break;
                case MSG_REFRESH_PAGE:
                    if (msg.obj != null && listAdapter != null) {
                        List<UserListItemModel> pagelist = (List<UserListItemModel>) msg.obj;
                        // arg1 holds the page given to onUsersAppended, so the adapter inserts the
                        // batch for that page.
                        int page = msg.arg1;
                        listAdapter.onUsersInserted(pagelist, page);
                    }
                    break;
                case MSG_UPDATE_VIEWERS:
                    if (msg.obj != null && listAdapter != null) {
                        List<UserListItemModel> viewers1 = (List<UserListItemModel>) msg.obj;

                        listAdapter.onUsersChanged(viewers1);
                        refreshLayout.requestLayout();
                    }
                    break;
                case MSG_REMOVE_VIEWERS:
                    if (msg.obj != null && listAdapter != null) {
                        List<String> viewer_ids = (List<String>) msg.obj;
                        // arg1 of 1 means updateCount was true: the ids are removed from
                        // viewerList before the adapter sees them; with 0 viewerList is left as it
                        // is.
                        if (msg.arg1 == 1) {
                            removeViewers(viewer_ids);
                        }
                        listAdapter.onNamesUpdated(viewer_ids);
                        refreshLayout.requestLayout();
                    }
                    break;
                case MSG_UPDATE_POSITION:
                    if (msg.obj != null && listAdapter != null) {
                        // The position from onPositionChanged was boxed to an Integer by
                        // sendMessage and is passed on as the count.
                        Integer count = (Integer) msg.obj;
                        listAdapter.onCountChanged(count);
                    }
                    break;
            }
        }
    };

    @Inject
    public EntAuditoriumController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Opens the protector dialog when there is no usable protector for this anchor, and otherwise
     * switches to the guardian tab. The click is reported in both cases, even when GlobalService
     * is missing.
     */
    private void handleProtectorClick(View view, AnchorExclisiveProtectorInfo info){

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            // In special mode any protector with a non-zero uid is accepted, even if its
            // anchor_uid differs from resolveAnchorUid().
            boolean isMiptopProtector = ChannelDataController.getInstance().isSpecialMode() && info != null && info.pinfo != null && info.pinfo.getUid() != 0;
            // Takes the dialog path when info or pinfo is null, the head URL is empty, or the
            // protector belongs to another anchor outside the special-mode exception; e.g. normal
            // mode, top uid 100, anchor_uid 200 leads to the dialog.
            if (info == null || (info.anchor_uid != resolveAnchorUid() && !isMiptopProtector)  || info.pinfo == null || !StringUtils.isNotEmpty(info.pinfo.getHead_url())) {
                SolneNiaView solneNiaService = ServiceRegistry.getService(SolneNiaView.class);
                // The dialog is refused with a toast when SolneNiaView is missing or reports that
                // it is recording.
                if (solneNiaService == null || solneNiaService.isRecording()) {
                    ToastUtil.show(getHostActivity(), ResHelper.getString4(R.string.text_audio_hall_open_protector_web_failed), 1);
                    return;
                }
                // Special mode passes "0"; in normal mode a top uid of 100 gives "100".
                String sudPid = ChannelDataController.getInstance().isSpecialMode() ? "0" : String.valueOf(resolveAnchorUid());
                globalService.showDialogFragment(getHostActivity(),
                        getHostFragmentManager(),
                        sudPid,
                        true);
            }
            else {
                globalService.setLevel(SolneNiaLongClickEvent.TAB_GUARDIAN, false);
            }
        }
        // 有守护信息时 status 为 1，否则为 0
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon("clk_new_1_1_4")
                .addOtherInfo(new ReportInfo().put("status", (info != null && info.pinfo != null) ? "1" : "0"))
                .addLogFromPage("N7133", "244656")
                .send();

    }

    private void refreshProtectorInfo(AnchorExclisiveProtectorInfo info) {
        if (entAdapter != null) {
            entAdapter.setProtectorInfo(info);
        }
    }

    /**
     * Runs on each LiveData change. The adapter always gets the new info via postIdle, but the
     * list is re-filtered only for a null info or one that has pinfo; info with a null pinfo
     * triggers no re-filter.
     */
    private void onProtectorInfoChanged(AnchorExclisiveProtectorInfo info) {
        postIdle(() -> refreshProtectorInfo(info));
        if (info == null) {
            sendMessage(MSG_REFRESH_PROTECTOR, buildExcludeUidList("protect change null"));
        }
        else if (info != null && info.pinfo != null) {
            sendMessage(MSG_REFRESH_PROTECTOR, buildExcludeUidList("protect change"));
        }
    }

    /**
     * Filters users against viewerList and the current exclude uids before posting them to the
     * handler.
     */
    private void handleAddViewers(List<UserListItemModel> users) {
        UserListHelper.removeSpeakerItems(users, viewerList, buildExcludeUidList("onAddViewers"));
        sendMessage(MSG_ADD_VIEWERS, users);
    }

    private void handleRefreshPageViewers(List<UserListItemModel> users, int requestPage) {
        // Uid lists are logged before and after filtering, so the two log lines show which users
        // were dropped.
        UserListHelper.logUidList(users, "onRefreshPageViewersData start");
        UserListHelper.removeSpeakerItems(users, viewerList, buildExcludeUidList("onRefreshPageViewersData"));
        UserListHelper.logUidList(users, "onRefreshPageViewersData end");
        // Built by hand because sendMessage cannot set arg1, which carries the page.
        Message msg = handler.obtainMessage();
        msg.what = MSG_REFRESH_PAGE;
        msg.obj = users;
        msg.arg1 = requestPage;
        msg.sendToTarget();
    }

    private void handleUpdateViewers(List<UserListItemModel> users) {
        // With no top user (uid 0) the list is posted without filtering.
        if (resolveAnchorUid() != 0) {
            UserListHelper.removeSpeakerItems(users, viewerList, buildExcludeUidList("onUpdateViewers"));
        }
        sendMessage(MSG_UPDATE_VIEWERS, users);
    }

    private boolean isAuditoriumEnabled() {
        // Special mode depends on HallGuard alone; otherwise the strip is on unless the session is
        // blocked, since isViewerListDisabled returns false.
        return ChannelDataController.getInstance().isSpecialMode() ?
                HallGuard.isGuardEnabled() :
                !isViewerListDisabled() && !ChannelDataController.getInstance().getSessionManager().isBlocked();
    }

    /**
     * Updates the current user's own row. After login it goes through onUsersRemoved as a one-item
     * list, and after logout its eid goes through onNamesUpdated. Nothing happens if the room info
     * is not a UserListItemModel or there is no adapter yet.
     */
    private void updateSelfProtector(boolean isLogin) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            Object obj = globalService.getCurrentRoomInfo();
            if (obj instanceof UserListItemModel) {
                UserListItemModel currentRoomInfo = (UserListItemModel) obj;
                if (isLogin) {
                    List<UserListItemModel> currentLoginUsers = new ArrayList<>();
                    currentLoginUsers.add(currentRoomInfo);
                    if (listAdapter != null) {
                        listAdapter.onUsersRemoved(currentLoginUsers);
                    }
                }
                else {
                    List<String> currentLoginOutUsers = new ArrayList<>();
                    currentLoginOutUsers.add(currentRoomInfo.eid);
                    if (listAdapter != null) {
                        listAdapter.onNamesUpdated(currentLoginOutUsers);
                    }
                }
            }
        }
    }

    private void setupAdapter() {
        // The game path drops the protector observer and listens to the UserListBridge instead of
        // protectorManager. The other path sets up pull-to-load, observes the protector info with
        // the fragment as lifecycle owner, and listens to protectorManager.
        if (!isGarveVelLayout()) {
            if (getProtectorLiveData() != null) {
                getProtectorLiveData().removeObserver(protectorObserver);
            }
            gameAdapter = new GameAuditoriumAdapter(createGameAdapterListener());
            listAdapter = gameAdapter;
            recyclerView.setAdapter(gameAdapter);
            UserListBridge userListBridge = getAuditoriumService();
            if (userListBridge instanceof UserListCallbackRegistry) {
                ((UserListCallbackRegistry) userListBridge).addCallback(this);
            }
            protectorManager.removeCallback(this);
            return;
        }
        refreshLayout.setiRefresh(new StickyRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh() {
                // 预留回调
            }

            @Override
            public void onReleaseLeft() {
                // Loads more only while pages remain and the room has been entered; the next page
                // is one past the highest page in the adapter's users, e.g. users up to page 2
                // request page 3.
                if (!protectorManager.isLastPage() && ChannelDataController.getInstance().isEnterRoomSuccess()) {
                    long currentPage = GarveVelUserListManager.getMaxPage(entAdapter.getUsers());
                    protectorManager.requestUserListPage(currentPage + 1); // 请求下一页
                }
            }
        });

        entAdapter = new EntAuditoriumAdapter(createEntUserClickListener(), createProtectorClickListener());
        listAdapter = entAdapter;
        // Must follow the assignment of entAdapter, since refreshAdapterMode does nothing while it
        // is null.
        refreshAdapterMode();
        if (getProtectorLiveData() != null) {
            getProtectorLiveData().observe(getHost().getFragment(), protectorObserver);
        }
        recyclerView.setAdapter(entAdapter);
        protectorManager.addCallback(this);
    }

    /**
     * Removes every viewerList entry whose eid equals one of the ids, duplicates included;
     * removing through the iterator avoids ConcurrentModificationException during the walk.
     */
    private void removeViewers(List<String> ids) {
        if (CollectionUtils.isNotEmpty(viewerList)) {
            for (String uid : ids) {
                Iterator<UserListItemModel> it = viewerList.iterator();
                while (it.hasNext()) {
                    UserListItemModel item = it.next();
                    if (uid.equals(item.eid)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Reuses a pooled Message and leaves arg1 at 0, so it suits only the cases that ignore arg1.
     */
    private void sendMessage(int messageId, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = messageId;
        msg.obj = obj;
        msg.sendToTarget();
    }

    // 需要从观众列表中排除的 uid：麦序置顶用户与守护
    private List<Integer> buildExcludeUidList(String fromWhere) {
        // Outside special mode a non-zero top uid is excluded; otherwise only a log line is
        // written. The protector uid is added whenever the LiveData holds pinfo. For example, top
        // 100 and protector 200 give [100, 200], and a protector who is also the top user appears
        // twice.
        List<Integer> excludeList = new ArrayList<>();
        int topUid = resolveAnchorUid();
        if (topUid != 0 && !ChannelDataController.getInstance().isSpecialMode()) {
            excludeList.add(topUid);
        }
        else {
            Logger.info("GarveVelUserListManager", fromWhere + "———— getExcludeViewerUidList miptop empty");
        }
        if (!isViewerListDisabled() && getProtectorLiveData() != null) {
            if (getProtectorLiveData().getValue() != null && getProtectorLiveData().getValue().pinfo != null) {
                excludeList.add(getProtectorLiveData().getValue().pinfo.getUid());
            }
        }
        Logger.info("GarveVelUserListManager", fromWhere + "———— getExcludeViewerUidList = " + excludeList);
        return excludeList;
    }

    private GameAuditoriumAdapter.ItemListener createGameAdapterListener(){
        return new GameAuditoriumAdapter.ItemListener() {
            @Override
            public void onTopInserted(int index) {
                if (recyclerView != null) {
                    // Scrolls so that a newly inserted item at the top comes into view.
                    recyclerView.smoothScrollToPosition(index);
                }
            }

            @Override
            public void onUserClicked(int position) {
                if (getHostActivity() != null) {
                    int uid = resolveAnchorUid();
                    // The user card is built from the clicked position and the anchor uid, and is
                    // opened only when the host activity and GlobalService exist.
                    OpenUserCardModel openUserCardModel = new OpenUserCardModel(position, uid, true, false, 1);
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.showUserCard(getHostActivity(), openUserCardModel);
                    }
                }
            }

        };
    }

    private EntAuditoriumAdapter.ProtectorClickListener createProtectorClickListener() {
        return (view, info) -> handleProtectorClick(view, info);
    }

    private int resolveAnchorUid() {
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            // Normal mode parses the session's top uid; special mode reads the master uid from
            // SolneNiaView and returns 0 when that service is missing.
            return StringUtils.parseInt(ChannelDataController.getInstance().getSessionManager().getTopUid());
        }
        else {
            SolneNiaView solneNiaService = ServiceRegistry.getService(SolneNiaView.class);
            return solneNiaService == null ? 0 : solneNiaService.getMasterInfo().uid;
        }
    }

    private void initViews(View view) {
        // Views and the decoration are set up only once, but setupAdapter runs on every call, so a
        // repeated onViewCreated binds the adapter again.
        if (recyclerView == null) {
            refreshLayout = (StickyRefreshLayout) view.findViewById(R.id.srl_anchor_fans_list);
            recyclerView = (RecyclerView) view.findViewById(R.id.ry_anchor_fans_list);
            CatchLayoutCrashLLLayoutManager layout = new CatchLayoutCrashLLLayoutManager(AppContext.getApplication());
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            layout.setLogTag(TAG);
            recyclerView.setLayoutManager(layout);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                        @NonNull RecyclerView.State state) {
                    // Every item gets the right margin except the last, and except the first while
                    // the protector slot is enabled; e.g. with 5 items and the slot on, positions
                    // 1 to 3 get the margin and positions 0 and 4 get 0.
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                    // 启用守护位时第一个条目右侧不留间距
                    boolean intercept = position != state.getItemCount() - 1;
                    boolean isIntercept = !isGarveVelLayout() || !isAuditoriumEnabled() || position != 0;
                    if (intercept && isIntercept) {
                        outRect.right = ResHelper.getDimensionPixelOffset2(
                                R.dimen.list_item_ent_room_auditorium_margin);
                    }
                    else {
                        outRect.right = 0;
                    }
                }
            });
            // With no item animator, list changes are applied without animation.
            recyclerView.setItemAnimator(null);
        }
        setupAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // In special mode the list is requested and the favorite tip scheduled here, while
        // onResume requests the list only outside special mode.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            requestAuditoriumData();
            scheduleFavoriteTip();
        }
    }

    public void refreshAdapterMode() {
        // Keeps the adapter's protector slot in step with isAuditoriumEnabled; it is called from
        // setupAdapter and onPause.
        if (entAdapter != null) {
            entAdapter.setHasProtector(isAuditoriumEnabled());
        }
    }

    @Override
    public void onCountChanged(int size) {
        
    }

    @Override
    public void onUsersLoaded(@NonNull List<UserListItemModel> users) {
        // Filtering is deferred through postIdle, and the result reaches the adapter through the
        // handler.
        postIdle(() -> handleAddViewers(users));
    }

    @Override
    public void onUserNamesChanged(@NonNull List<String> users, boolean updateCount) {
        // Posted straight to the handler without filtering; updateCount is encoded in arg1 as 1 or
        // 0.
        Message msg = handler.obtainMessage();
        msg.what = MSG_REMOVE_VIEWERS;
        msg.obj = users;
        msg.arg1 = updateCount ? 1 : 0;
        msg.sendToTarget();
    }

    @Override
    public void onUsersAppended(List<UserListItemModel> users, int page) {
        postIdle(() -> handleRefreshPageViewers(users, page));
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        EventBusRegisterUtil.register(this);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserListBridge bridge = getAuditoriumService();
        // The bridge is muted on every resume whenever GlobalService provides one.
        if (bridge != null) {
            bridge.setMuted(true);
        }
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            requestAuditoriumData();
        }
    }

    @Override
    public void onPause() {
        // Outside special mode, re-syncs the protector slot and re-filters the current list with
        // fresh exclude uids.
        if (ChannelDataController.getInstance().isSpecialMode()){
            return;
        }
        refreshAdapterMode();
        sendMessage(MSG_REFRESH_PROTECTOR, buildExcludeUidList("onMicTopChanged"));
    }

    @Override
    public void onUsersRemoved(@NonNull List<UserListItemModel> users) {
        postIdle(() -> handleUpdateViewers(users));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        updateSelfProtector(true);
    }

    @Override
    public void onPositionChanged(int position) {
        // The int is boxed into msg.obj and read back as an Integer in the handler.
        sendMessage(MSG_UPDATE_POSITION, position);
    }

    private boolean isViewerListDisabled() {
        return false;
    }

    public void requestAuditoriumData() {
        // Always asks protectorManager for page 1, starting paging over; it is skipped when
        // GameCategoryUtil reports the current room mode. It is called from onResume, onStop and
        // the background GameTypeEvent handler.
        if (!GameCategoryUtil.isCurrentRoomMode()) {
            RoomLogger.log("娱乐贵宾席-Req");
            protectorManager.requestUserListPage(1L);
        }
    }

    /**
     * Anchors a five-second tip to the item at position 0. If that item has no view, it returns
     * before setting the shown flag, so a later schedule can try again.
     */
    private Runnable favoriteTipRunnable = new Runnable() {

        @Override
        public void run() {
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                View itemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(0);
                if (itemView == null) {
                    return;
                }
                // The flag is stored before the tip is shown, so scheduleFavoriteTip will not post
                // the runnable again.
                UserProtectorConfig.setAlreadyShowFavoriteProtectorTip(true);
                new CTip.CTipBuilder().anchorView(itemView)
                        .position(1)
                        .alignEdge(1)
                        .lifecycle(getHostFragment() != null ? getHostFragment().getLifecycle() : null)
                        .setText(ResHelper.getString4(R.string.text_audio_hall_favorite_protector_tip))
                        .delayDismiss(5000L)
                        .yOffset(DensityUtil.dpIntToPx(-3))
                        .setOnTextClickListener((tip, view) -> tip.dismiss())
                        .build()
                        .show();
            }
        }
    };

    /**
     * Posts the tip after 3000 ms, only in special mode and only until the tip has been shown
     * once; onDetach cancels it through manager.
     */
    private void scheduleFavoriteTip() {
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            return;
        }
        if (UserProtectorConfig.getAlreadyShowFavoriteProtectorTip()) {
            return;
        }
        postDelayed(favoriteTipRunnable, 3000L);
    }

    public EntAuditoriumAdapter.AuditoriumListener createEntUserClickListener(){
        return new EntAuditoriumAdapter.AuditoriumListener() {
            @Override
            public void onSlotFilled(int index) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(index);
                }
            }
            @Override
            public void onSlotCleared(int index) {
                // Opens the user card for the slot index and reports the click, both only while a
                // host activity exists.
                if (getHostActivity() != null) {
                    int uid = resolveAnchorUid();
                    OpenUserCardModel openUserCardModel = new OpenUserCardModel(index, uid, true, false, 1);
                    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                    if (globalService != null) {
                        globalService.showUserCard(getHostActivity(), openUserCardModel);
                    }
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_1_1_5")
                            .addLogFromPage("N7133", "244656")
                            .send();
                }
            }
        };
    }

    @Override
    public void onDetach() {
        // Callbacks are removed before protectorManager is released, and pending handler messages
        // are cleared, so no list update reaches a detached view.
        super.onDetach();
        if (protectorManager != null) {
            protectorManager.removeCallback(this);
            protectorManager.release();
        }
        UserListBridge bridge = getAuditoriumService();
        if (bridge instanceof UserListCallbackRegistry) {
            ((UserListCallbackRegistry) bridge).removeCallback(this);
        }
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (manager != null) {
            manager.cancelTask(favoriteTipRunnable);
        }
    }

    public boolean isGarveVelLayout(){
        return true;
    }

    public MutableLiveData<AnchorExclisiveProtectorInfo> getProtectorLiveData() {
        // Looks up ProtectorRankController by class name on each call and returns null when it is
        // absent; every caller checks for that.
        ProtectorRankController controller = (ProtectorRankController) getControllerByName(ProtectorRankController.class.getName());
        return controller != null ? controller.getProtectorInfoLive() : null;
    }

    @Nullable
    public UserListBridge getAuditoriumService(){
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            // getConfig hands on the room's user list manager (getUserInfo is only its self row).
            Object obj = globalService.getConfig();
            // A bridge is returned only when that object implements UserListBridge.
            if (obj instanceof UserListBridge) {
                return (UserListBridge) obj;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event){
        updateSelfProtector(false);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameTypeEvent event) {
        requestAuditoriumData();
    }

}
