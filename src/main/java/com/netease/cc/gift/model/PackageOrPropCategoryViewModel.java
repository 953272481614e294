/*
 * Keeps the package and prop gift lists, their red-dot flags and the overdue sale ids, all fed by
 * TCP replies arriving over EventBus. refreshPackages and refreshProps either ask GiftTcpManager
 * for fresh data or reparse a static JSON cache younger than 60 seconds; a cid 23 reply is parsed
 * on a background thread, each sale id is looked up in ChannelConfigDBUtil, and the GiftModel list
 * is posted. applyGoldPacket and applyPointGift keep red packet entries at the front of the prop
 * list. The static caches are shared by every instance and reset on logout and in onCleared.
 */
package com.netease.cc.gift.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.base.RoomPacketEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.gift.redpacket.RedPacketManager;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.tcpclient.GiftTcpManager;

import app.gift2.GiftUtils;
import app.mirizo.MiriZoManager;
import app.state2.SolneNiaEvent;
import giftevent.GiftTipChangeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PackageOrPropCategoryViewModel extends ViewModel {
    private static final String TAG = "PackageOrPropCategoryViewModel";
    /**
     * Static, so fetch times and raw JSON caches are shared by all instances and outlive any one
     * ViewModel; resetCache zeroes them.
     */
    private static long packageFetchTime;
    private static long propFetchTime;
    private static JSONArray propGiftsCache;
    private static JSONArray packageGiftsCache;

    private final MediatorLiveData<List<GiftModel>> packageGifts = new MediatorLiveData<>();
    private final MediatorLiveData<List<GiftModel>> propGifts = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> packageRedDot = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> propRedDot = new MediatorLiveData<>();

    /**
     * Sale ids from the cid 40 reply; the getters hand out these same lists rather than copies.
     */
    private final List<Integer> packageOverdueIds = new ArrayList<>();
    private final List<Integer> propOverdueIds = new ArrayList<>();

    public PackageOrPropCategoryViewModel() {
        // Registered on creation and unregistered in onCleared, so an instance receives events for
        // its whole life.
        EventBusRegisterUtil.register(this);
    }

    public MediatorLiveData<Boolean> getPackageRedDot() {
        return this.packageRedDot;
    }

    public MediatorLiveData<Boolean> getPropRedDot() {
        return this.propRedDot;
    }

    public MediatorLiveData<List<GiftModel>> getPackageGifts() {
        return this.packageGifts;
    }

    public List<Integer> getPackageOverdueIds() {
        return this.packageOverdueIds;
    }

    public MediatorLiveData<List<GiftModel>> getPropGifts() {
        return this.propGifts;
    }

    public List<Integer> getPropOverdueIds() {
        return this.propOverdueIds;
    }

    @Override
    public void onCleared() {
        EventBusRegisterUtil.unregister(this);

        // Clears the posted lists in place, which also empties them for any observer still holding
        // the same list object.
        if (packageGifts.getValue() != null) {
            packageGifts.getValue().clear();
        }

        if (propGifts.getValue() != null) {
            propGifts.getValue().clear();
        }

        packageOverdueIds.clear();
        propOverdueIds.clear();
        // With the caches null, isPackageStale and isPropStale return true, so the next refresh
        // from any instance requests again.
        resetCache();
        super.onCleared();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        resetCache();
    }

    public void refreshPackages() {
        // Stale means at least 60000 ms since the last request or no cache; e.g. fetched at
        // t=10000, a call at t=50000 reparses the cache and one at t=70000 requests again.
        if (isPackageStale()) {
            packageFetchTime = System.currentTimeMillis();
            GiftTcpManager.getInstance().requestNormalGifts();
        } else {
            loadPackageGifts(packageGiftsCache);
        }
    }

    public void refreshProps() {
        if (isPropStale()) {
            propFetchTime = System.currentTimeMillis();
            GiftTcpManager.getInstance().requestSpecialGifts();
        } else {
            loadPropGifts(propGiftsCache);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        // Runs on a background thread, so results leave through postValue. Here cid 23 carries a
        // gift list, 24 a new-item flag, 40 the overdue sale ids, and 25 with code 1 turns a
        // new-item flag off.
        switch (event.cid) {
            case 23:
                JSONObject object = event.optData();
                if (object == null) return;
                // giftType 1 is the package list and 2 the prop list, as in setRedDot; the red dot
                // is set from isSuccessful() before the failure check, so it is posted even for a
                // failed reply.
                int category = object.optInt("giftType");
                setRedDot(category, event.isSuccessful());
                if (event.isFailed()) return;
                GiftTcpManager.getInstance().requestGiftUpdate();
                if (category == 1) {
                    loadPackageGifts(object.optJSONArray("giftList"));
                } else if (category == 2) {
                    loadPropGifts(object.optJSONArray("giftList"));
                }
                break;
            case 24:
                // Any nonzero result skips the update; flag 1 sets the stored flag true and any
                // other value sets it false, announced as GiftTipChangeEvent 0 for packages or 1
                // for props.
                if (event.result != 0) break;
                object = event.mData.mJsonData.optJSONObject("data");
                if (object != null) {
                    boolean flag = (object.optInt("flag") == 1);
                    int giftType = object.optInt("giftType");
                    if (giftType == 1) {
                        GiftConfig.setGameHasNewPackage(flag);
                        EventBus.getDefault().post(new GiftTipChangeEvent(0, flag));
                    } else if (giftType == 2) {
                        GiftConfig.setGameHasNewProp(flag);
                        EventBus.getDefault().post(new GiftTipChangeEvent(1, flag));
                    }
                }
                break;
            case 40:
                if (event.result != 0) {
                    break;
                }
                // Returns rather than breaks when data is missing, so both overdue lists stay as
                // they were.
                object = event.mData.mJsonData.optJSONObject("data");
                if (object == null) {
                    return;
                }
                // saleid_list_1 feeds the package ids and saleid_list_2 the prop ids; each list is
                // rebuilt whole, so ids absent from the reply are dropped, a missing array empties
                // the list, and optInt turns a non-numeric entry into 0.
                JSONArray giftArray = object.optJSONArray("saleid_list_1");
                List<Integer> tempPackageOverDueIds = new ArrayList<>();
                if (giftArray != null) {
                    for (int i1 = 0; i1 < giftArray.length(); ++i1) {
                        tempPackageOverDueIds.add(giftArray.optInt(i1));
                    }
                }

                packageOverdueIds.clear();
                packageOverdueIds.addAll(tempPackageOverDueIds);

                // The overdue flag is stored per user uid and is true when at least one id came
                // back; GiftTipChangeEvent 2 follows, and props use 3.
                GiftConfig.setPackageHasOverdue(UserConfig.getUserUID(), tempPackageOverDueIds.size() > 0);
                EventBus.getDefault().post(new GiftTipChangeEvent(2));

                JSONArray array = object.optJSONArray("saleid_list_2");
                List<Integer> tempPropOverDueIds = new ArrayList<>();
                if (array != null) {
                    for (int i1 = 0; i1 < array.length(); ++i1) {
                        tempPropOverDueIds.add(array.optInt(i1));
                    }
                }

                propOverdueIds.clear();
                propOverdueIds.addAll(tempPropOverDueIds);

                GiftConfig.setPropHasOverdue(UserConfig.getUserUID(), tempPropOverDueIds.size() > 0);
                EventBus.getDefault().post(new GiftTipChangeEvent(3));
                break;

            case 25:
                JsonData oriData = event.mData;
                if (oriData == null) {
                    return;
                }
                object = oriData.mJsonData.optJSONObject("data");
                // optInt defaults code to 0, so only an explicit code 1 clears the flag for
                // giftType 1 or 2.
                if (object != null && object.optInt("code", 0) == 1) {
                    int came = object.optInt("giftType");
                    if (came == 1) {
                        GiftConfig.setGameHasNewPackage(false);
                        EventBus.getDefault().post(new GiftTipChangeEvent(0, false));
                    } else if (came == 2) {
                        GiftConfig.setGameHasNewProp(false);
                        EventBus.getDefault().post(new GiftTipChangeEvent(1, false));
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull RoomPacketEvent event) {
        // Edits a copy of the current prop list and posts it. A null list is reposted as null,
        // because both apply methods return early on null.
        List<GiftModel> models = propGifts.getValue();
        models = models == null ? null : new ArrayList<>(models);
        // Type 2 adds or removes the point packet entry, type 1 the gold packet entry; any other
        // type reposts an unchanged copy.
        if (event.type == 2) {
            applyPointGift(models);
        } else if (event.type == 1) {
            applyGoldPacket(models);
        }
        propGifts.postValue(models);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull SolneNiaEvent event) {
        // Types 1 and 2 both re-apply only the gold packet entry, working on a copy as the
        // RoomPacketEvent handler does.
        if (event.type == 1 || event.type == 2) {
            List<GiftModel> models = propGifts.getValue();
            models = models == null ? null : new ArrayList<>(models);
            applyGoldPacket(models);
            propGifts.postValue(models);
        }
    }

    /**
     * Categories other than 1 and 2 post nothing.
     */
    private void setRedDot(int category, boolean hasRedDot) {
        if (category == 1) {
            packageRedDot.postValue(hasRedDot);
        } else if (category == 2) {
            propRedDot.postValue(hasRedDot);
        }
    }

    private void loadPackageGifts(final JSONArray gifts) {
        // The raw array is cached before parsing, and a null array is cached as null, which makes
        // isPackageStale true on the next refresh, while an empty list is posted at once.
        packageGiftsCache = gifts;
        if (gifts == null) {
            packageGifts.postValue(new ArrayList<>());
            return;
        }
        // Parsing and database lookups run in a background single; its result 0 is unused, since
        // the list leaves through postValue in parsePackageGifts.
        RxUtils.singleOnBackground(() -> parsePackageGifts(gifts)).subscribe();
    }

    private Integer parsePackageGifts(JSONArray array) throws Exception {
        List<GiftModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                int saleId = obj.optInt("saleid");

                GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(saleId);
                // Entries with no database row or with model type 2 are dropped; e.g. ids [101,
                // 102] with 102 missing give a one-item list.
                if (giftModel != null && giftModel.type != 2) {
                    // Works on a copy from GiftModel.newInstance instead of the looked-up model;
                    // if copying fails, an empty GiftModel carries only the count and expiry.
                    GiftModel tempModel = GiftModel.newInstance(giftModel);
                    if (tempModel == null) {
                        Logger.warn(TAG, "parsePackageGiftData clone:%s failed!", giftModel.SALE_ID);
                        tempModel = new GiftModel();
                    }
                    tempModel.cn = obj.optInt("num");
                    tempModel.expireTimeArray = GiftUtils.parseExpireInfoList(obj.optJSONArray("expire_info"));
                    models.add(tempModel);
                }
            }
        }
        packageGifts.postValue(models);
        return 0;
    }

    private void loadPropGifts(final JSONArray gifts) {
        // Same caching rule as loadPackageGifts: a null array is cached and an empty list posted.
        propGiftsCache = gifts;
        if (gifts == null) {
            propGifts.postValue(new ArrayList<>());
            return;
        }
        RxUtils.singleOnBackground(() -> parsePropGifts(gifts)).subscribe();
    }

    private Object parsePropGifts(JSONArray array) throws Exception {
        List<GiftModel> models = new ArrayList<>();
        // 如果道具的红包在，必须在最前面
        addExistingPacketGifts(models);
        // Unlike packages, prop entries of any model type are kept.
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                int saleId = obj.optInt("saleid");
                GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(saleId);
                if (giftModel != null) {
                    GiftModel tempModel = GiftModel.newInstance(giftModel);
                    if (tempModel == null) {
                        Logger.warn(TAG, "parsePropGiftData clone:%s failed!", giftModel.SALE_ID);
                        tempModel = new GiftModel();
                    }
                    fillPropInfo(tempModel, obj);
                    models.add(tempModel);
                }
            }
        }
        // These run after the list is built: the gold packet goes to index 0 and the point packet
        // after the leading packet entries.
        applyGoldPacket(models);
        applyPointGift(models);
        propGifts.postValue(models);
        return 0;
    }

    private void fillPropInfo(@NonNull GiftModel giftModel, @NonNull JSONObject obj) {
        giftModel.cn = obj.optInt("num");
        // revDataTime records when this prop data arrived, in wall-clock milliseconds.
        giftModel.revDataTime = System.currentTimeMillis();
        giftModel.expireTimeArray = GiftUtils.parseExpireInfoList(obj.optJSONArray("expire_info"));
        JSONObject prop = obj.optJSONObject("prop");
        if (prop != null) {
            giftModel.propObject = prop.toString();
        }
        // Missing keys get "other" or "-2", so these four fields are never null after this call.
        giftModel.recomFrom = obj.optString("recom_from", "other");
        giftModel.recomToken = obj.optString("recom_token", "-2");
        giftModel.itemId = obj.optString("item_id", "-2");
        giftModel.ywName = obj.optString("yw_name", "other");
    }

    /**
     * Copies the leading run of packet-type entries from the current prop list, stopping at the
     * first other entry; e.g. [gold, point, propA, gold] yields [gold, point].
     */
    private void addExistingPacketGifts(List<GiftModel> models) {
        List<GiftModel> gifts = propGifts.getValue();
        if (gifts == null) {
            return;
        }

        for (GiftModel model : gifts) {
            if (RoomPacketEvent.isPacketType(model.packetType)) {
                models.add(model);
            } else {
                break;
            }
        }
    }

    private static boolean isPropStale() {
        // Because of Math.abs, a clock moved backwards by 60 s or more also counts as stale.
        return Math.abs(System.currentTimeMillis() - propFetchTime) >= 60000L || propGiftsCache == null;
    }

    private static boolean isPackageStale() {
        return Math.abs(System.currentTimeMillis() - packageFetchTime) >= 60000L || packageGiftsCache == null;
    }

    private void resetCache() {
        packageFetchTime = 0;
        packageGiftsCache = null;
        propFetchTime = 0;
        propGiftsCache = null;
    }

    /**
     * 积分红包
     *
     * @param models 道具礼物列表
     */
    private void applyPointGift(List<GiftModel> models) {
        // A null list or no MiriZoManager instance leaves the list untouched.
        if (models == null || MiriZoManager.getInstance() == null) {
            return;
        }
        if (MiriZoManager.getInstance().hasPackets()) {
            GiftModel pointGift = MiriZoManager.getInstance().getGiftModel();
            if (pointGift == null) {
                return;
            }
            if (models.isEmpty()) {
                models.add(pointGift);
                return;
            }
            // Inserts the point gift at the first non-packet index unless a MiriZo packet already
            // leads the list; e.g. [gold, propA] becomes [gold, point, propA], and [gold] alone
            // becomes [gold, point] through the size check.
            for (int i = 0; i < models.size(); i++) {
                GiftModel model = models.get(i);
                if (!RoomPacketEvent.isPacketType(model.packetType)) {
                    models.add(i, pointGift);
                    break;
                }
                if (RoomPacketEvent.isMiriZo(model.packetType)) {
                    break;
                }
                if (models.size() == 1) {
                    models.add(pointGift);
                    break;
                }
            }
        } else {
            // Without packets, only the first MiriZo entry is removed.
            Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                GiftModel model = (GiftModel) iterator.next();
                if (model != null && RoomPacketEvent.isMiriZo(model.packetType)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 金币红包
     *
     * @param models 道具礼物列表
     */
    private void applyGoldPacket(List<GiftModel> models) {
        // Only index 0 is checked for a gold packet: enabled with [propA] gives [gold, propA], and
        // disabled with [gold, propA] gives [propA].
        if (models == null) {
            return;
        }
        if (RedPacketManager.getInstance().isEnabled()) {
            if (models.size() > 0 && RoomPacketEvent.isGoldPacket(models.get(0).packetType)) {
                return;
            }
            GiftModel giftModel = RedPacketManager.getInstance().toGiftModel();
            if (giftModel == null) {
                return;
            }
            models.add(0, giftModel);
        } else {
            if (models.size() > 0 && RoomPacketEvent.isGoldPacket(models.get(0).packetType)) {
                models.remove(0);
            }
        }
    }
}
