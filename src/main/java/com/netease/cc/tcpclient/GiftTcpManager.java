/*
 * Builds gift-related TCP requests and exposes gift-related server broadcasts as RxJava streams.
 * Each request method fills a JsonData with a few fields and hands it to TCPClient under a fixed
 * sid and cid pair, with the same pair repeated as the expected reply. The observe methods wrap
 * TcpRxHelper broadcasts and filter them on success; all except the tips stream subscribe on the
 * io scheduler. The combo-gift stream can turn one message into one emission per recipient. The
 * lazily created singleton registers on EventBus when built, and its onEvent handler compares cid
 * 5 replies of sid 41016 with the gift settings held in GiftConfig, then posts an EmptyEvent and
 * shows a toast.
 */
package com.netease.cc.tcpclient;

import com.netease.cc.activity.channel.common.model.UserInfoJsonBuilder;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.ToastUtil;

import app.audio.event.EmptyEvent;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import app.component.ServiceRegistry;

import app.services.UserInfoNavigator;

public class GiftTcpManager {

    private static final String TAG = "GiftTcp";

    public static final int SID_GIFT_CONFIG = 1019;
    public static final int SID_GIFT_PANEL = 1130;
    public static final int SID_GIFT_SKIN = 21645;

    /**
     * 普通礼物
     */
    public static final short GIFT_TYPE_NORMAL = 1;
    /**
     * 特殊礼物
     */
    public static final short GIFT_TYPE_SPECIAL = 2;

    public static final int RESULT_OK = 0;

    /**
     * Compared with the third entry of the settings array in onEvent to choose the gold-gifting
     * toast text.
     */
    public static final int FLAG_ENABLED = 1;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager; reset clears it under the same class lock.
     */
    private static volatile GiftTcpManager instance;

    private GiftTcpManager() {
        // Each new instance registers here, so a manager created after reset registers again.
        EventBusRegisterUtil.register(this);
    }

    public static void requestGiftClickLink(int saleid) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("saleid", saleid);
            // A JSONException from put is logged and the request is dropped rather than thrown to
            // the caller.
            TCPClient.getInstance().send(41731, 1, 41731, 1, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error("requestGiftClickLink", e);
        }
    }

    public static void requestGiftConfig() {
        try {
            JsonData jsonData = JsonData.obtain();
            // The payload is empty, and any exception is caught and only its message is logged.
            TCPClient.getInstance(AppContext.getContext()).send(41016, 40, 41016, 40,
                    jsonData, true, false);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    public static void requestGiftSaleStatus(int saleid) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("saleid", saleid);
            // The catch covers Exception, not only JSONException, so failures inside send are
            // logged by message and never reach the caller.
            TCPClient.getInstance(AppContext.getContext()).send(41016, 41, 41016, 41,
                    jsonData, false, false);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 请求礼物面板数据
     */
    public static void requestGiftPanelData() {
        // There is no try block here, so anything send throws reaches the caller; the payload is a
        // new JsonData instead of one from obtain().
        TCPClient.getInstance(AppContext.getContext()).send(41016, 43, 41016, 43,
                new JsonData(), false, false);
    }

    /**
     * 请求礼物商店刷新
     */
    public static void requestGiftShopRefresh() {
        // This also sends with no try block, so exceptions from send propagate to the caller.
        TCPClient.getInstance().send(41731, 2, 41731, 2,
                JsonData.obtain(), true, true);
    }

    /**
     * 附加用户活跃等级
     */
    public static void attachActiveLevel(JSONObject jsonObject) {
        // Changes the given object in place and does nothing when it is null, when the user is not
        // logged in over TCP, or when the navigator service is not registered.
        UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
        if (jsonObject != null && UserInfoHelper.isTcpLogin() && userInfoNavigator != null) {
            int activeLevel = userInfoNavigator.getUserActiveLevel();
            // A level of 0 counts as having no level, so no "active" key is added; for level 5 the
            // object gains "active":{"level":5}.
            if (activeLevel != 0) {
                try {
                    JSONObject jsonActive = new JSONObject();
                    jsonActive.put("level", activeLevel);
                    jsonObject.put("active", jsonActive);
                } catch (JSONException e) {
                    Logger.error(TAG, e);
                }
            }
        }
    }

    /**
     * 包装徽章信息
     */
    public static void attachBadge(JsonData jsonData) throws JSONException {
        //拼装用户徽章信息
        jsonData.mJsonData.put("badge", UserInfoJsonBuilder.getUserBadgeInfoSimplified());
    }

    /**
     * The page size is fixed at 100; the type is GIFT_TYPE_NORMAL or GIFT_TYPE_SPECIAL when called
     * from requestNormalGifts or requestSpecialGifts.
     */
    private void requestGiftsByType(int type) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("pageSize", 100);
            jsonData.mJsonData.put("giftType", type);
            TCPClient.getInstance().send(41016, 23, 41016, 23,
                    jsonData, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    public static void requestGiftRankList() {
        // cid 2 of sid 41888 asks for the user's gift sending limits, which GiftLimitManager reads.
        final int cid_gift_limit = 2;

        TCPClient.getInstance(AppContext.getBapplication()).send(41888, cid_gift_limit, 41888, cid_gift_limit,
                JsonData.obtain(), true, false);
    }


    public static GiftTcpManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made inside
        // the lock, keeps two threads that both saw null from building two managers, each of which
        // would register on EventBus.
        if (instance == null) {
            synchronized (GiftTcpManager.class) {
                if (instance == null) {
                    instance = new GiftTcpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops this instance and its EventBus registration, so the next getInstance() starts from a
     * fresh manager.
     */
    public void reset() {
        // Unregistering happens before the lock and whether or not this is still the current
        // instance. The identity check stops a stale manager's reset from clearing a newer
        // instance.
        EventBusRegisterUtil.unregister(this);
        synchronized (GiftTcpManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    //region 响应
    /**
     * 获取礼物配置表
     */
    public static Observable<JSONObject> observeGiftConfig() {
        // Emits the whole reply object, not its data part, for each successful broadcast.
        return TcpRxHelper.broadcastObservable(42114, 2)
                .filter(RxJsonUtils.successFilter())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取礼物tips表
     */
    public static Observable<JSONObject> observeGiftTips() {
        // Only the data part of a successful broadcast passes, and null results are dropped; no
        // subscribeOn is applied here.
        return TcpRxHelper.broadcastObservable(41025, 17)
                .flatMap(RxJsonUtils.dataIfSuccessMapper())
                .filter(RxJsonUtils.notNullFilter());
    }

    /**
     * 获取礼物列表
     */
    public static Observable<JSONObject> observeGiftList() {
        return TcpRxHelper.broadcastObservable(41016, 4)
                .filter(RxJsonUtils.successFilter())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取广播礼物列表
     */
    public static Observable<JSONObject> observeBcGiftList() {
        // Each successful reply is unwrapped to its data, reduced to its bc_list array and split
        // into single JSONObject items, so a reply listing three entries yields three emissions.
        return TcpRxHelper.broadcastObservable(41159, 1)
                .flatMap(RxJsonUtils.dataIfSuccessMapper())
                .map(GiftTcpManager::getBcList)
                .flatMapIterable(RxJsonUtils.jsonObjectListMapper())
                .filter(RxJsonUtils.notNullFilter())
                .subscribeOn(Schedulers.io());
    }

    private static JSONArray getBcList(JSONObject jsonData) throws Exception {
        // optJSONArray gives null when the key is absent or is not an array.
        return jsonData.optJSONArray("bc_list");
    }

    /**
     * 获取连送礼信息
     */
    public static Observable<JSONObject>  observeComboGift(boolean isComboGiftSingleSend) {
        // The single-send flag is fixed when the stream is built, and each reply's data becomes
        // zero or more emissions through buildComboGiftObservable.
        return TcpRxHelper.broadcastObservable(41016, 45)
                .flatMap(RxJsonUtils.dataIfSuccessMapper())
                .flatMap(jsondata -> buildComboGiftObservable(isComboGiftSingleSend, jsondata))
                .subscribeOn(Schedulers.io());
    }

    private static ObservableSource<JSONObject> buildComboGiftObservable(boolean isComboGiftSingleSend, JSONObject jsondata) throws Exception {
        JSONArray toIds = jsondata.optJSONArray("toids");
        JSONArray toNicks = jsondata.optJSONArray("tonicks");
        // A message that lacks either the toids or the tonicks array becomes an empty stream and
        // is dropped.
        if (toIds != null && toNicks != null ) {
            String flag = jsondata.optString("comboid");
            // create defers dispatchComboGift until flatMap subscribes; an exception thrown inside
            // the emitter block is routed to onError by RxJava.
            return Observable.create(emitter -> {
                dispatchComboGift(jsondata, isComboGiftSingleSend, toIds, toNicks, flag, emitter);
                emitter.onComplete();
            });
        }
        return Observable.empty();
    }

    /**
     * 按接收者分发连送礼消息，单独发送时每个接收者使用独立的 comboid
     */
    private static void dispatchComboGift(JSONObject jsondata, boolean isComboGiftSingleSend, JSONArray toIds,
                                          JSONArray toNicks, String flag,
                                          ObservableEmitter<JSONObject> emitter) throws Exception {
        int saleid = jsondata.optInt("saleid");
        // The local game gift record for the saleid decides which fan-out branch below applies.
        int audioEffectType = ChannelConfigDBUtil.getGameGiftData(saleid).audioEffectType;
        // For type 7, single-send mode gives one emission per recipient pair with its own comboid,
        // and otherwise the original object is emitted once.
        if (audioEffectType == 7) {
            // Working on a parsed copy leaves jsondata unchanged. Each emission is copied again,
            // so later put calls on resp do not alter objects already sent downstream.
            JSONObject resp = new JSONObject(jsondata.toString());
            if (isComboGiftSingleSend) {
                        // The loop stops at the shorter array, so extra ids or nicks are ignored.
                        // For comboid "c1", toids [11,12] and tonicks ["a","b"], it emits two
                        // objects with comboid "c1_11_a" and "c1_12_b".
                        for (int i = 0; i < toIds.length() && i < toNicks.length(); i++) {
                            resp.put("comboid", StringUtils.format("%s_%s_%s", flag, toIds.optString(i), toNicks.optString(i)));
                    emitter.onNext(new JSONObject(resp.toString()));
                        }
                    } else {
                emitter.onNext(jsondata);
                    }
        } else {
            // Single-send mode here matches the type 7 case: one copied object per recipient pair
            // with a per-recipient comboid.
            if (isComboGiftSingleSend) {
                JSONObject resp = new JSONObject(jsondata.toString());
                        for (int i = 0; i < toIds.length() && i < toNicks.length(); i++) {
                            resp.put("comboid", StringUtils.format("%s_%s_%s", flag, toIds.optString(i), toNicks.optString(i)));
                    emitter.onNext(new JSONObject(resp.toString()));
                        }
                    } else {
                        // Without single send, the same original object, with its comboid
                        // unchanged, is emitted once per recipient pair; two pairs give two
                        // emissions of one instance.
                        for (int i = 0; i < toIds.length() && i < toNicks.length(); i++) {
                    emitter.onNext(jsondata);
                        }
                    }
                }
            }

    /**
     * 获取礼物面板配置json
     */
    public static Observable<JSONObject> observeGiftPanel() {
        // Like observeGiftConfig, this passes the full reply object through for successful
        // broadcasts.
        return TcpRxHelper.broadcastObservable(42443, 2)
                .filter(RxJsonUtils.successFilter())
                .subscribeOn(Schedulers.io());
    }
    //endregion

    //region 请求
    public void sendPkMatchLeaderGift(int saleid, int roomId, String fromId, int uid) {
        JsonData jsonData = new GiftTcpBuilder().toId(saleid).toNick(fromId)
                .roomId(roomId).role(uid).addCommonParams().buildJson();
        TCPClient.getInstance().send(41551, 442, 41551, 442,
                jsonData, false, true);
        // The log records the full built payload, so the fields actually sent can be checked in
        // the log.
        Logger.info("GiftTcp",StringUtils.format("sendPkMatchLeaderGift %s", jsonData.mJsonData));
    }

    public void setGiftAutoSettings(int type, int[] settings, int cquan2gold) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("clientVersion", type);
            // The settings key is left out when the array is null or empty, while the conversion
            // flag is always sent.
            if (settings != null && settings.length > 0) {
                jsonData.mJsonData.put("settings", new JSONArray(settings));
            }
            jsonData.mJsonData.put("auto_cquan_2_gold", cquan2gold);
            // The reply on sid 41016 cid 5 is the event that onEvent handles.
            TCPClient.getInstance().send(41016, 5, 41016, 5,
                    jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 切换礼物类型
     */
    public void setGiftType(int giftType) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("giftType", giftType);
            TCPClient.getInstance().send(41016, 25, 41016, 25,
                    jsonData, false, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 大礼包中销售的 礼品的使用
     */
    public void sendGiftBagUse(int giftPacketId, int useNum, int userId, int selectCount) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("bagId", giftPacketId);
            jsonData.mJsonData.put("bagnum", useNum);
            jsonData.mJsonData.put("uid", userId);
            // The caller's selectCount is sent under the auid key, and gametype is read from
            // ChannelDataController at call time.
            jsonData.mJsonData.put("auid", selectCount);
            jsonData.mJsonData.put("gametype", ChannelDataController.getGameId());
            TCPClient.getInstance().send(41239, 5, 41239, 5,
                    jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }

    /**
     * 请求赠送礼物更新
     */
    public void requestGiftUpdate() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance().send(41016, 24, 41016, 24,
                jsonData, false, true);
    }

    /**
     * 查询游戏礼物数量
     */
    public void requestGameGiftNum(int saleid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("saleid", saleid);
            TCPClient.getInstance().send(41016, 22, 41016, 22,
                    jsonData, false, true);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchGameGiftNum", e, false);
        }
    }

    /**
     * 获取普通礼物
     */
    public void requestNormalGifts() {
        // Both normal and special gift requests go through requestGiftsByType, which carries the
        // fixed page size.
        requestGiftsByType(GIFT_TYPE_NORMAL);
    }

    /**
     * 获取特殊礼物
     */
    public void requestSpecialGifts() {
        requestGiftsByType(GIFT_TYPE_SPECIAL);
    }

    public void fetchGiftSkinInfo() {
        // Logging happens before the send, so every fetch appears in the log even if the send
        // fails.
        Logger.info(TAG, "fetchGiftSkinInfoData");
        int sid = 42291;
        int cid = 1;
        TCPClient.getInstance().send(sid, cid, sid, cid,
                JsonData.obtain(), true, true);
    }

    public void requestGiftSettingsSync() {
        JsonData jsonData = JsonData.obtain();
        // The payload is empty, and there is no try block, so exceptions from send reach the
        // caller.
        TCPClient.getInstance().send(40983, 105, 40983, 105,
                jsonData, true, false);
    }

    /**
     * Asks for the gift list of an activity; GiftActivityFragment reads the cid 51 reply.
     */
    public void requestActivityGift(int activityId) {
        final int CID_GIFT_SORT = 51;
        final int SID_SORT = 6144;
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("activity_id", activityId);
            TCPClient.getInstance().send(SID_SORT, CID_GIFT_SORT, SID_SORT, CID_GIFT_SORT, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41016Event event) {
        // EventBus delivers this on the main thread; replies of sid 41016 with any other cid are
        // ignored.
        if (event.cid == 5) {
            int toastSetting = R.string.text_setting_success;
            boolean isSuccess = event.isFailed();
            JSONObject succData = event.optSuccData();
            if (succData != null) {
                // Only the value 1 means on; any other value, or a missing key read as 0 by
                // optInt, means off.
                boolean auto_cquan_2_gold_current = (succData.optInt("auto_cquan_2_gold") == 1);
                if (auto_cquan_2_gold_current != GiftConfig.getGameConsumeAutoCTicket2Gold()) {
                    GiftConfig.setGameConsumeAutoCTicket2Gold(auto_cquan_2_gold_current);
                    isSuccess = true;
                }
                JSONArray jsonArray = succData.optJSONArray("settings");
                // Settings are applied only when the array has exactly three entries; any other
                // length leaves the stored settings as they are.
                if (jsonArray != null && jsonArray.length() == 3) {
                    boolean isModify = false;
                    // Entries of the returned array are overwritten in the loop, and
                    // setGameConsumeSettings is called only when at least one entry differed.
                    int[] giftSettings = GiftConfig.getGameConsumeSettings();
                    for (int i = 0; i < 3; i++) {
                        if (giftSettings[i] != jsonArray.optInt(i)) {
                            isModify = true;
                            giftSettings[i] = jsonArray.optInt(i);
                            // If the stored settings are [0,0,0] and the reply has [0,1,1],
                            // entries 1 and 2 change and entry 2 equals FLAG_ENABLED, so the gold
                            // text is chosen. If entry 2 was already 1, it does not change and the
                            // plain success text stays.
                            if (i == 2 && giftSettings[i] == FLAG_ENABLED) {
                                //判断是否是打开金币赠送
                                toastSetting = R.string.text_gold_setting_success;
                            }
                        }
                    }
                    if (isModify) {
                        GiftConfig.setGameConsumeSettings(giftSettings);
                        isSuccess = true;
                    }
                }
                // isSuccess, which either changed setting above can set true, decides both this
                // EmptyEvent post and the toast below.
                if (isSuccess) {
                    EventBus.getDefault().post(new EmptyEvent());
                }
            }
            // The toast appears only for serial number 0. It shows the failure text when the event
            // is marked failed and the chosen success text otherwise, and it can appear even when
            // there was no success data.
            if (isSuccess && event.serialNumber == 0) {
                ToastUtil.showToast(AppContext.getContext(), event.isFailed() ? R.string.text_setting_failed : toastSetting, 0);
            }
        }
    }

    /**
     * 设置客户端版本
     */
    public void setGiftClientVersion(int version) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("clientVersion", version);
            // This sends on the same sid and cid as setGiftAutoSettings but with only the
            // clientVersion field, so its reply also passes through onEvent.
            TCPClient.getInstance().send(41016, 5, 41016, 5, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage(), false);
        }
    }
}
