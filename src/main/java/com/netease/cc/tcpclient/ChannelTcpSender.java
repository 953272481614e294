/*
 * Builds request payloads and sends them over the shared TCP client for a live room: chat text,
 * faces, tail lamps, nameplates, reports, and room, channel and voice queries. All chat sends
 * follow one path: a fill method writes numbered top-level fields, builds a nested extra object
 * from room, user and bubble state, stores it as a string under "99", and the caller sends it on
 * 515/7. A lazily created singleton holds the application context used by most sends. It is
 * registered on EventBus, so two background handlers react to watch-time replies and voice-ticket
 * replies. Static helpers return Rx observables for paged lookups, cid lookups and a broadcast
 * channel list.
 */
package com.netease.cc.tcpclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.chat9.AtNickManager;
import telmevia.SolneNiaView;
import businessface.BusinessFaceJsonBuilder;
import com.netease.cc.activity.channel.common.model.NickModel;
import com.netease.cc.activity.channel.common.model.UserBubbleInfo;
import com.netease.cc.activity.channel.common.model.UserInfoJsonBuilder;
import com.netease.cc.activity.channel.manager.RoomBubbleManager;
import com.netease.cc.activity.channel.roomcontrollers.AnchorWatchedTimeRecordController;
import com.netease.cc.activity.channel.roomcontrollers.rolebarrage.RoleBarrageManager;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41541Event;
import com.netease.cc.common.tcp.event.SID530VoiceLinkEvent;
import com.netease.cc.model.UserGangInfo;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.RxJsonUtils;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.constants.ChatSourceType;
import com.netease.cc.services.room.model.BusinessFaceConfigModel;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.UrlFaceModel;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.voice.VoiceEngineInstance;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state3.RoomState;

import channel.message.TimeRecordModel;

import user.session.UserDataManager;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import danmu.DanmuExtManager;

import danmaku.ColorDanmakuManager;

import app.component.ServiceRegistry;

@SuppressLint("ThrowablePrintLint")
public class ChannelTcpSender {

    private final static String TAG = "ChannelTcp";
    /**
     * Declared volatile so the double-checked locking in getInstance(Context) never hands another
     * thread a reference to a partly constructed object.
     */
    private volatile static ChannelTcpSender instance = null;
    private static Context appContext;

    /**
     * appContext is static and set only here. The static sendAnchorUid therefore relies on
     * getInstance having run at least once, and uses the application context of that first call.
     * Registering here subscribes the single instance to both onEvent handlers below.
     */
    private ChannelTcpSender(Context context) {
        // Taking the application context stops the long-lived static field from holding whatever
        // short-lived context the first caller passed.
        appContext = context.getApplicationContext();
        EventBusRegisterUtil.register(this);
    }

    /**
     * Convenience overload that uses the global context. The context only matters on the very
     * first call, because every later call returns the existing instance.
     */
    public static ChannelTcpSender getInstance() {
        return getInstance(AppContext.getContext());
    }

    public static ChannelTcpSender getInstance(Context context) {
        // Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
        // check inside the lock stops two racing first callers from each building an instance and
        // registering twice on EventBus.
        if (instance == null) {
            synchronized (ChannelTcpSender.class) {
                if (instance == null) {
                    instance = new ChannelTcpSender(context);
                }
            }
        }
        return instance;
    }

    /**
     * 分页拿数据
     */
    public static Observable<JSONObject> fetchPage(int page, int offset, int pageSize) {
        // Request parameters are built by mapOf as alternating key/value pairs and sent on
        // 6144/38. Each reply then goes through the response mapper keyed on "code" before it
        // reaches subscribers.
        return TcpRxHelper
                .requestWithParams(6144, 38, TcpRxHelper.mapOf("roomid", page, "page", offset, "page_size", pageSize))
                .flatMap(RxJsonUtils.keyResponseMapper("code"));

    }

    /**
     * 根据CID 拿频道信息
     */
    public static Observable<JSONObject> fetchByCids(String cids) {
        // The cids string is passed through unchanged as a single parameter. It shares sid 6144
        // with fetchPage and searchByKeyword and differs from them only in cid and parameters.
        return TcpRxHelper
                .requestWithParams(6144, 39, TcpRxHelper.mapOf("cids", cids))
                .flatMap(RxJsonUtils.keyResponseMapper("code"));
    }

    private static JSONArray parseList(JSONObject json) throws Exception {
        // An empty array when "list" is absent or not an array: a null would end the stream.
        // Nothing here throws, despite the signature.
        JSONArray list = json.optJSONArray("list");
        return list != null ? list : new JSONArray();
    }

    public static Observable<JSONObject> fetchChannelList() {
        // Listens on broadcast 41759/1 and keeps only successful payloads. It pulls the "list"
        // array out of each payload and flattens it, so subscribers receive one JSONObject per
        // entry with nulls dropped. The chain is subscribed on the io scheduler. A payload with no
        // list yields no items rather than an error. sendAnchorUid uses the same sid 41759 with
        // cid 2.
        return TcpRxHelper
                .broadcastObservable(41759, 1)
                .flatMap(RxJsonUtils.dataIfSuccessMapper())
                .map(data -> {
                    return parseList(data);
                })
                .flatMapIterable(RxJsonUtils.jsonObjectListMapper())
                .filter(RxJsonUtils.notNullFilter())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

    }


    /**
     * Writes the numbered chat fields straight into data.mJsonData; any put can throw
     * JSONException to the caller. The order is: content, fixed style fields and levels, the
     * nested extra string under "99" from fillExtraInfo, then nameplate, room flag, like flag and
     * custom info, and finally the bubble fields. Level values go through String.valueOf, so a VIP
     * level of 5 is sent as "5", not 5.
     */
    public static void fillChatData(JsonData data,
                                    String content,
                                    String optionInfo,
                                    String customInfo,
                                    boolean needAtInfo,
                                    boolean isMeiLike,
                                    boolean needAddGlobalExt) throws JSONException {

        // A null or empty content leaves "4" absent. sendChatWithExtra depends on this and can
        // supply "4" itself through its numeric keys.
        if (StringUtils.isNotEmpty(content)) {
            data.mJsonData.put("4", content);
        }

        data.mJsonData.put("17", "72");

        // 字体的样式
        data.mJsonData.put("21", "宋体;12;400;0;0;0;30;30;30;0");
        data.mJsonData.put("29", String.valueOf(UserConfigAccessor.getVLevel()));
        data.mJsonData.put("30", String.valueOf(UserConfigAccessor.getPLevel()));

        data.mJsonData.put("28", String.valueOf(UserConfigAccessor.getWealthLevel()));
        // The extra object is stored as a serialized string, not a nested object.
        // sendChatWithExtra parses that string back to merge in more keys.
        fillExtraInfo(data, optionInfo, needAtInfo,needAddGlobalExt);
        data.mJsonData.put("35", String.valueOf(UserConfigAccessor.getNameplate()));
        // Reflects RoomState at the moment of the call, as "1" or "0".
        data.mJsonData.put("39", RoomState.getInstance().isInRoom() ? "1" : "0");
        data.mJsonData.put("40", isMeiLike ? "1" : "0");
        if (StringUtils.isNotEmpty(customInfo)) {
            data.mJsonData.put("43", customInfo);
        }
        // Runs last and writes to the top-level object, not into "99". It can add "97", "98" and
        // "3".
        putBubbleInfo(data.mJsonData);
    }


    /**
     * sendChatContent 链路 后面 加来源的参数
     */
    public static void fillChatDataWithSource(JsonData data,
                                              String content,
                                              String optionInfo,
                                              String customInfo,
                                              boolean needAtInfo,
                                              boolean isMeiLike,
                                              boolean needAddGlobalExt,
                                              @ChatSourceType String sourceType) throws JSONException {
        if (StringUtils.isNotEmpty(content)) {
            data.mJsonData.put("4", content);
        }

        data.mJsonData.put("17", "72");

        // 字体的样式
        data.mJsonData.put("21", "宋体;12;400;0;0;0;30;30;30;0");
        data.mJsonData.put("29", String.valueOf(UserConfigAccessor.getVLevel()));
        data.mJsonData.put("30", String.valueOf(UserConfigAccessor.getPLevel()));

        data.mJsonData.put("28", String.valueOf(UserConfigAccessor.getWealthLevel()));
        // Only this call differs from fillChatData; sourceType is forwarded so it ends up inside
        // the "99" string.
        fillExtraInfoWithSource(data, optionInfo, needAtInfo,needAddGlobalExt,sourceType);
        data.mJsonData.put("35", String.valueOf(UserConfigAccessor.getNameplate()));
        data.mJsonData.put("39", RoomState.getInstance().isInRoom() ? "1" : "0");
        data.mJsonData.put("40", isMeiLike ? "1" : "0");
        if (StringUtils.isNotEmpty(customInfo)) {
            data.mJsonData.put("43", customInfo);
        }
        putBubbleInfo(data.mJsonData);
    }

    /**
     * 只有 content
     */
    public static void fillBasicChatData(JsonData data,
                                         String content,
                                         boolean needAtInfo,
                                         boolean isMeiLike) throws JSONException {
        fillChatData(data, content, null, null, needAtInfo, isMeiLike,false);
    }



    /**
     * Wraps the builder output as {"type":1,"data":...} and stores it as a string under "42". It
     * runs after fillBasicChatData, so the fallback text in "4" is already in the payload
     * alongside the face. It uses no instance state.
     */
    private void putBusinessFace(BusinessFaceConfigModel configModel, JsonData data, int danmu) throws
            JSONException {
        JSONObject imCustomFaceData = new JSONObject();
        imCustomFaceData.put("type", 1);
        JSONObject faceData = BusinessFaceJsonBuilder.build(configModel, danmu);
        imCustomFaceData.put("data", faceData);
        data.mJsonData.put("42", imCustomFaceData.toString());
    }



    private static void putOtherChannelInfo(JSONObject extData) {
        // A null object is ignored; otherwise "channelInfo" is set to {"type":"other"}, replacing
        // any channelInfo an earlier step put there.
        if (extData == null) {
            return;
        }

        try {
            JSONObject channelJson = new JSONObject();
            channelJson.put("type", "other");
            extData.put("channelInfo", channelJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void putLiveExtra(JSONObject extraJson, boolean needAddGlobalExt) {
        // When no GlobalService is registered the object is left untouched. Otherwise the service
        // edits extraJson in place, guided by needAddGlobalExt.
        GlobalService Service = ServiceRegistry.getService(GlobalService.class);
        if (Service != null ) {
            Service.applyConfig(extraJson, needAddGlobalExt);
        }
    }

    private static void putDanmuExt(JSONObject extraJson) {
        try {
            // The extension string is read before the null check, inside the try. A null target or
            // empty string adds nothing, and text that is not a JSON object is logged and skipped
            // instead of failing the whole chat send.
            String danmuExt = DanmuExtManager.getInstance().getExtData();
            if (extraJson == null || !StringUtils.isNotEmpty(danmuExt)) {
                return;
            }
            extraJson.put("danmu_ext", new JSONObject(danmuExt));
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private static void fillExtraInfo(JsonData data,
                                      String optionInfo,
                                      boolean needAtInfo,
                                      boolean needAddGlobalExt) throws JSONException {
        JSONObject extraJson = new JSONObject();
        // In special mode the base is a fresh object that can carry only audio_membership, added
        // when the service is registered and playing. Otherwise the base is the full user-info
        // object from UserInfoJsonBuilder.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            extraJson = new JSONObject();
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null) {
                if (solneNiaView.isPlaying()) {
                    JSONObject audioMembershipJson = new JSONObject();
                    audioMembershipJson.put("type", solneNiaView.getSeatPosition());
                    audioMembershipJson.put("level", solneNiaView.getPosition());
                    extraJson.put("audio_membership", audioMembershipJson);
                }
            }
        } else {
            extraJson = UserInfoJsonBuilder.buildUserInfoJson();
        }
        // Only when the caller asks for it and the session has a current speaker with a non-empty
        // nick. Either miss leaves anchor_nick out.
        if ( needAtInfo ) {
            SpeakerModel spk = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if ( spk != null && StringUtils.isNotEmpty(spk.nick)) {
                extraJson.put("anchor_nick", spk.nick);
            }
        }

        GiftTcpManager.attachActiveLevel(extraJson);
        // 添加弹幕颜色，泡泡效果为2的气泡携带颜色值
        String colorText = ColorDanmakuManager.getInstance().getCurrentColor();

        // A missing bubble info or selection counts as effect 0. The color is attached only for
        // effect 2 with a non-empty color; for example, color set and effect 1 gives no
        // barrage_info, because effect 1 is handled by putBubbleInfo at the top level instead.
        UserBubbleInfo.SelectInfo select = RoomBubbleManager.getInstance().getUserBubbleInfo() != null ? RoomBubbleManager.getInstance().getUserBubbleInfo().select : null;
        int effect = select != null ? select.getEffect() : 0;
        if (!TextUtils.isEmpty(colorText) && effect == 2) {
            JSONObject colorJson = new JSONObject();
            colorJson.put("color", colorText);
            extraJson.put("barrage_info", colorJson);
        }

        JSONObject prettyCcidInfo = new JSONObject();
        // The grade is sent as a string inside its own nested object.
        prettyCcidInfo.put("pretty_id_lv", String.valueOf(UserDataManager.getBeautifulIdGrade()));
        extraJson.put("pretty_ccid_info", prettyCcidInfo);

        RoleBarrageManager.getInstance().attachRoleBarrage(extraJson);

        // A uid of 0 or below leaves "ccid" out, while the anchor uid below is always written.
        int ccid = UserDataManager.getUid();
        if (ccid > 0) {
            extraJson.put("ccid", String.valueOf(ccid));
        }

        extraJson.put("guard_level", RoomBubbleManager.getInstance().privilegeLevel);

        extraJson.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());

        // 默认 voiceHost=0
        extraJson.put("voiceHost", "0");

        int tailLampId = UserConfigAccessor.getTaillamp();
        // Zero or a negative id means no lamp, so the key is omitted.
        if (tailLampId > 0 ) {
            extraJson.put("taillamp_id", tailLampId);
        }

        /**图片地址
         * 弹幕大小+弹幕属性(rgb)
         * */
        putOptionInfo(extraJson, optionInfo);

        /**
         * 添加加了"@"的用户昵称信息
         */
        List<NickModel> models = AtNickManager.getInstance().getNickModels();
        // For each @-mentioned nick the name goes through formatAt and uid is parsed to an int. A
        // null or empty list adds no atInfo. The list is only read here, not cleared.
        if ( models != null && models.size() > 0 ) {
            JSONObject atInfoJson = new JSONObject();
            JSONArray users = new JSONArray();
            for ( NickModel atModel : models ) {
                JSONObject model = new JSONObject();
                model.put("name", AtNickManager.formatAt(atModel.nick));
                model.put("uid",  StringUtils.parseInt(atModel.uid));
                model.put("type", atModel.type);
                model.put("ccid", atModel.ccid);
                users.put(model);
            }
            atInfoJson.put("users", users);
            extraJson.put("atInfo", atInfoJson);
        }

        // These helpers run after all the keys above, so any key they write overrides an earlier
        // value. putDanmuExt runs last of all.
        putOtherChannelInfo(extraJson);
        putLiveExtra(extraJson, needAddGlobalExt);
        putGangInfo(extraJson);
        putDanmuExt(extraJson);
        // Serialized to a string before storing, matching what sendChatWithExtra expects when it
        // re-parses "99".
        data.mJsonData.put("99", extraJson.toString());
    }


    private static void fillExtraInfoWithSource(JsonData data,
                                                String optionInfo,
                                                boolean needAtInfo,
                                                boolean needAddGlobalExt,@ChatSourceType String sourceType) throws JSONException {
        JSONObject extraJson = new JSONObject();
        // Same special-mode branch as in fillExtraInfo: a bare object that gains audio_membership
        // only while the service is playing.
        if (ChannelDataController.getInstance().isSpecialMode()) {
            extraJson = new JSONObject();
            SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNiaView != null) {
                if (solneNiaView.isPlaying()) {
                    JSONObject audioMembershipJson = new JSONObject();
                    audioMembershipJson.put("type", solneNiaView.getSeatPosition());
                    audioMembershipJson.put("level", solneNiaView.getPosition());
                    extraJson.put("audio_membership", audioMembershipJson);
                }
            }
        } else {
            extraJson = UserInfoJsonBuilder.buildUserInfoJson();
        }
        if ( needAtInfo ) {
            SpeakerModel spk = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if ( spk != null && StringUtils.isNotEmpty(spk.nick)) {
                extraJson.put("anchor_nick", spk.nick);
            }
        }

        GiftTcpManager.attachActiveLevel(extraJson);
        // 添加弹幕颜色，泡泡效果为2的气泡携带颜色值
        String colorText = ColorDanmakuManager.getInstance().getCurrentColor();

        UserBubbleInfo.SelectInfo select = RoomBubbleManager.getInstance().getUserBubbleInfo() != null ? RoomBubbleManager.getInstance().getUserBubbleInfo().select : null;
        int effect = select != null ? select.getEffect() : 0;
        if (!TextUtils.isEmpty(colorText) && effect == 2) {
            JSONObject colorJson = new JSONObject();
            colorJson.put("color", colorText);
            extraJson.put("barrage_info", colorJson);
        }

        JSONObject prettyCcidInfo = new JSONObject();
        prettyCcidInfo.put("pretty_id_lv", String.valueOf(UserDataManager.getBeautifulIdGrade()));
        extraJson.put("pretty_ccid_info", prettyCcidInfo);

        RoleBarrageManager.getInstance().attachRoleBarrage(extraJson);

        int ccid = UserDataManager.getUid();
        if (ccid > 0) {
            extraJson.put("ccid", String.valueOf(ccid));
        }

        extraJson.put("guard_level", RoomBubbleManager.getInstance().privilegeLevel);

        // Unlike fillExtraInfo, no voiceHost default follows the anchor uid here.
        extraJson.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
        int tailLampId = UserConfigAccessor.getTaillamp();
        if (tailLampId > 0 ) {
            extraJson.put("taillamp_id", tailLampId);
        }

        /**图片地址
         * 弹幕大小+弹幕属性(rgb)
         * */
        putOptionInfo(extraJson, optionInfo);
        /**
         * 添加加了"@"的用户昵称信息
         */
        List<NickModel> models = AtNickManager.getInstance().getNickModels();
        if ( models != null && models.size() > 0 ) {
            JSONObject atInfoJson = new JSONObject();
            JSONArray users = new JSONArray();
            for ( NickModel atModel : models ) {
                JSONObject model = new JSONObject();
                model.put("name", AtNickManager.formatAt(atModel.nick));
                model.put("uid",  StringUtils.parseInt(atModel.uid));
                model.put("type", atModel.type);
                model.put("ccid", atModel.ccid);
                users.put(model);
            }
            atInfoJson.put("users", users);
            extraJson.put("atInfo", atInfoJson);
        }

        putOtherChannelInfo(extraJson);
        putLiveExtra(extraJson, needAddGlobalExt);
        putGangInfo(extraJson);
        putDanmuExt(extraJson);

        //来源
        if (!TextUtils.isEmpty(sourceType)){
            // Written after every helper, so it wins over any source_type they set. A null or
            // empty sourceType leaves the key out.
            extraJson.put("source_type",sourceType);
        }

        data.mJsonData.put("99", extraJson.toString());
    }



    /**
     * 弹幕帮派信息
     */
    private static void putGangInfo(JSONObject json) {
        try {

            // Gang info is read before the null check, inside the try. Missing gang info or a null
            // target adds nothing, and any exception is logged instead of reaching the chat send.
            UserGangInfo mUserGangInfo = RoomState.getInstance().getGangInfo();
            if (json == null || mUserGangInfo == null) {
                return;
            }

            JSONObject gangJson = new JSONObject();
            gangJson.put("flag_icon", mUserGangInfo.flagIcon);
            gangJson.put("flag_icon_18", mUserGangInfo.flagIcon18);
            json.put("gang", gangJson);
        } catch (Exception e) {
            Logger.error(ChannelTcpSender.TAG, "添加用户的帮派信息 error", e);
        }
    }

    /**
     * 获取带图弹幕的图片地址 ，弹幕大小， 颜色
     */
    private static void putOptionInfo(JSONObject jsonObject, String option) {
        // The option string is parsed as JSON, and at most three keys are copied into the extra
        // object. For example, {"pic_url":"a.png"} adds only pic_url. Empty option adds nothing,
        // and text that is not valid JSON is logged with nothing added.
        try {
            if (StringUtils.isEmpty(option)) {
                return;
            }
            JSONObject optionJson = new JSONObject(option);
            String picUrl = optionJson.optString("pic_url");
            if (StringUtils.isNotEmpty(picUrl)) {
                Logger.verbose("addOptionPic", picUrl);
                jsonObject.put("pic_url", picUrl);
            }

            // The dict is copied only when it is a JSON object; any other type under that key is
            // ignored.
            JSONObject optionColorSizeJson = optionJson.optJSONObject("dmfb_colorsize_dict");
            if (optionColorSizeJson != null) {
                Logger.verbose("dmfbColorSize", optionColorSizeJson.toString());
                jsonObject.put("dmfb_colorsize_dict", optionColorSizeJson);
            }

            // If chat_activity is present but not an object, optJSONObject gives null, and
            // org.json's put with a null value removes the key instead of adding it.
            if (optionJson.has("chat_activity")) {
                jsonObject.put("chat_activity", optionJson.optJSONObject("chat_activity"));
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    private static void putBubbleInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        RoomBubbleManager roomBubbleManager = RoomBubbleManager.getInstance();

        UserBubbleInfo userBubbleInfo = roomBubbleManager.getUserBubbleInfo();

        // Only effect 1 attaches bubble fields here; effect 2 is covered by barrage_info in the
        // extra object. The native bubbles and the id map are initialized before the lookup by
        // select.type. A missing or expired model adds nothing.
        if (userBubbleInfo != null && userBubbleInfo.select != null && userBubbleInfo.select.getEffect() == 1) {
            roomBubbleManager.initNativeBubbles(userBubbleInfo);
            userBubbleInfo.initMap();
            UserBubbleInfo.UserBubbleModel userBubbleModel = userBubbleInfo.getUserBubbleModelById(userBubbleInfo.select.type);
            if (userBubbleModel != null && !userBubbleModel.isExpire()) {
                try {
                    Logger.debug("TAG_CC_CHAT_BUBBLE_DANMAKU_SELECT", "addUserBubbleInfo type= " + userBubbleModel.type + "  level" + userBubbleModel.level);
                    // Type and level go in as strings on the top-level object. For example, type
                    // 12 at level 3 gives "97":"12", "98":"3" and "3":"Bubble".
                    jsonObject.put("97", String.valueOf(userBubbleModel.type));
                    jsonObject.put("98", String.valueOf(userBubbleModel.level));
                    jsonObject.put("3", "Bubble");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送主播的ID
     */
    public static void sendAnchorUid(int anchorId) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("anchor_uid", anchorId);
            // Uses the static appContext, so it depends on getInstance having run at least once. A
            // JSONException is printed and nothing is sent.
            TCPClient.getInstance(appContext).send(41759, 2, 41759, 2, jsonData, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchTailLamp() {
        // Unlike switchTailLamp and syncTailLamp, this skips the TCP login check. It sends on
        // 41889/1, next to cid 3 (switch) and cid 2 (sync).
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("uid", UserDataManager.getUid());
            TCPClient.getInstance().send(41889, 1, 41889, 1, jsonData, true, true);
            Logger.info("ChannelTcp", "获取用户尾灯");
        } catch (JSONException e) {
            Logger.error("ChannelTcp", e);
        }
    }


    public void requestCidPage(int cid, int page) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("cid", cid);
            jsonData.mJsonData.put("page", page);

            // Sends cid and page on 516/7; a JSONException prints the trace and skips the send.
            TCPClient.getInstance(appContext).send(
                    516,
                    7,
                    516,
                    7,
                    jsonData,
                    true,
                    false
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendChannelVoiceMode(int cid) {
        JSONArray cidList = new JSONArray();
        JsonData jsonData = JsonData.obtain();
        try {
            // Builds a one-element array with the cid at index 0. The debug log below runs even
            // when building fails.
            cidList.put(0, cid);
            jsonData.mJsonData.put("cidList", cidList);
            TCPClient.getInstance(AppContext.getContext()).send(517, 9,
                    517, 9, jsonData, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.netease.cc.common.log.Logger.debug("game room", "get channel voice mode");
    }

    public void sendWatchTimeRequest() {
        JsonData jsonData = JsonData.obtain();
        // Sends an empty body. The 41541 replies are handled in onEvent(SID41541Event), where cid
        // 1 passes the returned data to GlobalService.
        TCPClient.getInstance(appContext).send(
                41541,
                1,
                41541,
                1,
                jsonData,
                false,
                false
        );
    }

    public void sendDstUinfo(int key, String value) {
        try {
            JsonData jsonData = JsonData.obtain();
            JSONObject userObject = new JSONObject();
            // The int key becomes a string object key, so key 123 and value "x" give
            // {"dstUinfos":{"123":"x"}}. A JSONException is swallowed without logging, and nothing
            // is sent.
            userObject.put(key + "", value);
            jsonData.mJsonData.put("dstUinfos", userObject);
            TCPClient.getInstance(appContext).send(
                    517,
                    13,
                    517,
                    13,
                    jsonData,
                    true,
                    false);
        } catch (JSONException e) {
        }
    }


    public void reportRoomTimeRecord(TimeRecordModel recordModel) {
        // A null record sends nothing. Both record lists are serialized through the model's own
        // recordsToJson. The reply to 41541/2 is logged in onEvent case 2, and a non-zero result
        // there releases the record controller.
        if (recordModel == null) {
            return;
        }
        JsonData jsondata = JsonData.obtain();
        try {
            // 上报数据
            jsondata.mJsonData.put("clientversion", recordModel.cacheKey);
            jsondata.mJsonData.put("templatetype", 1);
            jsondata.mJsonData.put("duration", recordModel.totalTime);
            jsondata.mJsonData.put("from_enter_logs", recordModel.recordsToJson(recordModel.records));
            jsondata.mJsonData.put("last_interval_logs", recordModel.recordsToJson(recordModel.cachedRecords));
            TCPClient.getInstance(appContext).send(
                    41541,
                    2,
                    41541,
                    2,
                    jsondata,
                    true,
                    false
            );
            // The "success" log only means the send call returned, not that the server accepted
            // the report.
            com.netease.cc.common.log.Logger.info("AnchorWatchedTimeRecordController", "reportRoomTimeRecord  success: " + jsondata.mJsonData);
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("AnchorWatchedTimeRecordController", "reportRoomTimeRecord error : " + e.getMessage());
        }
    }

    public void fetchChannelStatus() {
        JsonData jsonData = JsonData.obtain();
        // Empty-body query on 517/5; there is no payload to build, so no exception handling is
        // needed.
        TCPClient.getInstance(AppContext.getContext()).send(517, 5,
                517, 5, jsonData, false, false);
    }

    public void fetchVoiceLinkState() {
        JsonData jsondata = JsonData.obtain();
        // Empty-body query on 533/1.
        TCPClient.getInstance(AppContext.getContext()).send(533, 1,
                533, 1, jsondata, false, false);
    }


    /**
     * 拿历史消息
     */
    public void fetchHistoryMsg(int anchorId) {
        JsonData jsondata = JsonData.obtain();
        try {
            // The anchor id is the only field; a JSONException is logged and skips the send.
            jsondata.mJsonData.put("anchor_uid", anchorId);
            TCPClient.getInstance(AppContext.getContext()).send(41182, 4,
                    41182, 4, jsondata, false, false);
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("history msg", e.getMessage());
        }
    }

    public void fetchRoomInfo() {
        JsonData jsonData = JsonData.obtain();
        // Empty-body query on 41215/1.
        TCPClient.getInstance(appContext).send(
                41215,
                1,
                41215,
                1,
                jsonData,
                true,
                false
        );
    }

    public void requestProtectorInRoom(int topcid) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("micuid", topcid);
            TCPClient.getInstance(AppContext.getContext()).send(40983, 154,
                    40983, 154, jsonData, false, false);
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("requestProtectorInRoomForPc error : " + e.getMessage());
        }
    }

    /**
     * 请求佩戴或卸下尾灯
     */
    public void switchTailLamp(int lampId) {
        // Does nothing unless the TCP session is logged in. The lamp id is sent under "type", and
        // the log formats it with the default locale.
        if (!UserConfig.isTcpLogin()) {
            return;
        }

        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("type", lampId);
            TCPClient.getInstance().send(41889, 3, 41889, 3, jsonData, true, true);
            Logger.info("ChannelTcp", String.format(Locale.getDefault(), "请求佩卸尾灯: %d", lampId));
        } catch (JSONException e) {
            Logger.error("ChannelTcp", e);
        }
    }


    public void searchByKeyword(String keyWord, int page, int size) {
        JsonData jsonData = JsonData.obtain();
        try {
            // Keyword, page and size are sent as given on 6144/37; no trimming or bounds are
            // applied here.
            jsonData.mJsonData.put("keyword", keyWord);
            jsonData.mJsonData.put("page", page);
            jsonData.mJsonData.put("page_size", size);
            TCPClient.getInstance(appContext).send(
                    6144,
                    37,
                    6144,
                    37,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            Logger.error("ChannelTcp", e.getMessage());
        }
    }

    /**
     * 业务表情
     */
    public void sendBusinessFace(UrlFaceModel urlFaceModel) {
        // Only a face whose extra data is a BusinessFaceConfigModel is sent; anything else,
        // including null, sends nothing. The fallback chat text is filled first, then "42" carries
        // the face itself.
        if (urlFaceModel != null && urlFaceModel.extraData instanceof BusinessFaceConfigModel) {
            BusinessFaceConfigModel model = (BusinessFaceConfigModel) urlFaceModel.extraData;
            JsonData jsonData = JsonData.obtain();
            try {
                fillBasicChatData(jsonData, "您的客户端版本不支持该表情展示", false, false);
                putBusinessFace(model, jsonData, urlFaceModel.danmu);
                Logger.debug("TAG_DEBUG_BUSINESS_FACE", "sendChatBusinessFace");
                TCPClient.getInstance(appContext).send(
                        515,
                        7,
                        515,
                        7,
                        jsonData,
                        true,
                        false);
            } catch (JSONException e) {
                Logger.error("ChannelTcp", e.getMessage());
            }
        }
    }

    public void sendChatText(String msg) {
        // Chain: sendChatMessage, then sendChatContent with null option and custom info, then
        // fillChatData with needAddGlobalExt true. The at info and like flag are both false.
        sendChatMessage(msg, false, false);
    }


    /**
     * 发消息
     */
    public void sendChatContent(String content, String optionInfo, String customInfo, boolean needAtInfo, boolean isMeiLike) {
        JsonData jsonData = JsonData.obtain();
        try {
            // Passes needAddGlobalExt true, unlike fillBasicChatData. A JSONException from any put
            // is logged and the message is not sent.
            fillChatData(jsonData, content, optionInfo, customInfo, needAtInfo, isMeiLike,true);
            Logger.debug("sendChatContent", jsonData.toString());
            TCPClient.getInstance(appContext).send(
                    515,
                    7,
                    515,
                    7,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("ChannelTcp", e.getMessage(), false);
        }
    }


    /**
     * 发消息 添加来源
     */
    public void sendChatContentWithSource(String content, String optionInfo, String customInfo, boolean needAtInfo, boolean isMeiLike, @ChatSourceType String sourceType) {
        JsonData jsonData = JsonData.obtain();
        try {
            // Same as sendChatContent except the source type travels into the "99" extra via the
            // WithSource fill.
            fillChatDataWithSource(jsonData, content, optionInfo, customInfo, needAtInfo, isMeiLike,true ,sourceType);
            Logger.debug("sendChatContent", jsonData.toString());
            TCPClient.getInstance(appContext).send(
                    515,
                    7,
                    515,
                    7,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("ChannelTcp", e.getMessage(), false);
        }
    }

    public void sendChatMessage(String msg, boolean needAtInfo, boolean isMeiLike) {
        // Plain text with no option or custom info; the two flags are forwarded unchanged.
        sendChatContent(msg, null, null, needAtInfo, isMeiLike);
    }


    public void sendChatWithExtra(JSONObject chatExtra, JSONObject msgExtra, boolean needAtInfo, boolean isMeiLike) {
        JsonData jsonData = JsonData.obtain();
        try {
            // Fills the base chat with no content, then copies only numeric keys from chatExtra as
            // strings, overwriting base fields. For example, {"4":"hi","abc":1} sets "4" to "hi"
            // and drops abc. A numeric key "99" would replace the whole extra string before the
            // merge below.
            fillBasicChatData(jsonData, null, needAtInfo, isMeiLike);
            Iterator<String> iterator = chatExtra.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!StringUtils.isNumeric(key)) {
                    continue;
                }

                String value = chatExtra.optString(key);
                jsonData.mJsonData.put(key, value);
            }

            // 合并到 99 字段
            JSONObject extraJson = StringUtils.toJsonObject(jsonData.mJsonData.optString("99"));
            if (extraJson != null && msgExtra != null) {
                Iterator<String> keys = msgExtra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extraJson.put(key, msgExtra.opt(key));
                }
                jsonData.mJsonData.put("99", extraJson.toString());
            }
            Logger.debug("sendChatContent", jsonData.toString());
            TCPClient.getInstance(appContext).send(
                    515,
                    7,
                    515,
                    7,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("ChannelTcp", e.getMessage());
        }
    }

    /**
     * 自定义表情
     */
    public void sendCustomFace(CustomFaceModel customFaceBean, boolean isFromPack) {
        JsonData jsonData = JsonData.obtain();
        try {
            // "36" is always "1". The face URL and the pack info string ("38") are added only for
            // a non-null model, and a null model still sends the fallback text. None of these keys
            // overlap with those fillBasicChatData writes.
            jsonData.mJsonData.put("36", "1");
            if (customFaceBean != null) {
                jsonData.mJsonData.put("37", customFaceBean.faceUrl);

                JSONObject facePackJson = new JSONObject();
                facePackJson.put("from_pack", isFromPack ? 1 : 0);
                facePackJson.put("pack_id", customFaceBean.packId);
                facePackJson.put("emotion_id", customFaceBean.faceId);
                jsonData.mJsonData.put("38", facePackJson.toString());
            }
            fillBasicChatData(jsonData,
                    "您的客户端较老，暂不支持显示表情",
                    false,
                    false);
            Logger.debug("sendChatCustomFace", jsonData.toString());
            TCPClient.getInstance(appContext).send(
                    515,
                    7,
                    515,
                    7,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("ChannelTcp", e.getMessage());
        }
    }


    public void requestAnchorInfo(String anchorId) {
        JsonData jsonData = JsonData.obtain();
        try {
            // The anchor id is sent as the string given, not parsed to an int.
            jsonData.mJsonData.put("anchor_uid", anchorId);
            TCPClient.getInstance(appContext).send(
                    41493,
                    1,
                    41493,
                    1,
                    jsonData,
                    false,
                    true
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("ChannelTcp", e.getMessage());
        }
    }

    /**
     * 游戏房间进房信息请求
     */
    public void sendGameHorseInRoom(int topcid, int subcid, int uid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // client_type 2 and notify 1 are fixed; only the three ids vary per call.
            jsonData.mJsonData.put("topcid", topcid);
            jsonData.mJsonData.put("subcid", subcid);
            jsonData.mJsonData.put("uid", uid);
            jsonData.mJsonData.put("client_type", 2);
            jsonData.mJsonData.put("notify", 1);

            TCPClient.getInstance(appContext).send(
                    41590,
                    2,
                    41590,
                    2,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("sendGetInRoomInfoForGameHorse error : " + e.getMessage());
        }
    }

    public void sendUserCardReport(int const_report_uid, int source, String type, String note, String report_pic,
                                   String voice, String text, String report_type) {

        // Channel and room ids are read from the controller at call time, and groupid is always an
        // empty string.
        int channelId = ChannelDataController.getInstance().getChannelId();
        int roomId = ChannelDataController.getInstance().getRoomId();
        String groupId = "";
        JsonData data = JsonData.obtain();

        try {
            data.mJsonData.put("note", note);
            data.mJsonData.put("type", type);
            data.mJsonData.put("roomid", roomId);
            data.mJsonData.put("channelid", channelId);
            data.mJsonData.put("groupid", groupId);

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("ccid2", const_report_uid);
            object.put("pic", report_pic);
            object.put("sound", voice);
            object.put("msg", text);
            object.put("content_type", report_type);
            object.put("client_type", 1376);
            object.put("client_no", AppConfig.getDeviceSN());
            object.put("version", DeviceInfo.getVersionName(
                    AppContext.getContext()));
            object.put("source", source);
            array.put(object);
            data.mJsonData.put("info_list", array);

            Logger.info(TAG, "发送举报信息: %s", data);
        } catch (JSONException e) {
            Logger.error(TAG, "sendUserCardReport", e);
        }

        // The send sits outside the try, so if a put throws, the request still goes out with the
        // fields filled so far.
        TCPClient.getInstance(appContext).send(
                40,
                10,
                40,
                10,
                data,
                true,
                false
        );
    }

    public void sendBanTime(int key, String value) {
        try {
            JsonData jsonData = JsonData.obtain();
            JSONObject userFace = new JSONObject();
            JSONObject faceInfo = new JSONObject();
            // Unlike sendDstUinfo, the value is wrapped and serialized first. Key 5 with value
            // "600" gives {"dstUinfos":{"5":"{\"bantime\":\"600\"}"}} on 517/11. A JSONException
            // is swallowed and nothing is sent.
            faceInfo.put("bantime", value);
            userFace.put(String.valueOf(key), faceInfo.toString());
            jsonData.mJsonData.put("dstUinfos", userFace);
            TCPClient.getInstance(appContext).send(
                    517,
                    11,
                    517,
                    11,
                    jsonData,
                    true,
                    false);
        } catch (JSONException e) {

        }
    }

    public void sendDriverIn(int anchorId) {
        JsonData jsonData = JsonData.obtain();
        try {
            // Sends the anchor id on 41272/5; a JSONException is logged and skips the send.
            jsonData.mJsonData.put("anchor_uid", anchorId);
            TCPClient.getInstance(appContext).send(
                    41272,
                    5,
                    41272,
                    5,
                    jsonData,
                    false,
                    false
            );
        } catch (JSONException e) {
            com.netease.cc.common.log.Logger.error("driverIn error : " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41541Event event) {
        // Runs on a background thread. Any non-zero result releases the watched-time controller
        // and stops, whatever the cid, so a failed report on cid 2 also releases it.
        if (event.result != 0) {
            AnchorWatchedTimeRecordController.release();
            return;
        }

        switch (event.cid) {
            case 1:
                JsonData data = event.mData;
                if (data == null || data.mJsonData == null) {
                    return;
                }
                // cid 1 carries config: the "data" object, which is null when absent, goes to
                // GlobalService if one is registered. A missing payload is ignored.
                JSONObject jsonData = data.mJsonData.optJSONObject("data");
                GlobalService Service = ServiceRegistry.getService(GlobalService.class);
                if (Service != null) {
                    Service.handleConfigJson(jsonData);
                }
                break;
            case 2:
                com.netease.cc.common.log.Logger.info(TAG, "SID41541 CID 2 report time success");
                break;
            default:
                break;
        }
    }

    /**
     * 获取佩戴铭牌
     */
    public void fetchNameplate(int uid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Sends the given uid under "type" on 40971/15.
            jsonData.mJsonData.put("type", uid);
            TCPClient.getInstance(appContext).send(
                    40971,
                    15,
                    40971,
                    15, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchAdornNameplate error" + e);
        }
    }

    /**
     * 切换铭牌显示
     */
    public void changeNameplateShow(boolean isShow) {
        try {
            JsonData jsonData = JsonData.obtain();
            // lamp is always sent as "-1"; only plate varies, as "1" or "0".
            jsonData.mJsonData.put("lamp", "-1");
            jsonData.mJsonData.put("plate", isShow ? "1" : "0");
            TCPClient.getInstance(appContext).send(
                    40971,
                    18,
                    40971,
                    18, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchChangeNameplateShow error" + e);
        }
    }

    /**
     * 切换主播
     */
    public void sendSubChannelAnchor(int channelId, String ccid) {
        // The shared channel model is cleared before the request is built, so it is cleared even
        // if building or sending fails.
        com.netease.cc.message.share.ShareUtil.setSharedChannelModel(null);
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("subcid", channelId);
            jsonData.mJsonData.put("anchor_uid", ccid);
            TCPClient.getInstance(appContext).send(
                    6144,
                    101,
                    6144,
                    101,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取语音节点
     */
    public void fetchAudioNode() {
        JsonData jsonData = JsonData.obtain();
        try {
            // Sends the node type on 530/6. The ticket reply is handled in
            // onEvent(SID530VoiceLinkEvent), which may call this method again once after a
            // failure.
            jsonData.mJsonData.put("nodetype", "audionode");
            TCPClient.getInstance(appContext).send(
                    530,
                    6,
                    530,
                    6,
                    jsonData,
                    true,
                    true);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public void fetchSubChannelInfo(int subcid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Sends the sub-channel id on 6144/97; a JSONException prints the trace and skips the
            // send.
            jsonData.mJsonData.put("subcid", subcid);
            TCPClient.getInstance(appContext).send(
                    6144,
                    97,
                    6144,
                    97,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置铭牌样式
     */
    public void sendNameplateTemplate(int i) {
        try {
            JsonData jsonData = JsonData.obtain();
            // Sends the template number on 40971/19 with no range check here.
            jsonData.mJsonData.put("template", i);
            TCPClient.getInstance(appContext).send(
                    40971,
                    19,
                    40971,
                    19,
                    jsonData,
                    true,
                    false
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendStatusRequest() {
        // Empty-body query on 40962/29.
        TCPClient.getInstance(appContext).send(40962, 29,
                40962, 29, JsonData.obtain(), false, false);
    }

    public void fetchUserCardData(int targetUid, int anchorUid, String channelType, int topcid, int subid) {
        Logger.info("ChannelTcp", "fetchUserCardData uid:" + targetUid + ", anchorUid:" + anchorUid + ", liveType:" + channelType + ", topCid:" +
                topcid + ", subCid:" + subid);
        JsonData data = JsonData.obtain();
        try {
            // The body names the target sid/cid and nests the real parameters under "data". The
            // send takes 6144/500 as the first pair and the target 6166/6 as the second, so both
            // must change together if the target moves. Any exception is logged and the send is
            // skipped.
            data.mJsonData.put("sid", 6166);
            data.mJsonData.put("cid", 6);
            JSONObject object = new JSONObject();
            object.put("uid", targetUid);
            object.put("anchor_uid", anchorUid);
            object.put("live_type", channelType);
            object.put("topcid", topcid);
            object.put("subcid", subid);
            data.mJsonData.put("data", object);

            // 经 6144/500 转发到 6166/6
            TCPClient.getInstance(appContext).send(
                    6144,
                    500,
                    6166,
                    6,
                    data,
                    true,
                    false
            );
        } catch (Exception e) {
            Logger.error("UserTcp", "fetchUserCardData" + e.getMessage());
        }
    }

    /**
     * 跟服务器同步尾灯
     */
    public void syncTailLamp() {
        // Like switchTailLamp, this is skipped without a TCP login. It sends the current uid on
        // 41889/2.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("uid", UserDataManager.getUid());
            TCPClient.getInstance().send(41889, 2, 41889, 2, jsonData, true, true);
        } catch (JSONException e) {
            Logger.error("ChannelTcp", e);
        }
    }

    public void sendUserChannelPair(int uid, int cid) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("uid", uid);
            jsonData.mJsonData.put("cid", cid);
            // The last send flag is true here, unlike most sends in this class.
            TCPClient.getInstance(appContext).send(514, 29, 514, 29, jsonData, false, true);
        } catch (Exception e) {
            Logger.error("ChannelTcp", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID530VoiceLinkEvent event) {
        // Only cid 6 is handled. On success the "data" object logs the voice engine into its
        // session, then UDP RTT is enabled according to isModeEleven. Exceptions from either call
        // are logged and swallowed.
        if (event.cid != 6) {
            return;
        }
        Logger.info("CCVoiceEngine", "rec voice ticket result " + event.result);
        if (event.result == 0) {
            try {
                JSONObject data = event.mData.mJsonData.optJSONObject("data");
                VoiceEngineInstance.getInstance(AppContext.getContext()).loginEnginSesstion(data);
                VoiceEngineInstance.getInstance(AppContext.getContext()).enableUdpRtt(ChannelDataController.getInstance().isModeEleven());
            } catch (Exception e) {
                Logger.warn("CCVoiceEngine", "rec voice ticket error " + e);
            }
        } else {//错误重试一次 时间间隔3s
            if (!retryScheduled) {
                // The flag is set before posting, so a second failure arriving before the 3000 ms
                // delay runs cannot schedule another retry.
                retryScheduled = true;
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("CCVoiceEngin", "fetchChannelVoiceTicket from retry");
                        // The retry goes through getInstance and fetchAudioNode, whose reply comes
                        // back into this handler.
                        ChannelTcpSender.getInstance(AppContext.getContext()).fetchAudioNode();
                    }
                }, 3000);
            }
        }

    }

    /**
     * Guards the voice-ticket retry. It starts false and is set true when the first failure
     * schedules a retry. Nothing in this class clears it, so failures after that schedule nothing.
     */
    public boolean retryScheduled = false;

}
