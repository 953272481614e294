/*
 * Loads the room's list of play entrances from a server endpoint and turns each entry into an
 * entrance controller through entranceCreator. Entries that pass the visibility, role and anchor
 * checks are published as normal and feature lists on GalteDexViewModel. RoomAppRequestCallback
 * hands each parsed response back to applyAggregateInfo on the QUEUE_ROOM_PLAY queue.
 * aggregateInfo and readyToCalculate are shared state, so nothing is published until a response is
 * applied and a one-second timer fires. onRegister must run first, since it wires up the view
 * models that filtering reads. Events, closing the room and business visibility changes each queue
 * a recalculation onto the same queue.
 */
package com.netease.cc.selradex.galtedex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import telmevia.SolneNiaView;
import app.channel.AppChannel;
import app.util6.CollectionUtils;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.common.model.RoomAppAggregateInfo;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.queue.CcQueue;
import com.netease.cc.util.HttpRequestUtil;
import com.netease.cc.utils.DeviceInfo;
import app.component.ServiceRegistry;
import app.config5.ApiUrls;
import app.selradex.entrance3.BaseEntranceController;
import selradex.inject.GalteDexItemController;
import app.gift5.GiftLimitManager;
import app.guide.PlayGuideViewModel;
import app.state2.SolneNiaEvent;
import dagger.Lazy;
import app.log4.Logger2;
import selradex.redpoint.GamePlayRedPointControl;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.rx.scheduler.CcRxHelper;
import app.services.GamePluginService;
import user.session.UserDataManager;
import viewmodel.selradex.GalteDexViewModel;
import viewmodel.selradex.RoomAppViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class GalteDexController extends RxRoomController {
    /**
     * Play ids that appendMockModels adds as placeholder models whenever the response lacks them,
     * so an entrance controller is created for each of them.
     */
    private static final String[] PRESET_PLAY_IDS = new String[]{"gamecbg", "talmetor", "luckylottery", "restrictedmall", "star_show_manor", "xunbao", "cc7days_checkin", "taowa"};
    private static final long DELAY_MS = 1000L;
    private PlayGuideViewModel entranceViewModel;  //可能空
    private GalteDexViewModel visibilityViewModel; //可见性管理器
    /**
     * Builds and caches entrance controllers per model; releaseAllEntrances in resetState drops
     * them all before a fresh initial load.
     */
    @Inject
    public GalteDexItemController entranceCreator;
    private RoomAppAggregateInfo aggregateInfo; //房间玩法信息
    /**
     * Holds the last computed normal (not feature) visible entrances; the copy-on-write list lets
     * getVisibleEntrances callers iterate while a recalculation clears and refills it.
     */
    private CopyOnWriteArrayList<BaseEntranceModel> visibleEntrances = new CopyOnWriteArrayList<>();
    /**
     * Live game type captured in onRegister; it is -1 before that and again after resetState.
     */
    private int cachedRoomType = -1;
    private boolean pendingRefresh = false;
    private boolean readyToCalculate = false;
    /**
     * Number of failed requests, read and incremented by RoomAppRequestCallback.onError, which
     * keeps retrying while it is at most 3.
     */
    int retryCount = 0;
    private boolean initEnterSelraDex = false;
    private RoomAppViewModel infoListener; //房间玩法信息,回调
    /**
     * Latest outstanding request, kept so onDestroy can cancel it; each requestRoomAppInfo call
     * overwrites it.
     */
    private RequestCall roomAppRequest;
    /**
     * Supplies the red-point control that receives postReadyCheck when a load ends without data or
     * after entrances are published; Lazy defers creating it until first use.
     */
    @Inject
    public Lazy<GamePlayRedPointControl> dataProvider;

    @Inject
    public GalteDexController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Outside special mode every model passes. In special mode a null model fails, and any other
     * model must match its role list and must not match its blacklist. For example, roleTypeList
     * [2] with the speaker off fails the role check, so the result is false even with no
     * blacklist.
     */
    public boolean isEntranceAvailable(RoomAppModel model) {
        if (!ChannelDataController.getInstance().isSpecialMode())
        {
            return true;
        }
        if (model == null) {
            return false;
        }
        boolean roleMatched = matchesRoleList(model);
        boolean blacklisted = isBlacklisted(model);
        return !roleMatched || blacklisted ? false : true;
    }

    //按角色类型判断是否满足对应条件
    private boolean hasMatchingRole(@NonNull List<Integer> roles) {
        // Returns true on the first role type whose condition holds: 0 always matches, 1 to 6 each
        // map to one service or config check, and other values never match; an empty list yields
        // false.
        for (int roleType : roles) {
            if (roleType == 0) {
                return true;
            }
            if (roleType == 1 && isAnchorGameEnabled()) {
                return true;
            }
            if (roleType == 2 && isLotteryEnabled()) {
                return true;
            }
            if (roleType == 5 && isShowManorEnabled()) {
                return true;
            }
            if (roleType == 4 && isZalrebexDsEnabled()) {
                return true;
            }
            if (roleType == 3 && isInteractionEnabled()) {
                return true;
            }
            if (roleType == 6 && isSelraDexEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each check looks up SolneNiaView again and returns false when the service is absent.
     */
    private boolean isSelraDexEnabled() {
        SolneNiaView entry = ServiceRegistry.getService(SolneNiaView.class);
        return entry != null && entry.isLinking();
    }

    private boolean isInteractionEnabled() {
        SolneNiaView entry = ServiceRegistry.getService(SolneNiaView.class);
        return entry != null && entry.isChannelReady();
    }

    private boolean isAnchorGameEnabled() {
        SolneNiaView entry = ServiceRegistry.getService(SolneNiaView.class);
        return entry != null && entry.canLink();
    }

    private boolean isLotteryEnabled() {
        SolneNiaView entry = ServiceRegistry.getService(SolneNiaView.class);
        return entry != null && entry.isSpeakerOn();
    }

    private boolean isShowManorEnabled() {
        SolneNiaView entry = ServiceRegistry.getService(SolneNiaView.class);
        return entry != null && entry.isPendingLink();
    }

    private boolean isZalrebexDsEnabled() {
        return UserConfig.isZalrebexDs();
    }

    private boolean matchesAnchorCcIdConfig(RoomAppModel model) {
        String myCcId = "";
        SpeakerModel speakerInfo = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speakerInfo != null) {
            myCcId = speakerInfo.ccId;
        }
        // Passes when jumpType is "1", when no anchor list is configured, or when the current
        // speaker's ccId is in the list. The id is parsed to int and boxed as a Double to match
        // the list's numbers, so speaker "12345" matches an entry 12345.0. With no speaker, myCcId
        // stays empty and a non-empty list fails.
        if (model.jumpType.equals("1")
                || model.anchorCCIDConfigList == null
                || model.anchorCCIDConfigList.size() == 0
                || (StringUtils.isNotEmpty(myCcId)
                && model.anchorCCIDConfigList.contains(Double.valueOf(StringUtils.parseInt(myCcId))))) {
            return true;
        }
        return false;
    }

    private boolean isEntranceVisible(RoomAppModel model) {
        if (model == null) {
            return false;
        }
        // An entrance shows only if a live game type is set (not -1) or the model allows showing
        // without live, the model is not flagged modelForInit, and isEntranceAvailable passes.
        boolean canShow = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType() != -1 || model.showNoLive != 0;
        boolean notPendingDelete = !model.modelForInit;
        boolean special = isEntranceAvailable(model);
        return canShow && notPendingDelete && special;
    }

    /***
     * 重置状态
     */
    private void resetState() {
        // Clearing readyToCalculate makes calculateVisibleEntrances a no-op until the
        // post-response timer sets it again, so nothing is published from released controllers.
        readyToCalculate = false;  //准备计算
        entranceCreator.releaseAllEntrances();  //所有入口控制器释放
        pendingRefresh = false;
        cachedRoomType = -1;
    }

    private boolean isBlacklisted(RoomAppModel model) {
        // An empty or null blacklist blocks nothing; otherwise any matching role type blocks, so a
        // list containing 0 always blacklists.
        if (CollectionUtils.isNullOrEmpty(model.blackRoleTypeList)) {
            return false;  //不在黑名单
        }
        return hasMatchingRole(model.blackRoleTypeList);
    }

    private boolean matchesRoleList(RoomAppModel model) {
        // An empty or null role list allows every role.
        if (CollectionUtils.isNullOrEmpty(model.roleTypeList)) {
            return true;
        }
        return hasMatchingRole(model.roleTypeList);
    }

    /**
     * Starts the call with the callback before returning it, so the caller holds a handle it can
     * cancel.
     */
    public static RequestCall buildRoomAppRequest(String url, StringCallback callback) {
        RequestCall call = HttpClient2.getInstance()
                .url(url)
                .build();    //构造请求
        call.execute(callback);
        return call;
    }

    /***
     * 初次获取数据时,创建所有入口
     */
    private void initEnterRoomData(RoomAppAggregateInfo aggregateInfo) {
        // Marking the first load lets updateEntranceData handle later dynamic updates. resetState
        // then drops every earlier controller, and fresh ones are created from the original models
        // with the flag false.
        this.initEnterSelraDex = true;   //初始玩法信息
        resetState();
        List<RoomAppModel> allModels = new ArrayList<>();
        allModels.addAll(aggregateInfo.normalList);
        allModels.addAll(aggregateInfo.featureList);
        // Preset ids are added to this combined list only, not to aggregateInfo, so controllers
        // are created for them but the visibility filtering never sees them.
        appendMockModels(allModels);
        for (RoomAppModel model : allModels) {
            this.entranceCreator.getOrCreateEntranceController(model, false);
        }
    }

    /***
     * 动态更新时,刷新所有入口
     */
    private void updateEntranceData(RoomAppAggregateInfo aggregateInfo) {
        // Dynamic updates are ignored until an initial load has run. Each model is cloned before
        // being passed with the flag true, and a model whose clone fails is skipped after logging.
        Logger.info("DynamicPlayConfig", "handleEntranceDataForUpdatingPlay, initEnterSelraDex = " + this.initEnterSelraDex);
        if (!this.initEnterSelraDex) {
            return;   //无初始数据,忽略
        }
        List<RoomAppModel> allModels = new ArrayList<>();
        allModels.addAll(aggregateInfo.normalList);
        allModels.addAll(aggregateInfo.featureList);
        appendMockModels(allModels);
        for (RoomAppModel model : allModels) {
            try {
                RoomAppModel copyModel = RoomAppModel.newInstance(model);  //拷贝
                this.entranceCreator.getOrCreateEntranceController(copyModel, true);
            } catch (CloneNotSupportedException e) {
                Logger2.error("RoomAppModel", "requestRoomAppInfo RoomAppModel 克隆失败", true);
            }
        }
    }

    /**
     * Submits a failure report with three key=value fields; roomId 100, channelId 200 and gameId
     * "7" give "gametype=7", "rid=100" and "cid=200".
     */
    static void reportPlayFailed(int roomId, int channelId, String gameId) {
        List<String> latelies = new ArrayList<>();
        latelies.add("gametype=" + gameId);
        latelies.add("rid=" + roomId);
        latelies.add("cid=" + channelId);
        ReportUtil.submitReport(AppContext2.getApplication(), "req_play_failed", latelies);
    }

    private Integer calculateOnSolneNiaChange() throws Exception {
        // Wrapped as a callable returning 0 so onEvent can queue it on the room-play queue.
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "SolneNiaDataEvent calculateVisibleEntrances");
        calculateVisibleEntrances();
        return 0;
    }

    /***
     * 请求接口
     */
    void requestRoomAppInfo(int requestFrom) {
        // request_from is 0 for lifecycle loads and 1 for dynamic updates; RoomAppRequestCallback
        // keeps the same value, so a retry repeats the same kind of request.
        RoomLogger.log("玩法-Req");
        Map<String, String> params = new HashMap<>();
        params.put("os_type", AppChannel.getChannelName());
        params.put("version", DeviceInfo.getVersionName(AppContext2.getApplication()));
        params.put("roomid", String.valueOf(ChannelDataController.getInstance().getRoomId()));
        params.put("channelid", String.valueOf(ChannelDataController.getInstance().getChannelId()));
        params.put("request_from", String.valueOf(requestFrom));    //来源
        params.put("req_type", String.valueOf(0));
        params.put("user_uid", String.valueOf(UserDataManager.getUid(0)));
        params.put("gametype", String.valueOf(ChannelDataController.getGameId()));
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo begin " + this);
            this.roomAppRequest = HttpRequestUtil.createPostRequest(ApiUrls.apiHttpsUrl(ApiConstants.aggregateDiscoverListPath),
                    params,
                    new RoomAppRequestCallback(this, requestFrom));
    }

    /***
     * 处理接口返回的玩法信息
     */
    void applyAggregateInfo(RoomAppAggregateInfo aggregateInfo) {
        // With no data nothing is applied and no timer starts, so the published entrances stay as
        // they were; only the ready check is posted.
        if (aggregateInfo == null) {
            this.dataProvider.get().postReadyCheck("requestRoomAppInfo");
            return;
        }
        this.aggregateInfo = aggregateInfo;
        if (!CollectionUtils.isNullOrEmpty(this.aggregateInfo.normalList)) {
            // The guess entry moves to the head of the normal list before controllers are built or
            // any filtering runs, so it comes first in the published order.
            moveGuessModelToFront(this.aggregateInfo.normalList);
        }
        // reqFrom 1 refreshes existing entrances and 0 rebuilds them; any other value changes no
        // controllers but still schedules the recalculation below.
        if (this.aggregateInfo.reqFrom == 1) {
            updateEntranceData(this.aggregateInfo);
        } else if (this.aggregateInfo.reqFrom == 0) {
            initEnterRoomData(this.aggregateInfo);
        }
        // After one second on the room-play queue, bound to the controller's end, the flag is set,
        // the listener gets the info, entrances are recalculated and RoomAppDataRcvEvent is
        // posted; the ready check is posted here only when infoListener exists.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM_PLAY))
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo get data, calculateVisibleEntrances" + this);
                        readyToCalculate = true;
                        if (infoListener != null) {
                            infoListener.postAppInfo(GalteDexController.this.aggregateInfo);
                            GalteDexController.this.dataProvider.get().postReadyCheck("requestRoomAppInfo");
                        }
                        calculateVisibleEntrances();
                        EventBus.getDefault().post(new RoomAppDataRcvEvent(0, null));
                    }
                });
    }

    /***
     * 计算可见的入口;
     */
    private void calculateVisibleEntrances() {
        // Runs only after a response has been applied and its timer has fired. Both lists are
        // filtered again from aggregateInfo on each call, so visibility changes take effect on the
        // next call.
        if (readyToCalculate && this.aggregateInfo != null) {
            ArrayList<BaseEntranceModel> normalEntrances = filterAndConvert(this.aggregateInfo.normalList);   //正常入口
            ArrayList<BaseEntranceModel> featureEntrances = filterAndConvert(this.aggregateInfo.featureList);
            // visibleEntrances keeps only normal entrances; feature entrances are only posted to
            // the view model.
            this.visibleEntrances.clear();
            this.visibleEntrances.addAll(normalEntrances);
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "calculateVisibleEntrances emit data change");
            this.visibilityViewModel.getNormalEntries().postValue(normalEntrances);
            this.visibilityViewModel.getFeatureEntries().postValue(featureEntrances);
            // GiftLimitManager's excluded keys are replaced with the play ids of the current
            // normal visible entrances.
            GiftLimitManager.getInstance().excludedKeys.clear();
            for (BaseEntranceModel entrance : this.visibleEntrances) {
                GiftLimitManager.getInstance().excludedKeys.add(entrance.playId);
            }
        }
    }

    /**
     * Works on a copy of the input, so a null or empty list gives an empty result. A model is kept
     * only if its play id is visible in the view model and both isEntranceVisible and the anchor
     * check pass. Its clone then goes to entranceCreator, and the controller's entrance model is
     * collected in input order. A failed clone or a null controller skips the model.
     */
    public ArrayList<BaseEntranceModel> filterAndConvert(List<RoomAppModel> models) {
        List<RoomAppModel> sourceList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(models)) {
            sourceList.addAll(models);
        }
        ArrayList<BaseEntranceModel> visibleEntrances = new ArrayList<>();
        if (sourceList.size() > 0) {
            Iterator<RoomAppModel> iterator = sourceList.iterator();
            while (iterator.hasNext()) {
                RoomAppModel model = iterator.next();
                RoomAppModel.getPlayType(model);
                if (this.visibilityViewModel.isEntryVisible(model.playId) &&
                        isEntranceVisible(model) &&
                        matchesAnchorCcIdConfig(model)) {   //前置条件
                    BaseEntranceController controller = null;
                    try {
                        RoomAppModel modelClone = RoomAppModel.newInstance(model);
                        controller = this.entranceCreator.getOrCreateEntranceController(modelClone, false);   //入口管理类
                    } catch (CloneNotSupportedException e) {
                        Logger2.error("RoomAppModel", "getVisibleEntrance RoomAppModel 克隆失败", true);
                    }
                    if (controller == null) {
                        continue;
                    }
                    BaseEntranceModel entranceModel = controller.getEntranceModel();
                    visibleEntrances.add(entranceModel);
                }
            }
        }
        return visibleEntrances;    //正常玩法或者是特型玩法;根据条件过滤
    }

    /***
     * 麦序变化时重新计算可见入口
     */
    private Integer calculateOnMicTopChange() throws Exception {
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "onMicTopChanged calculateVisibleEntrances");
        calculateVisibleEntrances();
        return 0;
    }

    /**
     * Stores count 1 or 0 and recalculates only when the wanted visibility differs from the
     * current one; for example, setting an already visible id visible again does nothing.
     */
    private Integer applyBusinessVisibility(String businessId, boolean visible) throws Exception {
        boolean changed = false;
        if (this.visibilityViewModel.isEntryVisible(businessId) != visible) {
            this.visibilityViewModel.putVisibleCount(businessId, visible ? 1 : 0);
            changed = true;
        }
        if (changed) {
            Logger.info("TAG_GAME_ROOM_PLAY_TAB", "setEntranceVisibleByBusiness " + businessId + " show " + visible + " calculateVisibleEntrances");
            calculateVisibleEntrances();
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        // Undoes onRegister: the manager and both view models drop their reference to this
        // controller, events stop, and the last pending request is cancelled.
        super.onDestroy();
        Logger.debug("TAG_GAME_ROOM_PLAY_TAB", "unloadController " + this);
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setGalteDexManager(null);
        }
        if (entranceViewModel != null) {
            entranceViewModel.setPlayEntryPresenter(null);
        }
        if (visibilityViewModel != null) {
            visibilityViewModel.setController(null);
        }
        EventBusRegisterUtil.unregister(this);
        if (this.roomAppRequest != null) {
            Logger2.info("TAG_GAME_ROOM_PLAY_TAB", "requestRoomAppInfo cancel " + this, true);
            this.roomAppRequest.cancel();
        }
    }

    @Override
    public void onRegister() {
        // View models are looked up only when an activity is attached; otherwise
        // visibilityViewModel stays null, yet filtering and applyBusinessVisibility read it.
        super.onRegister();
        EventBusRegisterUtil.register(this);
        SelraDexManager manager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (manager != null) {
            manager.setGalteDexManager(this);
        }
        if (getActivity3() != null) {
            this.entranceViewModel = ViewModelProviders.of(getActivity3()).get(PlayGuideViewModel.class);
            this.entranceViewModel.setPlayEntryPresenter(this);
            this.visibilityViewModel = ViewModelProviders.of(getActivity3()).get(GalteDexViewModel.class);
            this.visibilityViewModel.setController(this);
            this.infoListener = ViewModelProviders.of(getFragment3()).get(RoomAppViewModel.class);
        }
        // Records the live game type at registration time for getCachedRoomType.
        this.cachedRoomType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        this.pendingRefresh = false;
    }

    @Override
    public void onRoomLeave() {
        // Reloads with request_from 0 only outside special mode; onRoomResume covers special mode,
        // and onFinish reloads in every case.
        super.onRoomLeave();
        if (!ChannelDataController.getInstance().isSpecialMode()) {
            requestRoomAppInfo(0);
        }
    }

    /**
     * Counts the normal list of the last applied response, including entries that filtering drops;
     * returns 0 before any response.
     */
    public int getNormalCount() {
        if (this.aggregateInfo != null) {
            return this.aggregateInfo.normalList.size();   //正常玩法列表
        }
        return 0;
    }

    /**
     * Returns the live list, not a copy; its contents change at each recalculation.
     */
    public CopyOnWriteArrayList<BaseEntranceModel> getVisibleEntrances() {
        return this.visibleEntrances;
    }

    /**
     * Applies the same filter and conversion as filterAndConvert but iterates the caller's list
     * directly; a null or empty list gives an empty result.
     */
    public ArrayList<BaseEntranceModel> filterVisibleEntrances(List<RoomAppModel> models) {
        ArrayList<BaseEntranceModel> visibleEntrances = new ArrayList<>();
        if (models != null && models.size() > 0) {
            Iterator<RoomAppModel> iterator = models.iterator();
            while (iterator.hasNext()) {
                RoomAppModel model = iterator.next();
                if (this.visibilityViewModel.isEntryVisible(model.playId)
                        && isEntranceVisible(model)
                        && matchesAnchorCcIdConfig(model)) {   //过滤信息
                    BaseEntranceController controller = null;
                    try {
                        RoomAppModel modelClone = RoomAppModel.newInstance(model);
                        controller = this.entranceCreator.getOrCreateEntranceController(modelClone, false);
                    } catch (CloneNotSupportedException e) {
                        Logger2.error("RoomAppModel", "getVisibleEntrance RoomAppModel 克隆失败", true);
                    }
                    if (controller == null) {
                        continue;
                    }
                    BaseEntranceModel entranceModel = controller.getEntranceModel();
                    visibleEntrances.add(entranceModel);
                }
            }
        }
        return visibleEntrances;
    }

    /**
     * Position of the play id among the normal visible entrances, or -1 if absent; for example,
     * entrances a, b, c and "c" give 2.
     */
    public int indexOfPlayId(String playId) {
        int index = 0;
        Iterator iterator = this.visibleEntrances.iterator();
        while (iterator.hasNext()) {
            if (((BaseEntranceModel) iterator.next()).playId.equals(playId)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Event types 1 to 4 queue a recalculation on the room-play queue; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        switch (event.type) {
            case 1:
            case 2:
            case 3:
            case 4:
                CcRxHelper.flowableOnQueue(CcQueue.QUEUE_ROOM_PLAY, () -> calculateOnSolneNiaChange(), this).subscribe();
                break;
        }
    }

    @Override
    public void onRoomResume() {
        super.onRoomResume();
        if (ChannelDataController.getInstance().isSpecialMode()) {
            requestRoomAppInfo(0);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        requestRoomAppInfo(0);
    }

    public int getCachedRoomType() {
        return this.cachedRoomType;
    }

    /**
     * Closing the room queues a recalculation through calculateOnMicTopChange.
     */
    @Override
    public void onCloseRoom() {
        CcRxHelper.flowableOnQueue(CcQueue.QUEUE_ROOM_PLAY, () -> calculateOnMicTopChange(), this).subscribe();
    }

    /**
     * Can be called from any thread; the change itself is applied on the room-play queue.
     */
    public void scheduleBusinessVisibility(String businessId, boolean visible) {
        CcRxHelper.flowableOnQueue(CcQueue.QUEUE_ROOM_PLAY, () -> applyBusinessVisibility(businessId, visible), this).subscribe();
    }

    /**
     * Handles only cid 111 with result 0 and a data object. The delay is drawn uniformly from 0 to
     * random_time inclusive, and a missing or non-positive value uses 20000, so the reload waits 0
     * to 20000 ms. Each receiver picks its own delay, spreading the reloads before
     * requestRoomAppInfo(1) runs on the room-play queue.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID6144Event event) {
        JSONObject data = event.mData.mJsonData;
        if (event.cid == 111
                && event.result == 0
                && data != null) {
            JSONObject dataObj = data.optJSONObject("data");
            if (dataObj != null) {
                int randomBound = dataObj.optInt("random_time");
                if (randomBound <= 0) {
                    randomBound = 20000;
                }
                int randomValue = new Random().nextInt(randomBound + 1);
                Logger.infoFormat("DynamicPlayConfig", "CID_6144_111_GAME_ROOM_PLAY_DYNAMIC_CONFIG, randomBound = %d, randomTime = %d", randomBound, randomValue);
                Observable.timer(randomValue, TimeUnit.MILLISECONDS)
                        .compose(bindToEnd2())
                        .observeOn(CcRxHelper.getQueueScheduler(CcQueue.QUEUE_ROOM_PLAY))
                        .subscribe(new NoErrorConsumer<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                Logger.info("DynamicPlayConfig", "HANDLE_DYNAMIC_PLAY_CHANGE");
                                GalteDexController.this.requestRoomAppInfo(1);
                            }
                        });
            }
        }
    }

    /**
     * Appends a placeholder for each preset id missing from the list, comparing by playId, so ids
     * already present are not duplicated. For example, a list holding every preset id except
     * "taowa" gains one "taowa" model at its end.
     */
    private void appendMockModels(List<RoomAppModel> allModels) {
        String[] playIds = PRESET_PLAY_IDS;
        int length = playIds.length;
        int i = 0;
        while (true) {
            int found = 0;
            if (i < length) {
                String mockId = playIds[i];
                if (allModels.size() > 0) {
                    for (int j = 0; j < allModels.size(); j++) {
                        if (TextUtils.equals(allModels.get(j).playId, mockId)) {
                            found = 1;
                            break;
                        }
                    }
                }
                if (found == 0) {
                    allModels.add(RoomAppModel.createMockModelForInit(mockId));
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Moves the first model whose link equals the open-guess link to index 0 and keeps the others
     * in order; with no match the list is unchanged, and a, g, b becomes g, a, b.
     */
    private void moveGuessModelToFront(List<RoomAppModel> allModels) {
        int index = -1;
        Iterator<RoomAppModel> it = allModels.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RoomAppModel m = it.next();
            if (m.link.equals("cc://open-guess")) {
                index = allModels.indexOf(m);
                break;
            }
        }
        if (index != -1) {
            RoomAppModel model = allModels.get(index);
            allModels.remove(index);
            allModels.add(0, model);
        }
    }
}
