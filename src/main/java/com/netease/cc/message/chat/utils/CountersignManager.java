/*
 * Watches chat text for a code wrapped between two euro signs, looks it up on the server and opens
 * the page it points to. detectCountersign pulls out the code and caches it, then
 * requestCountersignInfo sends it as a GET request. The response callback caches the code again
 * with the server's act id and extra data, then opens either an in-app scheme or a web page
 * through showCountersignPage, and finally records a click event. The requesting flag, shared by
 * detection and both callbacks, allows one lookup in flight at a time.
 */
package com.netease.cc.message.chat.utils;

import android.app.Activity;
import android.widget.Toast;

import app.config5.ApiUrls;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.net.request.GetRequestBuilder;
import login.tcp2.Router;
import app.stats2.ClickEventJsonBuilder;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CountersignManager {

    private static final String TAG = "ChatPinCodeManager";

    /**
     * Set just before a lookup starts and cleared in both callbacks; while it is true,
     * detectCountersign ignores all text, so input typed during a lookup is never scanned.
     */
    private boolean requesting = false;

    /**
     * Matches exactly 11 ASCII letters or digits between two euro signs; find() lets the code sit
     * anywhere in the text, and only the first match is used.
     */
    private final Pattern countersignPattern =
            Pattern.compile("€[a-zA-Z0-9]{11}€");

    public CountersignManager() {

    }

    public void detectCountersign(CharSequence charSequence, Activity activity) {
        if (requesting) {
            return;
        }

        Matcher m = countersignPattern.matcher(charSequence);
        if (m.find()) {
            requesting = true;

            // Each euro sign is one char, so trimming one from each end leaves the 11-char code,
            // e.g. "hi €Ab3Cd4Ef5Gh€" gives "Ab3Cd4Ef5Gh"; the cache then holds just the code and
            // source, because JSONObject.put drops the null act id and extra data.
            int start = m.start() + 1;
            int end = m.end() - 1;

            String code = charSequence.subSequence(start, end).toString();
            // 先暂存
            storeCountersignData(code, null, null);
            // The full text is passed along so the click event can record the whole message, not
            // just the code.
            requestCountersignInfo(charSequence.toString(), code, activity);
        }
    }

    /**
     * Sends the code, platform, app version code, user uid (defaulting to "0") and current channel
     * id as query parameters.
     */
    private void requestCountersignInfo(String fullText, String code, Activity activity) {
        Logger.debug(TAG, "request countersign info");
        Map<String, String> params = new HashMap<>(3);
        params.put("code", code);
        params.put("system", "android");
        params.put("version", String.valueOf(DeviceInfo.getVersionCode(AppContext.getApplication())));
        params.put("uid", UserConfig.getUserUID("0"));
        params.put("channel_id", String.valueOf(ChannelDataController.getInstance().getChannelId()));

        ((GetRequestBuilder) HttpClient2.getInstance().get(ApiUrls.apiUrl(ApiConstants.pincodeActPath)))
                .params(params).build().execute(new JsonResponseCallback() {
            @Override
            public void onError(Exception e, int id) {
                // Cleared before the toast so a failed lookup lets the next detection try again.
                requesting = false;
                showToast("请求失败!");
                Logger.error(TAG, "requestCountersignInfo onError:" , e);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Logger.info(TAG, "requestCountersignInfo onResponse: %s", response);
                // Cleared before any checks, so empty or error responses also unblock detection.
                requesting = false;

                if (response == null) {
                    showToast("没有数据!");
                    return;
                }

                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    showToast("没有数据!");
                    return;
                }

                // A missing err_status reads as 0 and counts as success; the server values are
                // cached before the status check, so they replace the provisional entry even when
                // the lookup reports an error.
                int errStatus = data.optInt("err_status");
                String actId = data.optString("act_id");
                String extraData = data.optString("extra_data");
                // 存储
                storeCountersignData(code, actId, extraData);

                // A nonzero status ends here with no page and no click event; an empty err_msg
                // shows no toast at all.
                if (errStatus != 0) {
                    // 请求出错时 提示
                    String errMsg = data.optString("err_msg");
                    if (StringUtils.isNotEmpty(errMsg)) {
                        showToast(errMsg);
                    }
                    return;
                }

                String link = data.optString("link");
                if (StringUtils.isEmpty(link)) {
                    showToast("link为空！");
                    return;
                }

                // In-app scheme links are opened from the current top activity; any other link
                // goes to the web page.
                if (CcSchemeHelper.isCcScheme(link)) {
                    CcSchemeParseHelper.openScheme(AppContext.getTopActivity(), link);
                } else {
                    //半屏浮层webview open
                    boolean fullScreen = data.optInt("full_screen", 0) == 1;
                    // A missing bg_color falls back to white, while a present but empty one is
                    // replaced by the second colour below; full_screen equal to 1 opens full size,
                    // and any other value opens half size.
                    String background = data.optString("bg_color", "#ffffff");
                    if (!StringUtils.isNotEmpty(background)) {
                        background = "#66000000";
                    }
                    showCountersignPage(link, activity, fullScreen, background);
                }

                // Reached only for a successful lookup that had a link.
                trackClick(actId, fullText);
            }
        });
    }

    /**
     * Returns without navigating when the passed activity is null, though the route itself starts
     * from the top activity; half_size is the inverse of fullScreen.
     */
    private void showCountersignPage(String link, Activity activity, boolean fullScreen, String bgColor) {
        if (activity == null) {
            Logger.warn(TAG, "showCountersignPage: activity is null");
            return;
        }
        Router.createForClassName(AppContext.getTopActivity(), "pin_code_bannerweb")
                .withString("linkurl", link)
                .withBoolean("title_visibility", false)
                .withBoolean("half_size", !fullScreen)
                .withString("browser_background_color", bgColor)
                .open();
    }

    /**
     * Saves a record tagged with source 2 under the "countersign_data" cache key, replacing the
     * previous one; a JSON error skips saving.
     */
    private void storeCountersignData(String code, String actId, String extraData) {
        JSONObject object = new JSONObject();
        try {
            object.put("countersign_data", code);
            object.put("act_id", actId);
            object.put("extra_data", extraData);
            object.put("source", 2);
        } catch (JSONException e) {
            Logger.error(TAG, "storeCountersignData error", e);
            return;
        }
        CacheUtil.save("countersign_data", object.toString());
    }

    public void showToast(String msg) {
        Logger.info(TAG, "msg:%s", msg);
        // Uses the application context, not an activity, to show the toast.
        ToastUtil.showToast(AppContext.getApplication(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Errors from building or sending the event are logged as warnings and never escape into the
     * response callback.
     */
    private void trackClick(String actId, String message) {
        try {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_12_8_2")
                    .addEventClassify("基础功能页面", "IM消息", "其他点击")
                    .addOtherInfoPairs("act_id", actId, "content", message)
                    .addLogFromPage("G9168", "318270").send();
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }
}
