/*
 * Holds the payment SDK's process-wide configuration and session state as static fields and builds
 * request metadata from them. Callers fill fields directly, then buildDeviceInfo and buildAppInfo
 * copy them into JSONObjects, adding Build values and a device fingerprint. refreshFingerprint
 * must run before getFingerprintJson returns anything but null, and it recomputes only when
 * EpayParamStore's parameter count changes. resetSessionState clears per-order and per-user
 * fields, while resetAll clears host-level setup such as the data bus and package name. Nothing
 * here is synchronized except the new-fingerprint collection.
 */
package epay2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.epay.brick.shareid.DevIdWrap;
import com.netease.epay.brick.shareid.SharedId;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.CustomerDataBus;

import com.netease.epay.sdk.base.util.JsonUtils;

import app.util4.ErrorReporter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import epay.params.EpayParamStore;
import miretro.PermissionRequester;
import pay.chooser.AgreementInfos;
import pay.chooser.IdentityInfo;

public class EpayConfig {

    public static boolean isFingerprintMissing() {
        // True until refreshFingerprint has stored a result, because nothing else assigns
        // fingerprintJson.
        return fingerprintJson == null;
    }

    public static boolean hasBindId() {
        return !TextUtils.isEmpty(bindId);
    }

    /**
     * 设置自定义的回调, 未启用时清空
     */
    public static void setCustomHandler(boolean isCustom, PermissionRequester permissionRequester) {

        customHandlerEnabled = isCustom;
        // The callback is kept only while custom handling is on, so turning it off also drops the
        // old reference.
        customCallback = isCustom ? permissionRequester : null;
    }

    /**
     * 重置会话相关状态
     */
    public static void resetSessionState() {

        // Only order, card, channel and user fields are cleared here; tokens, the data bus, app
        // identity and fingerprints survive until resetAll or a new assignment.
        userId = null;
        channelTag = null;
        cardList = null;
        bindId = null;
        cardsLoaded = false;
        orderId = null;
        payAmount = null;
        totalAmount = null;
        channelList = null;
        // extraParams is cleared by both reset methods, so either one drops the extra parameters.
        sandboxMode = false;
        sceneCode = null;
        extraParams = null;
    }

    public static void resetAll() {

        // The next getCustomerDataBus call after this creates a fresh empty bus instead of
        // returning the old one.
        customerDataBus = null;
        extraData = null;
        permissions = null;
        extraParams = null;
        productName = "Epay";
        sessionId = null;

        packageName = null;
        initialized = false;
    }

    @Deprecated
    public static void logInfo(String s1, String s2) {
        EpayLogger.log(s1, s2);
    }

    public static boolean isDataBusEmpty() {

        return customerDataBus == null;
    }

    public static CustomerDataBus getCustomerDataBus() {

        // Lazily creates the bus, so callers never see null here, even after resetAll.
        if (customerDataBus == null) {

            customerDataBus = new CustomerDataBus();
        }
        return customerDataBus;
    }

    public static void setCustomerDataBus(CustomerDataBus bus) {
        // When a bus already exists, its contents are copied in rather than replaced, so code
        // holding the earlier reference sees the new values; only the first call stores the given
        // object itself.
        if (customerDataBus != null) {
            customerDataBus.copyFrom(bus);
        } else {
            customerDataBus = bus;
        }
    }

    //    设备id，antiSpamInfo,model,modelType,systemVersion,fingerprint,newFingerprint
    public static JSONObject buildDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("deviceId", deviceId);
        deviceInfo.put("antiSpamInfo", antiSpamInfo);

        // The manufacturer goes under "model" and the device model under "modelType".
        deviceInfo.put("model", Build.MANUFACTURER);
        deviceInfo.put("modelType", Build.MODEL);
        deviceInfo.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        // Each build restamps the fingerprint's "ct" field; the value is null until
        // refreshFingerprint has run.
        deviceInfo.put("fingerprint", getFingerprintJson());
        // Stays null unless getNewFingerprint has collected it.
        deviceInfo.put("newFingerprint", newFingerprint);
        return deviceInfo;
    }

    //    appchannel,appId,appName,appVersion,canUseFaceTracker
    public static JSONObject buildAppInfo() throws JSONException {
        JSONObject appInfo = new JSONObject();
        appInfo.put("appId", appId);
        appInfo.put("appName", appName);
        appInfo.put("appVersion", appVersion);
        // Sent as a boolean: only status 1 counts as usable, so both 0 (unset) and 2 give false.
        appInfo.put("canUseFaceTracker", faceTrackerStatus == 1);
        appInfo.put("appChannel", appChannel);
        return appInfo;
    }

    public static String getCrosId() {
        // A non-empty cached value is returned as is; otherwise the data bus value is read again
        // on every call and cached.
        if (!TextUtils.isEmpty(crosId)) return crosId;
        crosId = getCustomerDataBus().crosId;
        return crosId;
    }

    public static String getPublicKey() {
        String pk;
        // With a custom URL the embedded key is returned; otherwise SharedId supplies key slot 0.
        if (SdkConfig.isCustomUrl()) {
            pk = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt+I71vy0ZAnOUxsyQzN6NWknu4Qc7BKZ4Dq4DF4nO535vsRZBHDCE3VW2cV5tkQM8USTNRjsYc6ecrv+1896YK5rnuIo/tcqGpbUVYFcI/9xmz6Io5krFa/btxyvTjWyOhz0j9urKtkIiVR4dJjWWZ6/ed445Oes8MUykCbBYHrk5XZ1+urhPglYNSOXFjWTI7yfBGzSb8tY771NcOgbXrNguaY1qD71d2jn0FgS25ojmBhm6xHv/bSyNaKlFhLooQ8bFGc57SR12mjYlk6lkiCrR4z6+JoL7Q3ccnIGvSmeXmXpa1yWeRE77J3R+0p9XgmlK86ctztum02BUt5Z4QIDAQAB";
        } else {
            pk = SharedId.getPk(0);
        }
        return pk;
    }

    public static final JSONObject getFingerprintJson() {
        if (fingerprintJson != null) {
            try {
                // This changes the shared object in place, so every caller holding it sees the
                // newest "ct" timestamp.
                fingerprintJson.put("ct", String.valueOf(System.currentTimeMillis()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fingerprintJson;
    }

    public static String getServicePhone() {
        // A null or empty configured number falls back to the fixed default.
        if (servicePhone != null && servicePhone.length() > 0) {
            return servicePhone;
        } else {
            return "555-0100";
        }
    }

    public static JSONObject getNewFingerprint(Context context, boolean fromUploadStep) {
        // Double-checked locking: the collection runs once, unless fromUploadStep forces a fresh
        // one on every call.
        if (newFingerprint == null || fromUploadStep) {
            synchronized (EpayConfig.class) {
                if (newFingerprint == null || fromUploadStep) {
                    // When collection is not allowed, the earlier value, possibly null, is
                    // returned unchanged.
                    if (JsonUtils.canCollect(context)) {
                        newFingerprint = DevIdWrap.getFpV2(context, null);
                    }
                }
            }
        }
        return newFingerprint;
    }

    public static final void refreshFingerprint(Context context) {
        // Recomputes on the first call and whenever the param store's count differs from the count
        // recorded at the last computation.
        if (fingerprintJson == null || fingerprintRevision != EpayParamStore.getParamCount()) {
            Map<String, Object> ext = null;
            String multiOpen = EpayParamStore.getParam("multiOpen");
            // The extra map is sent only when "multiOpen" exists; Boolean.valueOf turns any text
            // other than a case-insensitive "true" into false.
            if (null != multiOpen) {
                ext = new HashMap<>();
                ext.put("multiOpen", Boolean.valueOf(multiOpen));
                ext.put("mainAppHash", EpayParamStore.getParam("mainAppHash"));
            }

            // Coordinates go out as decimal strings, such as "0.0" when they were never set.
            fingerprintJson = DevIdWrap.getFp(context, String.valueOf(latitude), String.valueOf(longitude), ext);
            fingerprintRevision = EpayParamStore.getParamCount();

        }
    }

    /**
     * Generated once when the class loads, so it stays the same for the whole process.
     */
    public static final String sessionUuid = UUID.randomUUID().toString();

    private static CustomerDataBus customerDataBus;
    public static JSONArray channelList = null;
    public static String productName = "Epay";
    public static String sessionId;

    public static int faceTrackerStatus = 0;

    // 检测人脸识别可用性：1 可用，2 不可用
    static {
        // Status 1 is set directly; status 2 is set only in the catch branches, each reporting its
        // own error code.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            faceTrackerStatus = 1;
        } catch (ClassNotFoundException e) {
            faceTrackerStatus = 2;
            ErrorReporter.report(e, "EP0102");
        } catch (Exception e) {
            faceTrackerStatus = 2;
            ErrorReporter.report(e, "EP0101");
        }
    }

    public static String deviceId;
    public static String channelTag;
    public static String appName;
    public static String appId;
    public static String appVersion;
    public static String servicePhone;
    public static String merchantId;
    public static String merchantName;
    public static String merchantNo;
    public static String accessKey;
    public static JSONObject antiSpamInfo;
    public static JSONObject extraData;
    public static String sdkVersion;
    public static String payMethod;
    public static String appChannel;
    public static String[] permissions;

    public static double latitude;
    public static double longitude;
    public static JSONObject newFingerprint;
    /**
     * volatile so fingerprint updates made by refreshFingerprint on one thread are seen by readers
     * on others.
     */
    private static volatile JSONObject fingerprintJson;
    /**
     * Count of EpayParamStore parameters when the fingerprint was last built; starting at 0 means
     * an empty store alone does not force a recompute, though the null check does.
     */
    private static volatile int fingerprintRevision = 0;

    public static AgreementInfos bizConfig;
    // user
    public static String userToken;
    public static String bindId;
    public static IdentityInfo userSession;
    public static String userId;

    // pay
    public static ArrayList<Card> cardList;
    public static boolean cardsLoaded;
    public static BigDecimal totalAmount;
    public static BigDecimal payAmount;
    public static String orderId;
    public static String orderNo;
    public static String sessionTicket;
    public static String sceneCode;
    /** The page that a screenshot's feedback popup opens (the host app sets it). */
    public static String screenshotUrl;

    public static Map<String, String> extraParams;
    public static boolean sandboxMode;
    public static String encryptedKey;

    public static boolean initialized = false;

    public static String crosId;

    //custom

    public static PermissionRequester customCallback;
    public static boolean customHandlerEnabled = false;
    public static boolean debugMode = false;
    public static String packageName;
}
