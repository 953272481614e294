/*
 * Detects countersign codes in text, looks them up over HTTP and opens the link the server
 * returns. processCountersignCode extracts the first code, caches it and calls
 * requestCountersignInfo. The call runs at once when a login session exists, or after 2 seconds
 * otherwise. The response is cached with its act_id, posted on the EventBus and passed to the
 * callback. Its link is then opened as a cc scheme or as a web page route. When the callback
 * reports no login, the response is kept in pendingLinkData until processPendingLink replays it.
 */
package com.netease.cc.util.ccscheme.processor.common.pincode;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.config5.ApiUrls;
import app.net.request.GetRequestBuilder;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import login.tcp2.Router;
import executor.ThreadUtil;
import scheme2.AuthUrl;
import user.session.UserDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCodeManager {


    public static final int TYPE_COUNTERSIGN = 1;
    public static final int TYPE_PIN_CODE = 2;
    public static final int TYPE_BANNER = 3;

    public static final String KEY_SOURCE = "source";
    public static final String KEY_ACT_ID = "act_id";
    public static final String KEY_EXTRA_DATA = "extra_data";

    private static final String LOG_TAG = "PinCodeMgr";

    // 暗语格式: 两个€之间11位字母或数字
    private final Pattern CODE_PATTERN = Pattern.compile("€[a-zA-Z0-9]{11}€");

    /**
     * The callback is optional. Without one, results are not reported, the login check is skipped
     * so links open at once, and no activity is excluded.
     */
    @Nullable
    private PinCodeCallback callback;
    /**
     * 来自哪个位置
     * {@link PinCodeManager#TYPE_COUNTERSIGN},{@link PinCodeManager#TYPE_PIN_CODE},{@link PinCodeManager#TYPE_BANNER}
     */
    private int sourceType;

    /**
     * Holds response data while the callback reports the user as logged out. It is cleared when a
     * link is opened or replayed.
     */
    private JSONObject pendingLinkData;

    public PinCodeManager(@Nullable PinCodeCallback callback, int source) {
        this.callback = callback;
        this.sourceType = source;
    }

    private void notifyCallback(@Nullable JSONObject data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }

    /**
     * Sends the same request as requestCountersignInfo; the caller applies the delay.
     */
    private void requestCountersignInfoDelayed(String countersignCode, Activity activity) {
        requestCountersignInfo(countersignCode, activity);
    }


    private void requestCountersignInfo(final String countersignCode, final Activity activity) {
        Logger.debug(LOG_TAG, "request countersign info");
        Map<String, String> params = new HashMap<>(3);
        params.put("code", countersignCode);
        params.put("system", "android");
        params.put("version", String.valueOf(DeviceInfo.getVersionCode(AppContext2.getApplication())));
        // Sends "0" as the uid when no user id is stored.
        params.put("uid", UserConfig.getUserUID("0"));
        params.put("channel_id",
                String.valueOf(ChannelDataController.getInstance().getChannelId()));

        ((GetRequestBuilder) HttpClient2.getInstance()
                .get(ApiUrls.apiUrl(ApiConstants.pincodeActPath)))
                .setQueryParams(params)
                .build()
                .execute(new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int id) {
                        // A failed request reports null to the callback before the toast is shown.
                        notifyCallback(null);
                        showToast("请求失败!");
                        Logger.error(LOG_TAG, "requestCountersignInfo onError:", e);
                    }

                    @Override
                    public void onResponse(JSONObject data, int id) {
                        Logger.info(LOG_TAG, "requestCountersignInfo onResponse: %s", data);
                        if (data != null) {
                            JSONObject newData = data.optJSONObject("data");
                            if (newData != null) {
                                int errStatus = newData.optInt("err_status");
                                String actId = newData.optString(KEY_ACT_ID);
                                String extraData = newData.optString(KEY_EXTRA_DATA);
                                // act_id and extra_data are cached with the code before any status
                                // check, so they are stored even when err_status marks a failure.
                                storeCountersignData(countersignCode, actId, extraData);
                                EventBus.getDefault().post(AuthUrl.fromUrl(actId));
                                // The callback receives the data object whether or not err_status
                                // is 0.
                                notifyCallback(newData);
                                //非0为失败
                                if (errStatus != 0) {
                                    String errMsg = newData.optString("err_msg");
                                    if (StringUtils.isNotEmpty(errMsg)) {
                                        showToast(errMsg);
                                    }
                                    return;
                                }
                                String link = newData.optString("link");
                                if (StringUtils.isBlank(link)) {
                                    showToast("link为空！");
                                    return;
                                }
                                // Only a callback that reports no login defers the link. The
                                // response is kept for processPendingLink and nothing is opened.
                                if (callback != null && !callback.isLoggedIn()) {
                                    pendingLinkData = newData;
                                    Logger.info(LOG_TAG, "is not login, not process link");
                                    return;
                                } else {
                                    // 清掉缓存数据
                                    pendingLinkData = null;
                                }
                                // A cc-scheme link opens on the current top activity; any other
                                // link opens as a page.
                                if (CcSchemeHelper.isCcScheme(link)) {
                                    CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), link);
                                } else {
                                    // full_screen must be exactly 1 for a full-screen page. A
                                    // value of 0, a missing value or any other value gives a
                                    // half-size page.
                                    int fullScreenInt = newData.optInt("full_screen", 0);
                                    boolean fullScreen = fullScreenInt == 1;
                                    String bgColor = newData.optString("bg_color", "#ffffff");
                                    // A missing bg_color gives "#ffffff", while a bg_color that is
                                    // present but empty gives "#66000000".
                                    if (!StringUtils.isNotEmpty(bgColor)) {
                                        bgColor = "#66000000";
                                    }
                                    double browserRatio = newData.optDouble("browser_ratio");
                                    showCountersignPage(link, fullScreen, bgColor, browserRatio, activity);
                                }
                                return;
                            }
                        }
                        // Reached when the response body or its data object is missing.
                        notifyCallback(null);
                        showToast("没有数据!");
                    }
                });
    }

    private void showCountersignPage(String link, boolean fullScreen,
                                     String bgColor, double browserRatio, Activity activity) {
        // The passed activity is only checked here. The page itself is started from AppContext2's
        // top activity, which may be a different activity.
        if (activity == null) {
            Logger.warn(LOG_TAG, "showCountersignPage: activity is null");
            return;
        }

        if (!(activity instanceof FragmentActivity)) {
            Logger.warn(LOG_TAG, "showCountersignPage: activity is not FragmentActivity");
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;

        if (callback != null && callback.isExcludeActivity(fragmentActivity)) {
            Logger.warn(LOG_TAG, "showCountersignPage: isExcludeActivity");
            return;
        }
        boolean halfSize = !fullScreen;
        Router.createForClassName(AppContext2.getTopActivity(), "pin_code_bannerweb")
                .putString("linkurl", link)
                .putBoolean("title_visibility", false)
                .putBoolean("half_size", halfSize)
                .putString("browser_background_color", bgColor)
                .start();
    }

    /**
     * Builds a record of the code, act_id, extra_data and this manager's sourceType, and saves it
     * as a string under the key countersign_data. If building the JSON fails, nothing is saved.
     */
    private void storeCountersignData(String countersignCode, String actId, String extraData) {
        JSONObject countersignData = new JSONObject();
        try {
            countersignData.put("countersign_data", countersignCode);
            countersignData.put("act_id", actId);
            countersignData.put("extra_data", extraData);
            countersignData.put("source", sourceType);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "storeCountersignData error", e);
            return;
        }
        CacheUtil.save("countersign_data", countersignData.toString());
    }

    public void processCountersignCode(CharSequence text, final Activity activity) {
        // 暗语
        Matcher matcher = CODE_PATTERN.matcher(text);
        if (matcher.find()) {
            // Drops the euro sign at each end. In "ab€A1b2C3d4E5f€" the match runs from 2 to 15,
            // so the code is characters 3 through 13, the eleven-character "A1b2C3d4E5f". Only the
            // first code in the text is used.
            String originCode = text.subSequence(matcher.start() + 1, matcher.end() - 1).toString();
            // The code is cached at once with no act_id or extra data. The response handler saves
            // it again with those fields filled in.
            storeCountersignData(originCode, null, null);

            // The request waits 2000 ms only when neither the user data manager nor the TCP login
            // reports a session.
            if (!UserDataManager.getInstance().isLoggedIn() && !UserConfig.isTcpLogin()) {
                ThreadUtil.runOnUiThreadDelayed(
                        () -> requestCountersignInfoDelayed(originCode, activity),
                        2000);
            } else {
                requestCountersignInfo(originCode, activity);
            }
        }
    }


    /**
     * Uses the same pattern test as processCountersignCode, with no caching and no request.
     */
    public boolean containsCountersignCode(CharSequence text) {
        // 暗语
        Matcher matcher = CODE_PATTERN.matcher(text);
        return matcher.find();
    }

    public void processPendingLink(Activity activity) {
        // 后台登录情况
        if (pendingLinkData != null) {
            Logger.info(LOG_TAG, "process link bg login");
            String link = pendingLinkData.optString("link");
            if (CcSchemeHelper.isCcScheme(link)) {
                CcSchemeParseHelper.openScheme(AppContext2.getTopActivity(), link);
            } else {
                int fullScreenInt = pendingLinkData.optInt("full_screen", 0);
                boolean fullScreen = fullScreenInt == 1;
                String bgColor = pendingLinkData.optString("bg_color", "#ffffff");
                if (!StringUtils.isNotEmpty(bgColor)) {
                    bgColor = "#66000000";
                }
                double browserRatio = pendingLinkData.optDouble("browser_ratio");
                showCountersignPage(link, fullScreen, bgColor, browserRatio, activity);
            }
        }
        // Cleared in every case, so each held response is opened at most once.
        pendingLinkData = null;
    }

    public void showToast(String msg) {
        Logger.info(LOG_TAG, "msg:%s", msg);
        // The toast uses the application context, so it does not depend on any activity.
        ToastUtil.show(AppContext2.getApplication(), msg, Toast.LENGTH_SHORT);
    }


}
