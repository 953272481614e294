/*
 * Builds the gift shelf tabs for a room fragment and forwards dialog requests to a
 * GiftDialogManager. loadGifts runs buildGiftTabs through RxUtils and sets the result on
 * GiftTabViewModel's LiveData. Tabs come from the channel config database. Each tab's gifts are
 * reordered so that recently sent ids and anchor gift ids come first, and shelf or restricted
 * gifts are removed. onRoomLeave sends TCP request 41016/33, whose reply fills lastSaleIds and
 * triggers a reload if the dialog is showing; anchor gift and game type events trigger the same
 * reload. giftManager exists only between onRegister and onDestroy, and several methods use it
 * without a null check.
 */
package com.netease.cc.gift.controller;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.gift.di.GiftServiceImpl;
import app.gift2.GiftUtils;
import app.common.GiftSkinHelper;
import app.component.ServiceRegistry;
import app.gift5.GiftLimitManager;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import anchor.gift.AnchorGiftEvent;
import anchor.gift.AnchorGiftListController;
import channel.message.GiftTabViewModel;
import listener.BooleanResultListener;
import room.controller.RoomPanelController;
import lordenor.gametype.GameTypeEvent;
import com.netease.cc.rx2.transformer.RxTransformers;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftTabModel;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteOptionItem;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID42291Event;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.manager.GiftDialogManager;
import com.netease.cc.gift.redpacket.RedPacketManager;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.tcpclient.GiftTcpManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@FragmentScope
public class GiftShelfController extends RxRoomController {

    private static final String TAG = "RoomGiftShelfController";
    // 无效面板(礼物箱)TabId
    private static final int INVALID_TAB_ID = -1;
    // 无效礼物SaleId
    private static final int INVALID_SALE_ID = -1;
    /**
     * Set when a load starts. It is cleared only by reloadIfShowing when the dialog is hidden, and
     * while it is set, non-forced loadGifts calls return at once.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Written from the background 41016 handler and copied in getPriorityIds, so both sides lock
     * on the list itself.
     */
    private final List<Integer> lastSaleIds = new ArrayList<>();
    private final GiftServiceImpl roomCallback;
    @Inject
    public AnchorGiftListController anchorGiftManager;
    @Inject
    public GiftExpireController giftExpireController;
    private GiftDialogManager giftManager;
    /**
     * False after onRegister and true once a 41016/33 reply arrives. It is passed as requestTcp,
     * so priority ordering waits for that reply.
     */
    private boolean lastSaleIdsLoaded;
    private GiftTabViewModel giftTabViewModel;


    @Inject
    public GiftShelfController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
        roomCallback = (GiftServiceImpl) ServiceRegistry.getService(RoomPanelController.class);
    }

    /**
     * Moves each priority id's gift to the front in priority order. A priority id missing from the
     * list is loaded from the database only when it is an anchor gift id. For example, gifts [A1,
     * B2, C3], priority [3, 9, 1] and anchor id 9 with database row D give [C3, D, A1, B2], which
     * is then filtered. The passed list itself is changed by iterator.remove and addAll.
     */
    private List<GiftModel> buildGiftList(List<GiftModel> oriGiftList, List<Integer> priorityIds, List<Integer> anchorGiftIds) {
        if (oriGiftList == null) {
            oriGiftList = new ArrayList<>();
        }
        List<GiftModel> frequentList = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(priorityIds)) {
            for (int saleId : priorityIds) {
                boolean isSet = false;
                for (Iterator<GiftModel> iterator = oriGiftList.iterator(); iterator.hasNext(); ) {
                    GiftModel gift = iterator.next();
                    if (gift != null && gift.SALE_ID == saleId) {
                        frequentList.add(gift);
                        iterator.remove();
                        isSet = true;
                        break;
                    }
                }
                // 礼物列表中没有该礼物时, 若为主播专属礼物则从数据库中取出
                if (!isSet && anchorGiftIds.contains(saleId)) {
                    GiftModel data = ChannelConfigDBUtil.getGameGiftData(saleId);
                    if (data != null) {
                        frequentList.add(data);
                    }
                }
            }
        }

        if (frequentList.size() > 0) {
            oriGiftList.addAll(0, frequentList);
        }
        List<GiftModel> list = new ArrayList<>();
        for (GiftModel item : oriGiftList) {
            // Only gifts that pass both GiftLimitManager checks get initVoiceTextList and enter
            // the result.
            if (GiftLimitManager.getInstance().isShelfGift(item) || GiftLimitManager.getInstance().isRestrictedGift(item)) {
                continue;
            }
            item.initVoiceTextList();
            list.add(item);
        }
        return list;
    }

    private boolean isLiveGiftEnabled() {
        // Always false, so every database query here is made with isSSR false.
        return false;
    }

    private List<GiftTabModel> buildGiftTabs(boolean requestTcp) {
        int channelId = ChannelDataController.getInstance().getTopChannelId();
        int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        boolean isSSR = isLiveGiftEnabled();
        List<GiftTabModel> giftTabModels = ChannelConfigDBUtil.getGameGiftCategoryConfig(1,
                channelId, gameType, GiftUtils.getRoomSource(getActivity3()), isSSR);

        // With no configured tabs, a single default tab is built with an empty category id.
        if (CollectionUtils.isNullOrEmpty(giftTabModels)) {
            // 为空时使用默认值兜底显示
            Logger.info(TAG, "giftTabModels is empty and use default.");
            Pair<List<Integer>, List<Integer>> ids = getPriorityIds(requestTcp, "");
            Logger.infoFormat(TAG, "priorityDisplay:%s, anchorGift:%s", ids.first, ids.second);

            GiftTabModel model = new GiftTabModel();
            model.setGifts(buildGiftList(null, ids.first, ids.second));
            giftTabModels = new LinkedList<>();
            giftTabModels.add(model);

        } else {
            List<GiftTabModel> emptyTabs = new ArrayList<>();
            for (GiftTabModel giftTabModel : giftTabModels) {
                // Each tab gets its own anchor ids from its categoryId, while lastSaleIds is
                // shared by all tabs.
                Pair<List<Integer>, List<Integer>> ids = getPriorityIds(requestTcp, giftTabModel.categoryId);
                Logger.infoFormat(TAG, "category:%s, priorityDisplay:%s, anchorGift:%s", giftTabModel.toString(), ids.first, ids.second);

                List<GiftModel> gifts = buildGiftList(giftTabModel.getGifts(), ids.first, ids.second);
                giftTabModel.setGifts(gifts);
                if (CollectionUtils.isNullOrEmpty(gifts)) {
                    Logger.infoFormat(TAG, "giftTabModel:%s has not gifts will be deleted.", giftTabModel.category);
                    // do not display
                    emptyTabs.add(giftTabModel);
                }
            }

            // Empty tabs are collected during the loop and removed after it, because removing
            // inside the for-each would throw ConcurrentModificationException.
            giftTabModels.removeAll(emptyTabs);
        }
        return giftTabModels;
    }

    @NonNull
    private Pair<List<Integer>, List<Integer>> getPriorityIds(boolean requestTcp, @NonNull String categoryId) {
        List<Integer> priorityIds = new ArrayList<>();
        List<Integer> anchorGiftIds = new ArrayList<>();
        if (anchorGiftManager != null && StringUtils.isNotEmpty(categoryId)) {
            anchorGiftIds.addAll(anchorGiftManager.getGiftIds(categoryId));
        }
        if (requestTcp) {
            synchronized (lastSaleIds) {
                priorityIds.addAll(lastSaleIds);
            }
            for (int id : anchorGiftIds) {
                if (!priorityIds.contains(id)) {
                    priorityIds.add(id);
                }
            }
        }
        return Pair.create(priorityIds, anchorGiftIds);
    }

    /**
     * The database lookup runs only when allowed and when both channelId and gameType are
     * positive. Otherwise the answer comes from anchorGiftManager, which is false once onDestroy
     * has cleared it.
     */
    private boolean hasAnchorGift(int saleId, boolean allowSearchDb) {
        if (allowSearchDb) {
            int channelId = ChannelDataController.getInstance().getTopChannelId();
            int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
            int gameCode = ChannelDataController.getInstance().getRoomStateMachine().getConsumeGameType();
            Object giftModel = null;
            if (channelId > 0 && gameType > 0) {
                giftModel = ChannelConfigDBUtil.getGameGiftConfigAndCacheData(saleId,
                        1, channelId, gameType, gameCode, isLiveGiftEnabled());
            }
            if (giftModel != null) {
                return true;
            }
        }
        com.netease.cc.common.log.Logger.info(TAG, "在数据库与缓存中找不到 判断是否是主播专属礼物");
        if (anchorGiftManager != null) {
            return anchorGiftManager.containsGift(saleId);
        }
        return false;
    }

    private List buildTabsForRequest() throws Exception {
        return buildGiftTabs(lastSaleIdsLoaded);
    }

    private void reloadIfShowing() {
        // A visible dialog is reloaded with force, which bypasses loadingFlag. Otherwise the flag
        // is only cleared, so the next loadGifts call rebuilds the tabs.
        if (isGiftDialogShowing(getChildFragmentManager())) {
            loadGifts(true);
        } else {
            loadingFlag.set(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this makes getPriorityIds and hasAnchorGift skip anchor lookups after
        // destruction.
        anchorGiftManager = null;
        EventBusRegisterUtil.unregister(this);
        roomCallback.setGiftController(null);
        if (giftManager != null) {
            giftManager.release();
            giftManager = null;
        }
    }

    public void checkSaleIdAsync(int saleId, BooleanResultListener listener) {
        // When no tab list is loaded yet, a one-shot observer answers the listener on the first
        // emitted value and then removes itself. loadGifts is still non-forced, so it does nothing
        // while loadingFlag is set.
        if (giftTabViewModel == null || giftTabViewModel.getGiftTabs() == null || giftTabViewModel.getGiftTabs().getValue() == null) {
            if (getGiftTabViewModel() != null && getGiftTabViewModel().getGiftTabs() != null && getFragment3() != null) {
                Observer<List<GiftTabModel>> tmp = new Observer<List<GiftTabModel>>() {
                    @Override
                    public void onChanged(List<GiftTabModel> giftTabModels) {
                        if (listener != null) {
                            listener.onResult(isSaleIdInShelf(saleId));
                        }
                        getGiftTabViewModel().getGiftTabs().removeObserver(this);
                    }
                };
                // The observer is tied to the fragment's view lifecycle, so it is dropped if that
                // view is destroyed first.
                Objects.requireNonNull(getGiftTabViewModel()).getGiftTabs().observe(Objects.requireNonNull(getFragment3()).getViewLifecycleOwner(), tmp);
            }
            loadGifts(false);
        } else if (listener != null) {
            listener.onResult(isSaleIdInShelf(saleId));
        }
    }

    @Nullable
    public GiftTabViewModel getGiftTabViewModel() {
        // Created on first use and scoped to the fragment. It is null whenever no fragment is
        // attached.
        if (getFragment3() == null) {
            return null;
        }
        if (giftTabViewModel == null) {
            giftTabViewModel = ViewModelProviders.of(getFragment3()).get(GiftTabViewModel.class);
        }
        return giftTabViewModel;
    }


    public boolean isSaleIdInShelf(int saleId) {

        Logger.infoFormat(TAG, "[new] saleId = %s", saleId);
        List<GiftTabModel> tabList = null;
        if (giftTabViewModel != null) {
            tabList = giftTabViewModel.getGiftTabs().getValue();
            com.netease.cc.common.log.Logger.info(TAG, "[new] 从viewModel中获取数据");
            if (CollectionUtils.isNotEmpty(tabList)) {
                Iterator iterator = tabList.iterator();

                while (iterator.hasNext()) {
                    GiftTabModel giftTabModel = (GiftTabModel) iterator.next();
                    // Matches against each tab's getSaleIds, so filtered-out gifts are not found
                    // here.
                    if (giftTabModel != null && giftTabModel.getSaleIds().contains(saleId)) {
                        return true;
                    }
                }
            }
        }

        com.netease.cc.common.log.Logger.info(TAG, "[new] viewModel为空 从数据库与缓存中获取数据");
        // The database is searched only when no tab list exists at all. Once tabs are loaded, a
        // miss is checked only against the anchor gift manager.
        return hasAnchorGift(saleId, tabList == null);
    }

    public boolean isSaleIdInGiftList(int saleId) {
        // Only the prop gifts of GiftExpireController's view model are searched, not the shelf
        // tabs.
        List<GiftModel> gifts = giftExpireController.getGiftViewModel().getPropGifts().getValue();
        if (CollectionUtils.isNotEmpty(gifts)) {
            for (GiftModel gift : gifts) {
                if (gift != null && gift.SALE_ID == saleId) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isGiftDialogShowing(FragmentManager fragmentManager) {
        return giftManager != null && giftManager.isShowing(fragmentManager);
    }


    public boolean isRedPacketAutoSelect() {
        boolean hasGlobalService = ServiceRegistry.getService(GlobalService.class) != null;
        // True only when GlobalService is registered, RedPacketManager is enabled and the stored
        // auto-select setting is on.
        return hasGlobalService && RedPacketManager.getInstance().isEnabled() && GiftConfig.getNewRedPacketAutoSelect();
    }

    public void loadGifts(boolean force) {
        // force skips the in-progress check. Without an activity nothing is loaded and loadingFlag
        // is left unchanged.
        if (!force && loadingFlag.get()) {
            return;
        }
        if (getActivity3() == null) {
            return;
        }
        loadingFlag.set(true);
        RxUtils.singleBound(() -> buildTabsForRequest(), this).subscribe(new NoErrorConsumer<Object>() {
            @Override
            public void onNext(@NonNull Object o) {
                // The fragment may be gone by the time the result arrives. In that case the built
                // tabs are dropped.
                if (getGiftTabViewModel() == null) {
                    return;
                }
                giftTabViewModel.getGiftTabs().setValue((List) o);
            }
        });
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Created here and released in onDestroy. showGiftDetail, selectGift, sendGift,
        // clearSelection and bindVoteOption dereference it directly, so they must be called only
        // between these two callbacks.
        giftManager = new GiftDialogManager(getHost());

        EventBusRegisterUtil.register(this);
        roomCallback.setGiftController(this);
        // Reset so tabs built before a fresh 41016 reply are not ordered by stale ids.
        lastSaleIdsLoaded = false;
        EventBusRegisterUtil.register(this);
    }

    public void pauseGiftManager() {
        if (giftManager != null) {
            giftManager.showDiyDialog();
        }
    }

    /**
     * Opens the gift shelf on tab with giftId selected; additions go to the shelf as they are.
     */
    public void showGiftDialog(int tab, int giftId, int num, String additions) {
        if (giftManager != null) {
            giftManager.showGiftDialogWithOptions(tab, giftId, num, additions);
        }
    }

    public void resumeGiftManager() {
        if (giftManager != null) {
            giftManager.dismissDiyDialog();
        }
    }

    public void showGiftDetail(int saleId, String packageId, String parentTabId) {
        giftManager.showGiftActivity(saleId, packageId, parentTabId);
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // RoomControllerManager.onRoomStart sends this callback (ItemEvent) once entering the room
        // is done, so the request goes out while the user is in the room.
        // This request's reply comes back through onEvent(SID41016Event) with cid 33 and refills
        // lastSaleIds.
        TCPClient.getInstance(AppContext2.getApplication()).send(41016,
                33,
                41016,
                33,
                JsonData.obtain(),
                true,
                false);
        GiftTcpManager.getInstance().fetchGiftSkinInfo();

    }

    public void clearFilter() {
        // The same call as clearSelection, but guarded against a missing giftManager.
        applyFilter(INVALID_TAB_ID, INVALID_SALE_ID);
    }

    public void applyFilter(int selectTab, int selectSalId) {
        if (giftManager != null) {
            giftManager.showGiftShelf(selectTab, selectSalId);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        // Only a successful reply with cid 33 is handled, on a background thread.
        if (event.cid == 33 && event.isSuccessful()) {
            JsonData data = event.mData;
            if (data == null || data.mJsonData == null) {
                return;
            }

            //获取刚赠送的礼物信息
            JSONArray jArray2;
            JSONObject data_obj = data.mJsonData.optJSONObject("data");
            if (data_obj == null) {
                return;
            }
            // The ids are replaced only when the reply holds a non-empty array; otherwise the
            // previous ids are kept. Non-positive entries are dropped, so [0, 12, -3, 7] becomes
            // [12, 7].
            if ((jArray2 = data_obj.optJSONArray("last_saleids")) != null && jArray2.length() > 0) {
                synchronized (lastSaleIds) {
                    lastSaleIds.clear();
                    for (int i = 0; i < jArray2.length(); i++) {
                        int saleId = jArray2.optInt(i);
                        if (saleId > 0) {
                            lastSaleIds.add(saleId);
                        }
                    }
                }
            }
            // Set even when the reply held no ids, so later builds use priority ordering from
            // whatever lastSaleIds contains.
            lastSaleIdsLoaded = true;
            if (lastSaleIds.size() > 0) {
                // The reload is moved to the main thread and bound to this controller's lifetime.
                // It happens only when there are ids to put first.
                RxUtils.runOnMainAfterBind(this, () -> reloadIfShowing());
            }
        }
    }


    public void selectGift(int categoryId, int saleId, int isLucky) {
        giftManager.showGiftDialog(categoryId, saleId, isLucky);
    }

    public void sendGift(int categoryId, int saleId, int star, String comeFrom) {
        giftManager.showGiftDialogWithOptions(categoryId, saleId, star, comeFrom);
    }

    public void clearSelection() {
        giftManager.showGiftShelf(INVALID_TAB_ID, INVALID_SALE_ID);
    }

    public void bindVoteOption(VoteOptionItem item, VoteInfo voteInfo) {
        giftManager.showVoteGiftDialog(item, voteInfo);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42291Event event) {
        Logger.info(TAG, "giftSkin SID42291Event:" + event.cid);
        JSONObject json = event.optData();
        if (json == null) {
            return;
        }
        // Only cid 1 updates the gift skin data. Other cids are just logged.
        if (event.cid == 1) {
            GiftSkinHelper.getInstance().updateFromJson(json);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorGiftEvent event) {
        // Anchor gift and game type changes can alter a tab's content. A hidden dialog only clears
        // loadingFlag, so the next load rebuilds.
        reloadIfShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameTypeEvent event) {
        reloadIfShowing();
    }

}
