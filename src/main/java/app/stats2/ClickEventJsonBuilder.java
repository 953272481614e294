/*
 * Assembles one tracking event as named fields inside a NordeTroData record, then sends it. Each
 * constructor creates that record and seeds main_info and other_info with empty maps and items
 * with an empty list. The add and set methods write through put and return the builder, so calls
 * can be chained. Where a source value is zero, empty or there is no current room, the field gets
 * the placeholder -2, either as a number or as the string "-2". The event id is kept both in the
 * eventId field and as the event_id entry, and replacing an existing id logs a warning.
 */
package app.stats2;

import android.text.TextUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.nordetro.NordeTroData;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import app.component.ServiceRegistry;
import app.log3.TrackingIds;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import sytavex.SytaVexRoomStatus;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClickEventJsonBuilder {
    private static final String TAG = "ClickEventJsonBuilder";

    /**
     * 该事件的eventId缓存
     */
    private String eventId;

    /**
     * Record that collects every field; initCommonInfo creates it, send and sendWithId read it,
     * and mergeFrom merges another builder's record into it.
     */
    private NordeTroData logger;

    /* 构造和初始化 */

    private ClickEventJsonBuilder() {
        // Seeding must happen in the constructor, because logger is null until initCommonInfo
        // creates it and any earlier put would fail.
        initCommonInfo();
    }

    private ClickEventJsonBuilder(final String eventId) {
        initCommonInfo();
        setEventId(eventId);
    }

    public static ClickEventJsonBuilder newBuilder() {
        return new ClickEventJsonBuilder();
    }

    public static ClickEventJsonBuilder newBuilderForEvent(final String eventId) {
        return new ClickEventJsonBuilder(eventId);
    }

    private void initCommonInfo() {
        logger = NordeTroData.create();
        // Called with no pairs, so putPairs stores an empty map and main_info exists even if
        // nothing else is added; the next two calls do the same for other_info and, with an empty
        // list, for items.
        addMainInfoPairs();
        addOtherInfoPairs();
        addItems(null); // 为了保证有items这个字段
    }

    /**
     * Entries are copied only when the map carries a non-empty event id; a null map or one without
     * an id leaves the builder unchanged. The id becomes this builder's event id, with a warning
     * if one was already set, and is also copied as an ordinary entry; entries with null values
     * are skipped.
     */
    public ClickEventJsonBuilder mergeMap(final Map<String, Object> map) {
        if (map == null) {
            return this;
        }
        String eventId = (String) map.get("");
        if (!TextUtils.isEmpty(eventId)) {
            if (!TextUtils.isEmpty(getEventId())) {
                logWarning("" + this + " merge(" + map.toString() + "");
            }
            setEventId(eventId);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    /* 添加公共字段 */

    public ClickEventJsonBuilder addModel() {
        return put(LogParamKeys.MODEL, DeviceInfo.getDeviceModelName());
    }

    public ClickEventJsonBuilder addNetwork() {
        return put(LogParamKeys.NETWORK, NetworkUtil.getNetworkTypeName(AppContext2.getApplication()));
    }
    /**
     * 添加弹窗特有的信息
     */
    public ClickEventJsonBuilder addOtherInfo(ReportInfo reportInfo) {
        // A null reportInfo adds nothing; otherwise its params are written under other_info.
        return reportInfo == null ? this : addField(LogParamKeys.OTHER_INFO, reportInfo.getParams());
    }

    /**
     * 添加弹窗特有的信息
     */
    public ClickEventJsonBuilder addOtherInfoPairs(String... keyValues) {
        // keyValues is a flat list read two at a time, key then value, as putPairs describes.
        return putPairs(LogParamKeys.OTHER_INFO, keyValues);
    }

    /* 发送 */

    public void send() {
        // The buildEvent argument here is a constant; an id set through setEventId reaches the
        // event only as its event_id field.
        logger.buildEvent("").send();
    }

    /**
     * 以给定事件ID发送
     *
     * @param eventId 新的事件ID
     */
    public void sendWithId(final String eventId) {
        // Passes the given id to buildEvent without changing the eventId field or the event_id
        // entry already written.
        logger.buildEvent(eventId).send();
    }

    /* 添加工具方法 */

    public ClickEventJsonBuilder put(final String key, final Object value) {
        // Single write path: the add, set and addField methods all end here.
        logger.put(key, value);
        return this;
    }

    /**
     * Pairs p[0] with p[1], p[2] with p[3] and so on into one map stored under name;
     * {"a","1","b","2"} gives {a=1, b=2}. An odd count makes p[i + 1] throw on the last key, which
     * is caught and logged, so {"a","1","b"} still stores {a=1}. A null array throws on p.length
     * and an empty map is stored. Repeated keys keep the last value.
     */
    public ClickEventJsonBuilder putPairs(final String name, final String... p) {
        Map<String, String> pairs = new HashMap<>(10);
        try {
            for (int i = 0, len = p.length; i < len; i += 2) {
                pairs.put(p[i], p[i + 1]);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return put(name, pairs);
    }

    /**
     * 添加房间信息
     *
     * @param roomId    房间ID
     * @param channelId 频道ID
     * @return {@code this}
     */
    public ClickEventJsonBuilder addRoomInfo(final int roomId, final int channelId) {
        return put(LogParamKeys.ROOM_ID, roomId)
                .put(LogParamKeys.CHANNEL_ID, channelId);
    }

    public ClickEventJsonBuilder addChannelId(final Object channelId) {
        return put(LogParamKeys.CHANNEL_ID, channelId);
    }

    /**
     * Zero ids become -2 before writing; roomId 0 with channelId 5 gives room_id -2 and channel_id
     * 5.
     */
    public ClickEventJsonBuilder addCurrentRoomInfo() {
        int roomId = ChannelDataController.getInstance().getRoomId();
        if (roomId == 0) {
            roomId = -2;
        }
        int channelId = ChannelDataController.getInstance().getChannelId();
        if (channelId == 0) {
            channelId = -2;
        }
        return addRoomInfo(roomId, channelId);
    }

    public ClickEventJsonBuilder addRoomSessionId() {
        boolean hasChannel = ChannelDataController.getInstance().hasRoomAndChannel();
        // The request id is used only when both a room and a channel are present.
        String roomSleId = hasChannel ? ChannelDataController.getInstance().getRequestId() : "-2";
        return put(LogParamKeys.ROOM_SESSID, roomSleId);
    }

    public ClickEventJsonBuilder addLogTime() {
        return put(LogParamKeys.LOGTIME, LogValues.currentTimeString());
    }

    public ClickEventJsonBuilder addAccountUid() {
        return put(LogParamKeys.ACCOUNT_UID, UserDataManager.getUid(-2));
    }

    public ClickEventJsonBuilder addAccountUrs() {
        return put(LogParamKeys.ACCOUNT_URS, LogValues.getAccountUrs());
    }

    public ClickEventJsonBuilder addVersion() {
        return put(LogParamKeys.VERSION, DeviceInfo.getVersionName(AppContext2.getApplication()));
    }

    public ClickEventJsonBuilder mergeFrom(final ClickEventJsonBuilder builder) {
        if (builder != null) {
            // A null builder is ignored; its eventId field is not copied, so getEventId here is
            // unchanged.
            logger.merge(builder.logger);
        }
        return this;
    }

    public ClickEventJsonBuilder addAnchorUid() {
        // Starts from ChannelDataController's user key; in mode eleven the registered
        // SytaVexRoomStatus service, if present, supplies the master uid instead.
        String uid = ChannelDataController.getUserKey();
        if (ChannelDataController.getInstance().isModeEleven()) {
            //音频房模式
            SytaVexRoomStatus teamRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
            if (teamRoomStatus != null) {
                uid = teamRoomStatus.getMasterUid();
            }
        }

        // The string "0" becomes the number -2; any other value is parsed with
        // StringUtils.parseLong.
        return put(LogParamKeys.ANCHOR_UID, "0".equals(uid) ? -2 : StringUtils.parseLong(uid));
    }

    public ClickEventJsonBuilder setAnchorUid(int uid) {
        return put(LogParamKeys.ANCHOR_UID, uid == 0 ? -2 : uid);
    }

    public ClickEventJsonBuilder addAccountCcid() {
        try {
            // Written as a Long; if the ccid does not parse, the exception is swallowed and the
            // field is left out rather than given a placeholder.
            return put(LogParamKeys.ACCOUNT_CCID, Long.valueOf(LogValues.getAccountCcid()));
        } catch (Exception ignore) {
        }
        return this;
    }

    public ClickEventJsonBuilder addClientNo() {
        return put(LogParamKeys.CLIENT_NO, AppConfig.getDeviceSN());
    }

    public ClickEventJsonBuilder addClientType() {
        // Literal key, equal to LogParamKeys.CLIENT_TYPE.
        return put("client_type", 1376);
    }

    public ClickEventJsonBuilder addCommonInfo() {
        // Gathers the shared user, device, anchor, game and room fields in one chain;
        // addAccountCcid may leave its field out, and game_type is written as a string here.
        return addLogTime()
                .addAccountUid()
                .addAccountUrs()
                .addAccountCcid()
                .addClientType()
                .addClientNo()
                .addClientIp()
                .addVersion()
                .addAnchorUid()
                .addGameType()
                .addCurrentRoomInfo()
                .addLoginSessionId()
                .addRoomSessionId();
    }

    public ClickEventJsonBuilder addCommonInfoWithAnchor(int anchorUid, int gameId) {
        // Same chain as addCommonInfo, but the anchor uid and game type come from the caller, each
        // mapped to -2 when 0.
        return addLogTime()
                .addAccountUid()
                .addAccountUrs()
                .addAccountCcid()
                .addClientType()
                .addClientNo()
                .addClientIp()
                .addVersion()
                .setAnchorUid(anchorUid)
                .addGameTypeId(gameId)
                .addCurrentRoomInfo()
                .addLoginSessionId()
                .addRoomSessionId();
    }

    public ClickEventJsonBuilder addEventClassify(String moduleName, String modulePos, String componentName) {
        return put("event_classify", moduleName)
                .put("event_position", modulePos)
                .put("event_type", componentName);
    }

    public ClickEventJsonBuilder addGameType() {
        ChannelDataController channelDataController = ChannelDataController.getInstance();
        int gameType = -2;
        // The game id is used only inside a room with a channel and only when positive; both
        // outcomes are written as strings, such as "5" or "-2".
        if (channelDataController.hasRoomAndChannel() && ChannelDataController.getGameId() > 0) {
            gameType = ChannelDataController.getGameId();
        }
        return put(LogParamKeys.GAME_TYPE, String.valueOf(gameType));
    }

    public ClickEventJsonBuilder addGameTypeId(int type) {
        // 7 is written as the Integer 7, while 0 becomes the string "-2"; negative ids pass
        // through unchanged.
        return put(LogParamKeys.GAME_TYPE, type != 0 ? Integer.valueOf(type) : "-2");
    }

    public ClickEventJsonBuilder addGameTypeStr(String type) {
        String str = "-2";
        if (StringUtils.isNotEmpty(type)) {
            str = type;
        }
        return put(LogParamKeys.GAME_TYPE, str);
    }

    /* 获取/设置 eventId */

    public String getEventId() {
        return eventId;
    }

    public ClickEventJsonBuilder setEventId(final String eventId) {
        // Overwriting is allowed but logged; the new id replaces the field and is written again as
        // event_id.
        if (!TextUtils.isEmpty(getEventId())) {
            logWarning("" + this + "" + eventId + "");
        }
        this.eventId = eventId;
        return put(LogParamKeys.EVENT_ID, eventId);
    }

    /**
     * 设置eventId并添加一般通用字段
     */
    public ClickEventJsonBuilder setEventIdAndCommon(final String eventId) {
        // The id is set before the common fields, so setEventId warns only if this builder already
        // had an id.
        return setEventId(eventId).addCommonInfo();
    }

    /* 新增内容[也可用与扩展字段] */

    public ClickEventJsonBuilder addField(final String key, final Object value) {
        return put(key, value);
    }

    public ClickEventJsonBuilder addClientIp() {
        String ip = AppConfig.getClientIp();
        // An empty client ip falls back to "-2".
        if (!StringUtils.isNotEmpty(ip)) {
            ip = "-2";
        }
        return put("", ip);
    }

    public ClickEventJsonBuilder addItems(final Object items) {
        // A null argument becomes a new empty list, so items is never written as null.
        return addField(LogParamKeys.ITEMS, items == null ? new ArrayList<>() : items);
    }

    /**
     * 增加从哪里访问过来
     *
     * @param from 访问来源
     * @return {@code this}
     */
    public ClickEventJsonBuilder addLogFrom(final String from) {
        return put(LogParamKeys.LOG_FROM, from);
    }

    public ClickEventJsonBuilder addLogFromPage(final String category, final String page) {
        return addLogFrom(TrackingIds.join(category, page));
    }

    public ClickEventJsonBuilder addLoginSessionId() {
        // "-2" is the argument passed to UserConfig, the same placeholder the other fields use.
        return put(LogParamKeys.LOGIN_SESSID, UserConfig.getLoginSessionId("-2"));
    }

    /**
     * 添加弹窗主要信息
     */
    public ClickEventJsonBuilder addMainInfo(ReportInfo reportInfo) {
        // A null reportInfo adds nothing; otherwise its params are written under main_info.
        return reportInfo == null ? this : addField(LogParamKeys.MAIN_INFO, reportInfo.getParams());
    }

    /**
     * 添加弹窗主要信息
     */
    public ClickEventJsonBuilder addMainInfoPairs(String... keyValues) {
        return putPairs(LogParamKeys.MAIN_INFO, keyValues);
    }

    private void logWarning(final String msg) {
        Logger.warn(TAG, msg);
    }

}
