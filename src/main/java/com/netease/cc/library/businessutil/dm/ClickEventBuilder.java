/*
 * Collects tracking key=value pairs into one ",,"-separated string and posts it, Base64-encoded,
 * as a click event. Callers chain put-style methods, which all end in appendParam or appendRaw,
 * and template methods such as buildBasicWithVersion. They set an event id with setId,
 * setIdFormatted, setIdAndBuild or append2, then call toString or buildAndPost. toString puts
 * "id=<eventId>" in front of the collected pairs. Each instance keeps only its own eventId and
 * params buffer, so one builder serves one event. sendClickEvent adds a platform_key pair, encodes
 * the text as UTF-8 Base64 and passes it to HttpClient2 with a callback that logs only errors.
 */
package com.netease.cc.library.businessutil.dm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.log4.Logger2;
import app.stats2.JsonInfoBuilder;
import app.stats2.LogValues;
import app.log3.TrackingIds;

public class ClickEventBuilder {
    private static final String TAG = "ClickEventBuilder";
    /**
     * Written between every pair. logFromParam and sendClickEvent hard-code the same ",,", so
     * changing only this constant would mix separators in one string.
     */
    private static final String SEPARATOR = ",,";

    /**
     * Stays unset until setId, setIdFormatted, setIdAndBuild or append2 assigns it; toString
     * leaves out the id prefix while it is empty.
     */
    private String eventId;
    /**
     * Holds only the pairs, never the id; toString adds the id in front at output time.
     */
    private StringBuilder params;

    // ===================== 初始化 =====================

    public ClickEventBuilder() {
        this.params = new StringBuilder();
    }

    // ===================== 私有：日志 =====================

    private void logWarning(String message) {
        Logger2.warn(TAG, message);
    }

    // ===================== 私有：追加逻辑 =====================

    /** 追加原始字符串 */
    private ClickEventBuilder appendRaw(String content) {
        // Empty content adds neither a separator nor text, so merging a builder with no pairs
        // leaves this one unchanged.
        if (params.length() > 0 && !TextUtils.isEmpty(content)) {
            params.append(SEPARATOR);
        }
        params.append(content);
        return this;
    }

    /** 追加键值对 */
    private ClickEventBuilder appendParam(String key, Object value) {
        // Unlike appendRaw, a pair is always written even when the value is empty or null
        // (StringBuilder writes null as "null"); put("a",1) then put("b",2) gives "a=1,,b=2".
        if (params.length() > 0) {
            params.append(SEPARATOR);
        }
        params.append(key).append("=").append(value);
        return this;
    }

    // ===================== 静态工具 =====================

    public static String logFromParam(String path) {
        // The result starts with the separator, e.g. path "home" gives ",,log_from=home", so it is
        // meant to be joined onto text that already has content.
        return StringUtils.format("%s%s=%s", ",,", "log_from", path);
    }

    public static String logFromWithSource(String tag, String path) {
        // Joins tag and path with TrackingIds.join, then builds the same ",,log_from=" fragment.
        return logFromParam(TrackingIds.join(tag, path));
    }

    // ===================== 获取 Context =====================

    /** 获取全应用上下文 */
    private Context getAppContext() {
        return AppContext2.getApplication();
    }

    // ===================== 发送逻辑 =====================

    public static void postEvent(String msg) {
        // The text that sendClickEvent returns is discarded here.
        sendClickEvent(msg);
    }

    /**
     * 发送点击事件
     * 将数据 Base64 编码后通过网络请求发送
     */
    private static String sendClickEvent(String msg) {
        // data starts as msg, so an empty message is encoded and sent without the platform_key
        // suffix; a null msg throws at getBytes, the catch logs it and null is returned.
        String data = msg;
        try {
            if (!TextUtils.isEmpty(msg)) {
                data = msg + ",,platform_key=" + "cc";
            }
            // Looking up the charset by name can throw UnsupportedEncodingException; the catch
            // below handles it.
            byte[] srcString = data.getBytes("UTF-8");

            // 1. Base64 编码
            String strEncryptString = Base64.encodeToString(srcString, Base64.NO_WRAP);

            // 2. 发送网络请求
            HttpClient2.newRequest().url(ApiConstants.CLICK_EVENT_URL)
                    .addParam("c", "CLICK")
                    .addParam("data", strEncryptString)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Exception exp, int i) {
                            Logger2.error("postClickEvent", "yks Click fail" + exp.toString(), true);
                        }

                        @Override
                        public void onResponse(String string, int i) {
                        }
                    });
        } catch (Exception e) {
            Logger2.logException("postClickEvent", "post event exception!", e, true);
        }
        // Returns the text before encoding, with platform_key added when msg was non-empty, even
        // if the send failed.
        return data;
    }

    // ===================== 房间 & 业务参数 =====================

    /** 设置房间1 */
    public ClickEventBuilder setRoom1Ids(int template, int roomId, int subId) {
        // Non-positive values become -2; setRoom1Ids(0, 1234, -1) writes
        // "template1=-2,,room1_id=1234,,sub1_id=-2".
        return put("template1", template <= 0 ? -2 : template)
                .put("room1_id", roomId <= 0 ? -2 : roomId)
                .put("sub1_id", subId <= 0 ? -2 : subId);
    }

    public ClickEventBuilder setRoom1IdsText(String template, String roomId, String subId) {
        // Only emptiness is checked here, so "0" or "-5" is written as given, unlike the int
        // version.
        return put("template1", TextUtils.isEmpty(template) ? -2 : template)
                .put("room1_id", TextUtils.isEmpty(roomId) ? -2 : roomId)
                .put("sub1_id", TextUtils.isEmpty(subId) ? -2 : subId);
    }

    public ClickEventBuilder setRoom1Default() {
        // All three arguments are non-positive, so each of the three keys gets -2.
        return setRoom1Ids(-2, -2, -2);
    }

    public ClickEventBuilder setRoom1FromRoomData() {
        // A room or channel id of 0 becomes -2; negative ids pass through unchanged here, unlike
        // setRoom1Ids.
        int roomId = ChannelDataController.getInstance().getRoomId() == 0 ? -2
                : ChannelDataController.getInstance().getRoomId();
        int subId = ChannelDataController.getInstance().getChannelId() == 0 ? -2
                : ChannelDataController.getInstance().getChannelId();
        // 逻辑：如果有 roomId 则推断 template 为 1，否则为 -2
        int template = roomId == -2 ? -2 : 1;
        return put("template1", template).put("room1_id", roomId).put("sub1_id", subId);
    }

    /** 设置房间2 */
    public ClickEventBuilder setRoom2Ids(int template, int roomId, int subId) {
        return put("template2", template <= 0 ? -2 : template)
                .put("room2_id", roomId <= 0 ? -2 : roomId)
                .put("sub2_id", subId <= 0 ? -2 : subId);
    }

    public ClickEventBuilder setRoom2IdsText(String template, String roomId, String subId) {
        return put("template2", TextUtils.isEmpty(template) ? -2 : template)
                .put("room2_id", TextUtils.isEmpty(roomId) ? -2 : roomId)
                .put("sub2_id", TextUtils.isEmpty(subId) ? -2 : subId);
    }

    public ClickEventBuilder setRoom2Default() {
        return setRoom2Ids(-2, -2, -2);
    }

    public ClickEventBuilder setRoom2FromRoomData() {
        int roomId = ChannelDataController.getInstance().getRoomId() == 0 ? -2
                : ChannelDataController.getInstance().getRoomId();
        int subId = ChannelDataController.getInstance().getChannelId() == 0 ? -2
                : ChannelDataController.getInstance().getChannelId();
        // Same rule as setRoom1FromRoomData: template is 1 whenever a non-zero room id was found.
        int template = roomId == -2 ? -2 : 1;
        return put("template2", template).put("room2_id", roomId).put("sub2_id", subId);
    }

    public ClickEventBuilder setDefaultRooms() {
        // Writes six pairs, each with the value -2.
        return setRoom1Default().setRoom2Default();
    }

    // ===================== put 快捷方法 =====================

    public ClickEventBuilder putDeviceSn() {
        // The same AppConfig.getDeviceSN value is also written by putClientNo under the key
        // "client_no".
        return put("sn", AppConfig.getDeviceSN());
    }

    public ClickEventBuilder putTime() {
        return put("time", LogValues.currentTimeString());
    }

    public ClickEventBuilder putTimeKey(String key) {
        return put(key, LogValues.currentTimeString());
    }

    public ClickEventBuilder putUid() {
        // The "uid" key carries the value from LogValues.getSessionId.
        return put("uid", LogValues.getSessionId());
    }

    public ClickEventBuilder putUrs() {
        return put("urs", LogValues.getAccountUrs());
    }

    public ClickEventBuilder putVersion() {
        return put("version", DeviceInfo.getVersionName(getAppContext()));
    }

    /**
     * 追加另一个 Builder
     * 包含Id 合并警告
     */
    public ClickEventBuilder append2(ClickEventBuilder builder) {
        // A null builder merges nothing.
        if (builder == null) {
            return this;
        }

        // The other builder's id wins whenever it has one; a warning is logged if this one already
        // had an id, but the overwrite still happens.
        if (!TextUtils.isEmpty(builder.eventId)) {
            if (!TextUtils.isEmpty(this.eventId)) {
                logWarning("【警告】" + this + " append(" + builder + ") 已经定义过id！");
            }
            this.eventId = builder.eventId;
        }

        // Only the other builder's raw pairs are copied, without its "id=" prefix, so the merged
        // output keeps a single id.
        return appendRaw(builder.params.toString());
    }

    public ClickEventBuilder put(String key, Object value) {
        // put always appends and never replaces, so setting the same key twice gives two pairs
        // with that key in the output.
        return appendParam(key, value);
    }

    public ClickEventBuilder putDefault(String key) {
        return put(key, -2);
    }

    public ClickEventBuilder putClientType() {
        // The same fixed value is written for every event.
        return put("client_type", 1376);
    }

    public ClickEventBuilder putClientNo() {
        return put("client_no", AppConfig.getDeviceSN());
    }

    // ===================== Build 模板方法 =====================

    public ClickEventBuilder buildBasicWithVersion() {
        // Pairs come out in call order: time, uid, client_type, client_no, version.
        return putTime()
                .putUid()
                .putClientType()
                .putClientNo()
                .putVersion();
    }

    public ClickEventBuilder buildBasicWithDefaults() {
        // Same first four pairs as buildBasicWithVersion, followed by six room pairs of -2 instead
        // of version.
        return putTime()
                .putUid()
                .putClientType()
                .putClientNo()
                .setDefaultRooms();
    }

    // ===================== ID 设置 =====================

    public ClickEventBuilder setId(String id) {
        // A second id logs a warning but still overwrites, so the last id set wins.
        if (!TextUtils.isEmpty(eventId)) {
            logWarning("【警告】" + this + " id(" + id + ") 已经定义过id！");
        }
        this.eventId = id;
        return this;
    }

    public ClickEventBuilder setIdFormatted(String format, Object... args) {
        // The id is formatted before the check so that the warning shows the new value.
        String id = StringUtils.format(format, args);
        if (!TextUtils.isEmpty(eventId)) {
            logWarning("【警告】" + this + " id(" + id + ") 已经定义过id！");
        }
        this.eventId = id;
        return this;
    }

    /**
     * 核心流水线：设置ID -> 基础信息 -> 房间默认 -> 补全Info
     */
    public ClickEventBuilder setIdAndBuild(String id) {
        // Assigned directly, so no duplicate-id warning is logged as setId would. The output reads
        // "id=X,,time=…,,uid=…,,client_type=…,,client_no=…,,version=…,,template1=…,,room1_id=…,,sub1_id=…,,template2=-2,,room2_id=-2,,sub2_id=-2,,info=-2".
        this.eventId = id;
        return buildBasicWithVersion()    // 基础信息
                .setRoom1FromRoomData()   // 房间1
                .setRoom2Default()        // 房间2
                .putEmptyInfo();          // 补全 info
    }

    // ===================== 业务参数 (Info) =====================

    public ClickEventBuilder putInfo(Object info) {
        return appendParam("info", info);
    }

    public ClickEventBuilder putInfoFormatted(String format, Object... args) {
        return appendParam("info", StringUtils.format(format, args));
    }

    public ClickEventBuilder putInfoFromHolder(JsonInfoBuilder holder) {
        // A null holder adds no info key at all, whereas putEmptyInfo writes info=-2.
        if (holder != null) {
            return appendParam("info", holder.toJson());
        }
        return this;
    }

    public ClickEventBuilder putEmptyInfo() {
        return appendParam("info", -2);
    }

    // ===================== 网络/环境信息 =====================

    public ClickEventBuilder putClientIp() {
        String ip = AppConfig.getClientIp();
        // A missing client IP is written as -2.
        return put("ip", StringUtils.isNotEmpty(ip) ? ip : -2);
    }

    public ClickEventBuilder putModel() {
        return put("model", DeviceInfo.getDeviceModelName());
    }

    public ClickEventBuilder putNetwork() {
        return put("network", NetworkUtil.getNetworkTypeName(getAppContext()));
    }

    public ClickEventBuilder putLogFrom(String source) {
        return put("log_from", source);
    }

    // ===================== 输出 =====================

    /** 构造最终跟踪字符串 */
    @Override
    public String toString() {
        // With eventId "e1" and params "a=1" the result is "id=e1,,a=1"; empty params give
        // "id=e1"; without an id a warning is logged and the params alone are returned.
        String content = params.toString();
        if (TextUtils.isEmpty(eventId)) {
            logWarning("【警告】" + content + " 是否忘记定义id！");
            return content;
        }
        return TextUtils.isEmpty(content) ? String.format("%s=%s", "id", eventId) : String.format("%s=%s%s%s", "id", eventId, SEPARATOR, content);
    }

    public String buildAndPost() {
        // platform_key is added after the full string, including the id prefix, before encoding.
        return sendClickEvent(this.toString());
    }
}
