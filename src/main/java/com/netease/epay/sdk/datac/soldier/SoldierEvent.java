/*
 * Builds one report event as a flat map of string fields plus a map of extra fields, and turns
 * both into a single JSON object. An EventBuilder collects values through chained setters and
 * public fields. build() passes the builder to the SoldierEvent constructor, which copies each
 * value into params under a fixed JSON key. The ExtraInfo object is handed over by reference, not
 * copied, so extras put on the builder after build() still show up in the event. Its happenTime is
 * stamped when the builder is created, not when the event is built or serialized.
 */
package com.netease.epay.sdk.datac.soldier;

import android.os.Build;

import app.util4.HexUtils;
import datautil.SoldierUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SoldierEvent {
    /**
     * Default for actionUrl when setActionUrl is never called.
     */
    public final static String EMPTY = "";
    public final static String HAPPEN_TIME = "happenTime";

    public static final String TYPE_DEFAULT = "DEFAULT";
    public static final String TYPE_CATCH = "CATCH";
    /**
     * errorCode keeps this value unless setErrorCode replaces it.
     */
    public static final String DEFAULT_CODE = "-000";

    // 储存
    private Map<String, String> params = new HashMap<>();
    public ExtraInfo extra;

    /**
     * Returns null both for a key that was never stored and for a field whose builder value was
     * null.
     */
    public String getParam(String key) {
        return params.get(key);
    }

    public SoldierEvent(SoldierEvent.EventBuilder builder) {
        params.put("action", SoldierEvent.EventBuilder.getAction(builder));
        params.put("actionUrl", SoldierEvent.EventBuilder.getActionUrl(builder));
        params.put("errorDes", SoldierEvent.EventBuilder.getErrorDes(builder));
        params.put("errorCode", SoldierEvent.EventBuilder.getErrorCode(builder));

        params.put("deviceModel", builder.deviceModel);
        params.put("hostAppId", builder.hostAppId);
        params.put("hostAppVer", builder.hostAppVer);
        params.put("", builder.extraTag);

        params.put("", SoldierEvent.EventBuilder.getOsVersion(builder));
        // Stored under "sessionId", but the value is the builder's userHash: the digest from
        // setUserHash, or null if that setter never got a non-empty string.
        params.put("sessionId", SoldierEvent.EventBuilder.getUserHash(builder));
        params.put("netWorkType", builder.netWorkType);

        params.put("sdkChannel", builder.sdkChannel);
        params.put("appChannel", builder.appChannel);
        params.put("orderPID", builder.orderPid);

        params.put("longitude", builder.longitude);
        params.put("latitude", builder.latitude);

        // Same ExtraInfo instance the builder holds, so later putExtra calls on that builder
        // change this event too.
        this.extra = SoldierEvent.EventBuilder.getExtra(builder);
    }

    /**
     * Params become top-level fields, and extras are nested under "extraInfo" together with
     * happenTime. If either put throws, the exception is printed and the object is returned
     * without extraInfo.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject(this.params);

        // extra is a public field that callers can set to null, so this check is needed even
        // though the builder always creates one.
        if (null != extra) {
            JSONObject extraJson = new JSONObject(this.extra.data);

            try {
                // happenTime is written after data is copied, so an extra stored under the key
                // "happenTime" is replaced by the timestamp.
                extraJson.put(HAPPEN_TIME, this.extra.happenTime);
                json.put("extraInfo", extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public String toJsonString() {
        return this.toJson().toString();
    }

    /**
     * Defaults are errorCode "-000", action "DEFAULT" and actionUrl "". Fields without a setter
     * are assigned directly through their public fields before build().
     */
    public static class EventBuilder {
        // 响应码
        private String errorCode = DEFAULT_CODE;
        // 错误描述
        private String errorDes;
        // 操作类型
        private String action = TYPE_DEFAULT;
        // 操作Url
        private String actionUrl = EMPTY;
        // sessionId 用户hash
        private String userHash;

        // 设备型号
        public String deviceModel;

        // 宿主app ID
        public String hostAppId;
        // 系统版本号
        private String osVersion;
        // 网络类型
        public String netWorkType;
        // app版本号
        public String hostAppVer;
        // extra标识
        public String extraTag;
        // 渠道
        public String sdkChannel;
        // 宿主app渠道
        public String appChannel;
        // orderPID
        public String orderPid;
        // 经纬度
        public String longitude;
        public String latitude;

        // 扩展字段
        private ExtraInfo extra;

        /**
         * Captures the API level as a decimal string, so API level 30 gives "30".
         */
        public EventBuilder() {
            this.extra = new ExtraInfo();
            this.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        }

        /**
         * Static readers that the SoldierEvent constructor uses to pull the builder's private
         * fields into params.
         */
        public static String getAction(SoldierEvent.EventBuilder builder) {
            return builder.action;
        }

        public static String getActionUrl(SoldierEvent.EventBuilder builder) {
            return builder.actionUrl;
        }

        public static String getErrorDes(SoldierEvent.EventBuilder builder) {
            return builder.errorDes;
        }

        public static String getErrorCode(SoldierEvent.EventBuilder builder) {
            return builder.errorCode;
        }

        public static String getOsVersion(SoldierEvent.EventBuilder builder) {
            return builder.osVersion;
        }

        public static String getUserHash(SoldierEvent.EventBuilder builder) {
            return builder.userHash;
        }

        public static ExtraInfo getExtra(SoldierEvent.EventBuilder builder) {
            return builder.extra;
        }

        public SoldierEvent.EventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public SoldierEvent.EventBuilder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public SoldierEvent build() {
            return new SoldierEvent(this);
        }

        public EventBuilder setErrorCode(final String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public EventBuilder setErrorDes(final String errorDes) {
            this.errorDes = errorDes;
            return this;
        }

        /**
         * A repeated key replaces the earlier value. This includes the fixed keys written by
         * setNsToolInfo, setOrderId, setTimeStamp and setUserName.
         */
        public EventBuilder putExtra(String key, String value) {
            this.extra.put(key, value);
            return this;
        }

        public EventBuilder setNsToolInfo(String nsToolInfo) {
            this.extra.put("NSToolInfo", nsToolInfo);
            return this;
        }

        public EventBuilder setOrderId(String orderId) {
            this.extra.put("orderId", orderId);
            return this;
        }

        public EventBuilder setOrderPid(String orderPid) {
            this.orderPid = orderPid;
            return this;
        }

        /**
         * Null or empty input leaves userHash unchanged, which is null by default. Otherwise only
         * the HexUtils.digest result is kept, never the raw value.
         */
        public EventBuilder setUserHash(String userHash) {
            if (null != userHash && userHash.length() > 0) {
                this.userHash = HexUtils.digest(userHash);
            }
            return this;
        }

        public EventBuilder setTimeStamp(String timeStamp) {
            this.extra.put("timeStamp", timeStamp);
            return this;
        }

        /**
         * Null falls back to SoldierUtils.getDefaultUserName(), but an empty string is stored as
         * given.
         */
        public EventBuilder setUserName(String userName) {
            if(null!=userName) {
                this.extra.put("userName", userName);
            }else {
                this.extra.put("userName", SoldierUtils.getDefaultUserName());
            }
            return this;
        }
    }

    /**
     * The constructor is private, so only code inside SoldierEvent can create one. happenTime is
     * the creation time in epoch milliseconds, as a decimal string.
     */
    public static final class ExtraInfo {
        public String happenTime = String.valueOf(System.currentTimeMillis());
        public Map<String, String> data = new HashMap<>();

        private ExtraInfo() {
        }

        public final void put(String key, String value) {
            this.data.put(key, value);
        }
    }
}
