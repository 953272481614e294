/*
 * Handles JavaScript bridge calls from the page shown by CommonWebPageDialogFragment. It overrides
 * GameRoomWebHelper handlers so that closing, opening the link and login act on that dialog. The
 * fragment reference is given at construction, and each handler checks it for null before use.
 */
package com.netease.cc.browser.util;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.browser.dialog.CommonWebPageDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.js.GameRoomWebHelper;
import com.netease.cc.js.JsMethod;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.WebViewJavascriptBridge;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import login.tcp2.Router;

public class CommonPageWebHelper extends GameRoomWebHelper {

    private CommonWebPageDialogFragment fragment;

    public CommonPageWebHelper(FragmentActivity context, WebView webView, CommonWebPageDialogFragment fragment) {
        super(context, webView);
        this.fragment = fragment;
    }

    @Override
    @JsMethod
    public void closeWebView(String json, WebViewJavascriptBridge.ResponseCallback callback) {
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    @JsMethod
    public void openLinkUrl(String json, WebViewJavascriptBridge.ResponseCallback callback) {
        if (fragment != null) {
            try {
                // If opening the link throws, the dialog is closed instead of letting the
                // exception escape the bridge call.
                fragment.openBannerLink();
            } catch (Exception e) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Accepts the script call and sends no response.
     */
    @JsMethod
    public void reportClickData(String json, WebViewJavascriptBridge.ResponseCallback callback) {
    }

    @Override
    @JsMethod
    public void showLoginView(String json, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject data = new JSONObject();
        // Login opens only when the user is not logged in over TCP. The result returns under
        // REQUEST_CODE with "AdPopupFragment" as the callback extra, and the page receives code 1,
        // "ok" and an empty object. If the user is already logged in or there is no fragment, the
        // page gets the error result. The callback must be non-null on both paths.
        if (!UserConfig.isTcpLogin() && fragment != null) {
            Router.createLogin(fragment.getActivity())
                    .putString("callback", "AdPopupFragment")
                            .setRequestCode(CommonWebPageDialogFragment.REQUEST_CODE).start();
            callback.onResponse(getResult(1, "ok", data));
        } else {
            callback.onResponse(WebHelper.getErrorResult(""));
        }
    }
}
