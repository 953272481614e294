/*
 * Tracks which role barrage types the current user may send in this room and adds the selected
 * type to outgoing barrage JSON. One TCP handler receives both kinds of data on service 41870. On
 * cid 1 a config revision arrives; it is compared with the revision cached in AppConfig to choose
 * between fetching the full config over HTTP and re-parsing the cached config JSON. On cid 2 the
 * user's granted barrage list arrives. Each payload is parsed on a background single and applied
 * in its subscriber. attachRoleBarrage needs both the user info and the config summary to be
 * loaded before it adds anything.
 */
package com.netease.cc.activity.channel.roomcontrollers.rolebarrage;

import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.RoleBarrageConfigSummary.RoleDanmakuConfigInfo;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.model.UserRoleBarrageInfo;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.JsonModel;

import roomsetting.RoomSettingEvent;

import app.ui.common.StringUtils;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleBarrageManager {

    private static final String TAG = "RoomRoleBarrageManager";

    private static RoleBarrageManager instance;
    /**
     * Value that roleType is reset to when the local config check in attachRoleBarrage fails.
     */
    public static final int TYPE_NONE = 0;
    /**
     * attachRoleBarrage acts on any value >= 0, so TYPE_NONE is still checked against the user
     * grants and the config.
     */
    public int roleType = TYPE_NONE;
    public int gameType = 0;
    /**
     * Replaced as a whole by applyConfigSummary, and null until the first config is parsed.
     */
    private RoleBarrageConfigSummary configSummary;
    /**
     * Replaced only by a response with a strictly newer timestamp, and null until the first cid 2
     * response is parsed.
     */
    private UserRoleBarrageInfo userInfo;

    /**
     * Registers the same handler for both cid 1 and cid 2 of service 41870 under TAG.
     */
    public RoleBarrageManager() {
        TcpHelper.getInstance().recvBroadcast(TAG, 41870, 1, true, tcpResponseHandler);
        TcpHelper.getInstance().recvBroadcast(TAG, 41870, 2, true, tcpResponseHandler);
    }

    public static RoleBarrageManager getInstance() {
        if (instance == null) {
            synchronized (RoleBarrageManager.class) {
                if (instance == null) {
                    instance = new RoleBarrageManager();
                }
            }
        }
        return instance;
    }

    /**
     * The summary is assigned and its type map is built inside the same lock that getConfigSummary
     * takes, so that getter never returns a summary whose infoHashMap is still being built.
     */
    private synchronized void applyConfigSummary(RoleBarrageConfigSummary summary) {
        configSummary = summary;
        summary.init();
    }

    /**
     * Routes by cid and ignores any other cid.
     */
    private TcpResponseHandler tcpResponseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String requestKey, int sid, int cid, JsonData jsonData) {
            JSONObject data = jsonData.mJsonData;
            if (data != null) {
                if (cid == 1) {
                    checkConfigVersion(data);
                } else if (cid == 2) {
                    handleUserBarrageResponse(data);
                }
            } else {
                Logger.warn(TAG, " data error :no jsonData sid = " + sid + " cid = " + cid + " jsonData = " + jsonData);
            }
        }

        @Override
        public void onTimeout(String requestKey, int sid, int cid) {
            Logger.warn(TAG, " onTimeout sid = " + sid + " cid = " + cid);
        }
    };

    /**
     * onNext runs only when parsing succeeds. The raw JSON and its revision are then cached, and
     * loadNativeConfig and later version checks read them back.
     */
    private void fetchConfigSummary(@NotNull final String configJson) {
        RxUtils.singleOnBackground(() -> parseConfigSummary(configJson))
                .subscribe(new NoErrorConsumer<RoleBarrageConfigSummary>() {
                    @Override
                    public void onNext(RoleBarrageConfigSummary summary) {
                        applyConfigSummary(summary);
                        AppConfig.setRoleBarrageConfigInfo(configJson);
                        AppConfig.setRoleBarrageConfigInfoVersion(summary.revision);
                    }
                });
    }

    /**
     * Example: with cached revision 5, a pushed revision of 7 triggers an HTTP fetch, while 5 or
     * the -1 error value reloads the cached JSON. If nothing is cached, the default of -1 makes
     * any revision of 0 or more trigger a fetch.
     */
    private void checkConfigVersion(@NotNull JSONObject data) {
        RxUtils.singleOnBackground(() -> parseConfigVersion(data))
                .subscribe(new NoErrorConsumer<Integer>() {
                    @Override
                    public void onNext(Integer version) {
                        if (AppConfig.getRoleBarrageConfigInfoVersion(-1) < version) {
                            //拉取配置文件
                            Logger.info(TAG, "fetchRoleBarrageConfig version = " + version);
                            HttpApi.getCheckInfo(configCallback);
                        } else {
                            loadNativeConfig();
                        }
                    }
                });
    }

    /**
     * Out-of-order replies are dropped. A reply replaces userInfo only when none is held or its _t
     * is strictly greater, so with 100 held, a reply stamped 100 is ignored.
     */
    private void handleUserBarrageResponse(@NotNull JSONObject data) {
        RxUtils.singleOnBackground(() -> parseUserBarrageInfo(data))
                .subscribe(new NoErrorConsumer<UserRoleBarrageInfo>() {
                    @Override
                    public void onNext(UserRoleBarrageInfo roleBarrageInfo) {
                        if (userInfo == null || userInfo.time < roleBarrageInfo.time) {
                            userInfo = roleBarrageInfo;
                        } else {
                            //不处理回包时间靠前的
                            return;
                        }
                        // Appends a BarsBean with every field set to 0, so init maps type 0
                        // (TYPE_NONE). containsRoleBarrageType(TYPE_NONE) then returns true and
                        // userBarrage is never empty. The new bean is appended after any real
                        // type-0 entry, so it replaces that entry in the map.
                        userInfo.userBarrage.add(new UserRoleBarrageInfo.BarsBean());
                        userInfo.init();
                    }
                });
    }

    private static RoleBarrageConfigSummary parseConfigSummary(String configJson) throws Exception {
        Logger.debug(TAG, "handleRoleDanmukuConfig:" + configJson, Boolean.FALSE);
        return JsonModel.parseObject(configJson, RoleBarrageConfigSummary.class);
    }

    /**
     * Returns the revision only when result is 0 and a data object is present, and a missing
     * revision reads as 0. Otherwise it returns -1, which never exceeds the stored default of -1,
     * so the caller falls back to loadNativeConfig.
     */
    private static Integer parseConfigVersion(JSONObject data) throws Exception {
        Logger.debug(TAG, "sid =41870 cid = 1 handleRoleDanmukuConfigVersion mJsonData:" + data, Boolean.FALSE);
        int code = data.optInt("result", -1);
        if (code == 0 && data.optJSONObject("data") != null) {
            int version = data.optJSONObject("data").optInt("revision");
            return version;
        } else {
            Logger.warn(TAG, "handleRoleDanmukuConfig error code = " + code + " data = " + data);
        }
        return -1;
    }

    /**
     * Returns null when result is not 0 or the data object is missing.
     */
    private static UserRoleBarrageInfo parseUserBarrageInfo(JSONObject data) throws Exception {
        Logger.debug(TAG, "sid =41870 cid = 2 handleUserRoleDanmuku mJsonData:" + data, Boolean.FALSE);
        UserRoleBarrageInfo info = null;
        int code = data.optInt("result", -1);
        if (code == 0 && data.optJSONObject("data") != null) {
            info = JsonModel.parseObject(data.optJSONObject("data"), UserRoleBarrageInfo.class);
        } else {
            Logger.warn(TAG, "handleRoleDanmukuConfig error code = " + code + " data = " + data);
        }

        return info;
    }

    /**
     * gameType is refreshed on every call, but RoomSettingEvent is posted only when the type
     * actually changes.
     */
    public void setRoleBarrageType(int type) {
        int tempType = roleType;
        roleType = type;
        this.gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        if (roleType != tempType) {
            EventBus.getDefault().post(RoomSettingEvent.create(1));
        }
    }

    /**
     * On success adds {"roleBarrage":{"type":roleType}} to the given JSON. If the user lacks the
     * type or the config is not loaded, the JSON and roleType are left as they are.
     */
    public void attachRoleBarrage(JSONObject jsonObject) throws JSONException {
        if (roleType >= 0) {
            if (userInfo != null
                    && CollectionUtils.isNotEmpty(userInfo.userBarrage)
                    && userInfo.containsRoleBarrageType(roleType)) { //校验用户等级
                if (configSummary != null) {
                    // A type with no config entry gives null, which fails the check and resets the
                    // type. The room id is compared against topcids and the channel id against
                    // subcids.
                    if (isInfoApplicable(configSummary.infoHashMap.get(roleType)
                            , ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType()
                            , ChannelDataController.getInstance().getRoomId()
                            , ChannelDataController.getInstance().getChannelId())) {
                        JSONObject roleBarrageJSON = new JSONObject();
                        roleBarrageJSON.put("type", roleType);
                        jsonObject.put("roleBarrage", roleBarrageJSON);
                    } else {
                        //本地校验配置文件不通过，置空本地弹幕类型
                        getInstance().setRoleBarrageType(TYPE_NONE);
                    }
                }
            }
        }
    }

    /**
     * Sends an empty request on cid 1 and passes no callback of its own. The broadcast
     * registration made in the constructor is what handles cid 1 data.
     */
    public void requestConfig() {
        Logger.debug(TAG, "sid =41870 cid = 1 fetchRoleDanmukuConfig", Boolean.FALSE);
        JsonData jsonData = JsonData.obtain();
        TcpHelper.getInstance().send(TAG, 41870, 1, jsonData, true, false, null);
    }

    /**
     * Skipped unless the user is logged in over TCP and has a positive uid; an unknown uid
     * defaults to -1.
     */
    public void requestUserBarrage() {
        if (!UserInfoHelper.isTcpLogin() || UserDataManager.getUid(-1) <= 0) {
            return;
        }
        Logger.debug(TAG, "sid =41870 cid = 2 fetchUserRoleDanmuku", Boolean.FALSE);
        JsonData jsonData = JsonData.obtain();
        TcpHelper.getInstance().send(TAG, 41870, 2, jsonData, true, false, null);
    }

    /**
     * Returns a new list holding the entries that pass isInfoApplicable, in their original order.
     * A null or empty input gives an empty list. The loop iterates a copy of the input, and the
     * elapsed milliseconds are logged.
     */
    public List<RoleDanmakuConfigInfo> filterConfigInfos(List<RoleDanmakuConfigInfo> infoList, int gameType, int channelId, int subChannelId) {
        List<RoleDanmakuConfigInfo> resultInfo = new ArrayList<>();
        long start = System.currentTimeMillis();
        if (CollectionUtils.isNotEmpty(infoList)) {
            List<RoleDanmakuConfigInfo> tempInfoList = new ArrayList<>(infoList);

            for (RoleDanmakuConfigInfo info : tempInfoList) {
                if (isInfoApplicable(info, gameType, channelId, subChannelId)) {
                    resultInfo.add(info);
                }
            }
        }
        Logger.debug(TAG, "filiterRoomInfo cost = %s ms ", System.currentTimeMillis() - start);
        return resultInfo;
    }

    /**
     * Each scope list filters only when it is non-empty, so an empty list also matches anything.
     * Example: with subcids [5], topcids null and gameTypes [2,3], subchannel 5 with game 3
     * passes, but subchannel 6 fails.
     */
    public boolean isInfoApplicable(RoleDanmakuConfigInfo info, int gameType, int channelId, int subChannelId) {
        if (info == null) {
            return false;
        }

        //accept null as any
        if (CollectionUtils.isNotEmpty(info.subcids)) {
            if (!info.subcids.contains(subChannelId)) {
                return false;
            }
        }

        if (CollectionUtils.isNotEmpty(info.topcids)) {
            if (!info.topcids.contains(channelId)) {
                return false;
            }
        }

        if (CollectionUtils.isNotEmpty(info.gameTypes)) {
            if (!info.gameTypes.contains(gameType)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Success needs code 0 and a data object. The revision is checked against the cache again, and
     * only a newer one is parsed, from the string form of data. Every other outcome reloads the
     * cached JSON.
     */
    private JsonResponseCallback configCallback = new JsonResponseCallback() {
        @Override
        public void onError(Exception e, int errorNo) {
            Logger.warnFormat(TAG, "fetchRoleBarrageConfig error code = %s,   e: %s", errorNo, e);
            loadNativeConfig();
        }

        @Override
        public void onResponse(JSONObject jsonObject, int code) {
            Logger.infoFormat(TAG, "fetchRoleBarrageConfig onResponse:%s", jsonObject);
            if (jsonObject != null && jsonObject.optInt("code") == 0 && jsonObject.optJSONObject("data") != null) {
                int version = jsonObject.optJSONObject("data").optInt("revision");
                if (AppConfig.getRoleBarrageConfigInfoVersion(-1) < version) {
                    String configData = jsonObject.optString("data");
                    fetchConfigSummary(configData);
                } else {
                    loadNativeConfig();
                }
            } else {
                loadNativeConfig();
                if (jsonObject != null) {
                    Logger.warnFormat(TAG, "fetchRoleBarrageConfig onResponse error code = %s, reason: %s", jsonObject.optInt("code"), jsonObject.optString("reason"));
                }
            }
        }
    };

    public synchronized RoleBarrageConfigSummary getConfigSummary() {
        return configSummary;
    }

    public UserRoleBarrageInfo getUserInfo() {
        return userInfo;
    }

    /**
     * True only when a summary is loaded and it has an entry for the type.
     */
    public boolean containsRoleType(int type) {
        return configSummary != null
                && configSummary.infoHashMap.get(type) != null;
    }

    /**
     * Re-parses the cached JSON string, which also rewrites the same JSON and revision back to the
     * cache. Does nothing when no config is cached.
     */
    public void loadNativeConfig() {
        Logger.warnFormat(TAG, "initNativeRoleBarrageInfo AppConfig.getRoleBarrageConfigInfoVersion() = %s", AppConfig.getRoleBarrageConfigInfoVersion(-1));
        String configInfo = AppConfig.getRoleBarrageConfigInfo();
        if (!StringUtils.isEmpty(configInfo)) {
            fetchConfigSummary(configInfo);
        }
    }

}
