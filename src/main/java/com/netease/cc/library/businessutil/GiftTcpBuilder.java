/*
 * Builds a gift-sending packet from chained setter calls and sends it over the app's TCP
 * connection. Top-level fields go into params and fields for the nested "additional" object go
 * into additionalParams. buildJson merges both maps into one JSONObject wrapped in a JsonData.
 * send2 then picks one of five id pairs from the packetGift, userList and playback flags, while
 * sendForResult always uses the normal-gift pair and passes a response handler. Both send paths do
 * nothing unless the user is logged in over TCP and at least one top-level parameter was set.
 * Setters write into shared maps, so a later call for the same key replaces an earlier one.
 */
package com.netease.cc.library.businessutil;

import androidx.annotation.Nullable;

import user.session.UserDataManager;
import telmevia.SolneNiaView;
import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import app.state3.RoomState;
import sytavex.SytaVexRoomStatus;
import app.services.UserInfoNavigator;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.channel.common.model.UserInfoJsonBuilder;
import com.netease.cc.activity.gift.GiftRealNameViewModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.model.UserGangInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftTcpBuilder {

    private static final String TAG = "GiftTcp";

    /**
     * Routing flags read only by send2; they add nothing to the JSON itself. See send2 for how
     * their combinations pick the id pair.
     */
    private boolean packetGift;
    private boolean playback;
    private boolean userList;

    /**
     * 从1级开始
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * additional 中的参数
     */
    private Map<String, Object> additionalParams = new HashMap<>();

    public GiftTcpBuilder() {

    }

    /**
     * 使用userlist礼物的请求发包
     */
    private void sendUserListGame(JsonData json) {
        // The private send methods differ from one another only in the id pair they pass and their
        // log text; buildJson has already produced the JSON.
        TCPClient.getInstance().send(41016, 44, 41016, 44, json, false, true);
        Logger.info(TAG, StringUtils.format("sendUserListGameGift:%s", json.mJsonData));
    }

    /**
     * 红包 使用userlist礼物的请求发包
     */
    private void sendUserListPackage(JsonData json) {
        TCPClient.getInstance().send(41472, 1, 41472, 1, json, false, true);
        Logger.info(TAG, StringUtils.format("sendUserListPackageGift%s", json.mJsonData));
    }

    /**
     * 发普通礼物协议
     */
    private void sendNormalGift(JsonData json) {
        TCPClient.getInstance().send(41016, 3, 41016, 3, json, false, true);
        Logger.info(TAG, StringUtils.format("send normal gift%s", json.mJsonData));
    }

    /**
     * 发红包
     */
    private void sendPacketGift(JsonData json) {
        TCPClient.getInstance().send(41016, 9, 41016, 9, json, false, true);
        Logger.info(TAG, StringUtils.format("send packet gift%s", json.mJsonData));
    }

    /**
     * 发送回放礼物
     */
    private void sendPlaybackGift(JsonData json) {
        TCPClient.getInstance().send(41016, 34, 41016, 34, json, false, true);
        Logger.info(TAG, StringUtils.format("send playback gift%s", json.mJsonData));
    }

    private void putExperienceLevel(Map<String, Object> map) throws JSONException {
        // Experience level is added only when isModeEleven() is true, the user is logged in over
        // TCP and a UserInfoNavigator is registered. The navigator is only checked here; the value
        // itself comes from UserConfig.
        if (!ChannelDataController.getInstance().isModeEleven()) {
            return;
        }
        if (map != null) {
            UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (UserInfoHelper.isTcpLogin() && userInfoNavigator != null) {
                map.put("experience_level", UserConfig.getUserExpLevel());
            }
        }
    }

    private static void putGangInfo(Map<String, Object> map) throws JSONException {
        // Static and independent of builder state. Both flag_icon and flag_icon_18 receive the
        // same flagIcon value, and with no gang info the "gang" key is left out.
        UserGangInfo userGangInfo = RoomState.getInstance().getGangInfo();
        if (map != null && userGangInfo != null) {
            JSONObject gangJSON = new JSONObject();
            gangJSON.put("flag_icon", userGangInfo.flagIcon);
            gangJSON.put("flag_icon_18", userGangInfo.flagIcon);
            map.put("gang", gangJSON);
        }
    }

    /**
     * 发送礼物添加官方认证
     */
    private void putOfficialCertified(Map<String, Object> map) throws JSONException {
        // Uses the same three gates as putExperienceLevel: isModeEleven, TCP login and a
        // registered UserInfoNavigator.
        if (!ChannelDataController.getInstance().isModeEleven()) {
            return;
        }
        if (map != null) {
            UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (UserInfoHelper.isTcpLogin() && userInfoNavigator != null) {
                map.put("audio_official_certified", UserConfig.getUserOfficialCertified());
            }
        }
    }

    /**
     * 添加实名认证信息
     */
    private void putRealName(Map<String, Object> map) {
        // The stored real-name info is a JSON string that is parsed into a nested object. A
        // malformed string or any other exception is logged and the key is omitted, so this helper
        // never aborts addCommonParams.
        try {
            String realNameInfo = GiftRealNameViewModel.getInstance().getRealNameInfo();
            if (StringUtils.isNotEmpty(realNameInfo)) {
                map.put("realname", new JSONObject(realNameInfo));
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private void putActiveLevel(Map<String, Object> map) throws JSONException {
        // Unlike the experience and certification helpers, this one has no channel-mode check. A
        // level of 0 leaves "active" out entirely.
        if (map != null) {
            UserInfoNavigator userInfoNavigator = ServiceRegistry.getService(UserInfoNavigator.class);
            if (UserInfoHelper.isTcpLogin() && userInfoNavigator != null) {
                int level = userInfoNavigator.getUserActiveLevel();
                if (level != 0) {
                    JSONObject activeJSON = new JSONObject();
                    activeJSON.put("level", level);
                    map.put("active", activeJSON);
                }
            }
        }
    }

    public GiftTcpBuilder honorResource(GiftSkinInfoModel.GiftSkinResource honorRes) {
        if (honorRes != null) {
            try {
                // The resource's toString output must itself be valid JSON. If parsing fails, the
                // error is logged, honor_resource is not added, and the chain continues.
                String resStr = honorRes.toString();
                JSONObject resJsonObj = new JSONObject(resStr);
                this.additionalParams.put("honor_resource", resJsonObj);
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
        return this;
    }

    /**
     * 标识派对房
     */
    public GiftTcpBuilder solneNia() {
        params.put("isaudiohall", 1);
        return this;
    }

    public GiftTcpBuilder firstMic(boolean selected) {
        // Only the unselected case writes a value (-2). Passing true leaves _first_mic absent, or
        // unchanged if it was set earlier.
        if (!selected) {
            params.put("_first_mic", -2);
        }
        return this;
    }

    public GiftTcpBuilder setPacketGift(boolean packetGift) {
        this.packetGift = packetGift;
        return this;
    }

    public GiftTcpBuilder setPlayback(boolean playback) {
        this.playback = playback;
        return this;
    }

    public GiftTcpBuilder setUserList(boolean userList) {
        this.userList = userList;
        return this;
    }

    public GiftTcpBuilder micConfirm(int micConfirm) {
        params.put("mic_confirm", micConfirm);
        return this;
    }

    public GiftTcpBuilder num(int num) {
        params.put("num", num);
        return this;
    }

    public GiftTcpBuilder roomId(int roomId) {
        params.put("roomid", roomId);
        return this;
    }

    public GiftTcpBuilder saleId(int saleId) {
        params.put("saleid", saleId);
        return this;
    }

    public void send2() {
        // Without a TCP login nothing is built or sent. A null result from buildJson (no top-level
        // params, or a failed copy) also drops the send silently.
        if (UserConfig.isTcpLogin()) {
            JsonData json = buildJson();
            if (json == null) {
                return;
            }
            // The order of checks sets the priority: packetGift wins over playback, and userList
            // only changes the channel for packet gifts or non-playback gifts. For example,
            // packetGift=true, userList=false, playback=true goes to sendPacketGift, and
            // packetGift=false, playback=true, userList=true goes to sendPlaybackGift.
            if (packetGift && userList) {
                sendUserListPackage(json);
            } else if (packetGift) {
                sendPacketGift(json);
            } else if (playback) {
                sendPlaybackGift(json);
            } else if (userList) {
                sendUserListGame(json);
            } else {
                sendNormalGift(json);
            }
        }
    }

    /**
     * 发送礼物并处理回包
     */
    public void sendForResult(TcpResponseHandler tcpResponseHandler) {
        // Ignores the packetGift, playback and userList flags and always uses the normal-gift id
        // pair. If the user is not logged in, or buildJson returns null, tcpResponseHandler is
        // never passed on.
        if (UserConfig.isTcpLogin()) {
            JsonData json = buildJson();
            if (json == null) {
                return;
            }
            //普通礼物sid 以及cid
            TcpHelper.getInstance().send("", 41016, 3, 41016, 3, json, true, false, tcpResponseHandler);
        }
    }

    public GiftTcpBuilder putSytaVexRoomStatus() {
        // Writes hall_snapshot from the registered SytaVexRoomStatus. putHallSnapshotAlt writes
        // the same key, so whichever of the two runs last decides the value.
        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        if (sytaVexRoomStatus != null) {
            params.put("hall_snapshot", sytaVexRoomStatus.getGiftSnapshot());
        }
        return this;
    }

    /**
     * 感谢语字段
     */
    public GiftTcpBuilder teaseThanksText(String teaseThanksText) {
        params.put("tease_thanks_text", teaseThanksText);
        return this;
    }

    /**
     * 送礼人身份
     */
    public GiftTcpBuilder teaseUserType(String teaseUserType) {
        params.put("tease_user_type", teaseUserType);
        return this;
    }

    public GiftTcpBuilder toId(int toId) {
        params.put("toid", toId);
        return this;
    }

    public GiftTcpBuilder toIds(JSONArray jsonObject) {
        params.put("toids", jsonObject);
        return this;
    }

    public GiftTcpBuilder toNick(String toNick) {
        params.put("tonick", toNick);
        return this;
    }

    public GiftTcpBuilder toNicks(JSONArray toNicks) {
        params.put("tonicks", toNicks);
        return this;
    }

    public GiftTcpBuilder role(int role) {
        params.put("role", role);
        return this;
    }

    public GiftTcpBuilder attachId(String attachId) {
        params.put("attachid", attachId);
        return this;
    }

    /**
     * 网页(JSSDK)发起的送礼
     */
    public GiftTcpBuilder webSource(boolean webSource) {
        // Booleans are encoded as 1 or 0, the same as in actGiftLimitNotify.
        params.put("web_source", webSource ? 1 : 0);
        return this;
    }

    public GiftTcpBuilder sendType(int sendType) {
        params.put("send_type", sendType);
        return this;
    }

    public GiftTcpBuilder actGiftLimitNotify(boolean city) {
        params.put("actgift_limit_notify", city ? 1 : 0);
        return this;
    }

    public GiftTcpBuilder voteId(String voteId) {
        // voteId, actId, optionId, actLocation and actName write into the nested "additional"
        // object rather than the top level.
        additionalParams.put("voteid", voteId);
        return this;
    }

    public GiftTcpBuilder actId(int actId) {
        additionalParams.put("act_id", actId);
        return this;
    }

    public GiftTcpBuilder optionId(int optionId) {
        additionalParams.put("optionid", optionId);
        return this;
    }

    public GiftTcpBuilder actLocation(String actLocation) {
        // A null location is skipped so the key stays absent; voteId has no such guard.
        if (actLocation == null) {
            return this;
        }
        additionalParams.put("act_location", actLocation);
        return this;
    }

    public GiftTcpBuilder autoCquan2Gold(int switchStatus) {
        params.put("auto_cquan_2_gold", switchStatus);
        return this;
    }

    public GiftTcpBuilder actName(String actName) {
        if (actName == null) {
            return this;
        }
        additionalParams.put("act_name", actName);
        return this;
    }

    public GiftTcpBuilder cquanNotAllowSaleIds(List<Integer> saleIds) {
        params.put("cquan_not_allow_saleids", saleIds);
        return this;
    }

    public GiftTcpBuilder carParam(@Nullable CarParamInfo carParam) {
        // Skipped when either the info or its JSON is null, so car_param is never put with a null
        // value.
        if (carParam != null) {
            JSONObject param = carParam.getCarParamJson();
            if (param != null) {
                params.put("car_param", param);
            }
        }
        return this;
    }

    public GiftTcpBuilder diyShape(Object diyShapeJson) {
        if (diyShapeJson != null) {
            params.put("diy_shape", diyShapeJson);
        }
        return this;
    }

    /**
     * 公共值
     * clientVersion
     * iself_guard_level
     * wealth
     * lampid
     * gametype
     * pretty_id_lv
     * ccid
     * badge
     * stealth
     */
    public GiftTcpBuilder addCommonParams() {
        try {
            // Everything runs in one try block. If a step throws, for example Integer.valueOf on a
            // non-numeric uid string, the keys already put stay, and every later key, including
            // those from the put* helpers, is skipped. The builder is still returned.
            params.put("clientVersion", DeviceInfo.getVersionName(AppContext2.getApplication()));
            params.put("fromid", Integer.valueOf(UserDataManager.getUidStr("0")));
            params.put("fromnick", UserDataManager.getNickName());
            params.put("iself_nobel_level", UserConfigAccessor.getVLevel());
            params.put("iself_guard_level", UserConfigAccessor.getGuardLevel());
            params.put("wealth", String.valueOf(UserConfigAccessor.getWealthLevel()));
            params.put("lampid", String.valueOf(UserConfigAccessor.getNameplate()));
            params.put("taillamp_id", UserConfigAccessor.getTaillamp());
            params.put("gametype", ChannelDataController.getGameId());
            params.put("pretty_id_lv", String.valueOf(UserDataManager.getBeautifulIdGrade()));
            params.put("ccid", String.valueOf(UserDataManager.getCuteId()));
            params.put("badge", UserInfoJsonBuilder.buildUserInfoJson());

            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            if (globalService != null) {
                // The badge object is fetched straight back out of params and handed to
                // applyConfig, so it must be put first. The cast expects buildUserInfoJson to
                // return a JSONObject; anything else throws into the catch below and skips the
                // remaining keys.
                globalService.applyConfig((JSONObject) params.get("badge"), false);
            }
            params.put("stealth", UserConfigAccessor.getStealth());

            // The optional fields run after the fixed ones, and each helper decides for itself
            // whether to add its key.
            putActiveLevel(params);
            putExperienceLevel(params);
            putOfficialCertified(params);
            putGangInfo(params);
            putRealName(params);
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return this;
    }

    public GiftTcpBuilder guardLevel() {
        // guard_level is written only when a GlobalService is registered, even though the value
        // comes from UserConfigAccessor. addCommonParams puts the same level under
        // iself_guard_level.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            //守护等级
            params.put("guard_level", UserConfigAccessor.getGuardLevel());
        }
        return this;
    }

    /**
     * 添加一级参数
     */
    public GiftTcpBuilder putParam(String key, Object value) {
        // Overwrites any existing top-level value, including ones set by addCommonParams or the
        // named setters.
        params.put(key, value);
        return this;
    }

    /**
     * 添加additional参数
     */
    public GiftTcpBuilder addAdditional(String key, Object value) {
        return addAdditionalIf(key, value, true);
    }

    /**
     * 添加additional参数
     */
    public GiftTcpBuilder addAdditionalIf(String key, Object value, boolean condition) {
        // With condition false the call is a no-op, so callers can keep one chain instead of
        // branching.
        if (condition) {
            additionalParams.put(key, value);
        }
        return this;
    }

    /**
     * 通过json添加一级参数
     */
    public GiftTcpBuilder putJsonParams(String jsonStr) {
        // The string is parsed in full before any key is copied, so a parse error leaves params
        // untouched. Copied values keep their parsed types and replace existing keys; for example,
        // {"num":5,"roomid":7} sets the same keys as num(5).roomId(7). Empty keys are skipped.
        if (StringUtils.isNotEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (StringUtils.isNotEmpty(key)) {
                        params.put(key, jsonObject.opt(key));
                    }
                }
            } catch (JSONException e) {
                Logger.warnMessage(TAG, e.getMessage());
            }
        }
        return this;
    }

    /**
     * 礼物发送主播uid
     */
    public GiftTcpBuilder anchorUid(int anchorUid) {
        params.put("anchor_uid", anchorUid);
        return this;
    }

    /**
     * 添加 date_info
     */
    public GiftTcpBuilder putDateInfo() {
        // Reads toid and toids from params, so toId or toIds must be called before this for the
        // payload to see them. A null payload leaves date_info absent.
        SolneNiaView audioRoomFragment = ServiceRegistry.getService(SolneNiaView.class);
        if (audioRoomFragment != null) {
            JSONObject dateInfoJSON = audioRoomFragment.buildPayload(params.get("toid"), params.get("toids"));
            if (dateInfoJSON != null) {
                params.put("date_info", dateInfoJSON);
            }
        }
        return this;
    }

    /**
     * additional 中标记 SolneNiaGrabBossSeat
     *
     * @return GiftTcpBuilder
     */
    public GiftTcpBuilder solneNiaGrabBossSeat() {
        additionalParams.put("SolneNiaGrabBossSeat", 1);
        return this;
    }

    /**
     * 添加 hall_snapshot 快照
     */
    public GiftTcpBuilder putHallSnapshotAlt() {
        // Writes the same hall_snapshot key as putSytaVexRoomStatus, and the later call wins.
        SolneNiaView audioRoomFragment = ServiceRegistry.getService(SolneNiaView.class);
        if (audioRoomFragment != null) {
            params.put("hall_snapshot", audioRoomFragment.getMicInfo());
        }
        return this;
    }

    public GiftTcpBuilder bcFlag(int bcFlag) {
        params.put("bc_flag", bcFlag);
        return this;
    }

    public JsonData buildJson() {
        // additionalParams alone is not enough: with no top-level params, null is returned and
        // nothing is sent.
        if (params.isEmpty()) {
            return null;
        }
        JsonData json = JsonData.obtain();
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure on any single entry discards the whole packet by returning null, instead
            // of sending a partial object.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                jsonObject.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            Logger.warnMessage(TAG, e.getMessage());
            return null;
        }

        //这一段要放在外面 别被里面的try catch try了
        if (additionalParams.size() > 0 && !jsonObject.has("additional")) {
            JSONObject additional = new JSONObject();
            try {
                for (Map.Entry<String, Object> e : additionalParams.entrySet()) {
                    additional.put(e.getKey(), e.getValue());
                }
                jsonObject.put("additional", additional);
            } catch (Exception e) {
                Logger.warnMessage(TAG, e.getMessage());
            }
        }

        json.mJsonData = jsonObject;
        return json;
    }

    public GiftTcpBuilder additional(Object additional) {
        // Sets the whole additional object directly, which makes buildJson ignore everything added
        // via addAdditional, voteId, actId and similar setters.
        params.put("additional", additional);
        return this;
    }

    public GiftTcpBuilder fromId(int fromId) {
        // Uses the same key addCommonParams writes, so whichever of the two is called later
        // decides fromid. The same holds for fromNick and gameType.
        params.put("fromid", fromId);
        return this;
    }

    public GiftTcpBuilder fromNick(String fromNick) {
        params.put("fromnick", fromNick);
        return this;
    }

    public GiftTcpBuilder gameType(int gameType) {
        params.put("gametype", gameType);
        return this;
    }

}
