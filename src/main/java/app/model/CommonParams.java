/*
 * Builds the JSON of common request params from a data bus. The bus, the defaults flag and the
 * extras are set by chained calls, and build() reads the bus only when it runs. Login fields
 * depend on the credential type, and lite mode swaps the app and device info for one flag. Extras
 * go in last.
 */
package app.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.JsonUtils;

import org.json.JSONObject;

import app.util4.ErrorReporter;
import epay2.EpayConfig;

/**
 * The params every SDK request carries: the merchant platform, order and session of the flow and
 * the user's login, plus app and device info unless the lite params are on. Taken from the
 * shared data bus unless another bus is given.
 */
public class CommonParams {

    /**
     * Null means build() uses the shared bus from EpayConfig.
     */
    private CustomerDataBus bus;
    private boolean withDefaults;
    /**
     * Caller-supplied keys, kept until build() merges them.
     */
    private final JSONObject extras = new JSONObject();

    public CommonParams withBus(CustomerDataBus bus) {
        this.bus = bus;
        return this;
    }

    /** Adds the app and device info (appMeta, deviceInfo) even in lite mode. */
    public CommonParams withDefaults() {
        this.withDefaults = true;
        return this;
    }

    public CommonParams putExtra(String key, Object value) {
        JsonUtils.put(extras, key, value);
        return this;
    }

    public JSONObject build() {
        // Picks the bus when build() runs, so setting the shared bus before calling withBus has no
        // effect if withBus is set.
        CustomerDataBus b = bus != null ? bus : EpayConfig.getCustomerDataBus();
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "platformId", b.appPlatformId);
        JsonUtils.put(json, "orderPlatformId", b.orderPlatformId);
        JsonUtils.put(json, "timeStamp", b.timeStamp);
        JsonUtils.put(json, "platformSign", b.platformSign);
        JsonUtils.put(json, "appParam", b.appParam);
        JsonUtils.put(json, "bizParamInfo", b.bizParamInfo);
        JsonUtils.put(json, "orderId", b.orderId);
        // A null or empty session on the bus falls back to the global EpayConfig session.
        JsonUtils.put(json, "sessionId", TextUtils.isEmpty(b.sessionId) ? EpayConfig.sessionId : b.sessionId);
        putLogin(json, b.userCredentials);
        // Lite only when the bus asks for it and withDefaults was not called: useLiteParam true
        // and withDefaults false gives "useLiteParam": true and no appMeta or deviceInfo.
        if (b.useLiteParam && !withDefaults) {
            JsonUtils.put(json, "useLiteParam", true);
        } else {
            try {
                // If building appMeta throws, deviceInfo is skipped too; the error is reported and
                // the JSON is still returned without both.
                json.put("appMeta", EpayConfig.buildAppInfo());
                json.put("deviceInfo", EpayConfig.buildDeviceInfo());
            } catch (Exception e) {
                ErrorReporter.report(e, "EP01D8");
            }
        }
        // Extras are merged after every other key.
        JsonUtils.merge(json, toMap(extras));
        return json;
    }

    private static void putLogin(JSONObject json, UserCredentialsInternal credentials) {
        // No credentials means no login keys at all.
        if (credentials == null) {
            return;
        }
        switch (credentials.getLoginType()) {
            case TOKEN:
                JsonUtils.put(json, "loginId", credentials.userId);
                JsonUtils.put(json, "loginToken", credentials.accessToken);
                JsonUtils.put(json, "loginKey", credentials.sign);
                break;
            case COOKIE:
                JsonUtils.put(json, "cookieType", credentials.cookieName);
                JsonUtils.put(json, "cookie", credentials.cookieValue);
                break;
            case ACCOUNT:
                JsonUtils.put(json, "outerAccountId", credentials.account);
                break;
            // Any other login type adds no login fields.
            default:
                break;
        }
    }

    private static java.util.Map<String, Object> toMap(JSONObject json) {
        // A LinkedHashMap keeps the keys in the order the JSON yields them.
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
