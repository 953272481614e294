/*
 * Handles calls from the ad popup's web page through the JavaScript bridge and turns them into
 * actions on the owning AdPopupFragment. The page's load report decides whether the ad is shown.
 * Close and click messages go to the fragment's reporting and click handling, and a login request
 * opens the login screen. Every handler does nothing when the fragment reference is null, and a
 * failing click action hides the ad instead of surfacing the error.
 */
package com.netease.cc.adpopup.js;

import com.netease.cc.adpopup.AdPopupFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.js.JsMethod;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.WebViewJavascriptBridge;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import login.tcp2.Router;

public class AdPopupWebHelper extends WebHelper {

    /**
     * Set once in the constructor, which already dereferences the fragment to get its activity.
     */
    private AdPopupFragment adPopupFragment;

    public AdPopupWebHelper(AdPopupFragment fragment, WebView webView) {
        super(fragment.getActivity(), webView);
        this.adPopupFragment = fragment;
    }

    @Override
    @JsMethod
    public void closeWebView(String params, WebViewJavascriptBridge.ResponseCallback callback) {
        if(adPopupFragment != null) {
            adPopupFragment.setAdVisible(false);
            adPopupFragment.reportAdClose();
        }
    }

    @JsMethod
    public void openLinkUrl(String url, WebViewJavascriptBridge.ResponseCallback callback) {
        if(adPopupFragment != null) {
            // Any exception from the fragment's click handling is swallowed and the ad is hidden
            // instead.
            try {
                adPopupFragment.handleAdClick();
            } catch (Exception e) {
                adPopupFragment.setAdVisible(false);
            }
        }
    }

    @JsMethod
    public void reportClickData(String url, WebViewJavascriptBridge.ResponseCallback callback) {
        if(adPopupFragment != null) {
            try {
                adPopupFragment.reportAdClick();
            } catch (Exception e) {
                adPopupFragment.setAdVisible(false);
            }
        }
    }

    @JsMethod
    @Override
    public void showLoginView(String params, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject resultObj = new JSONObject();
        // A user already logged in over TCP, or a missing fragment, gets an error reply with an
        // empty message and no login screen.
        if(UserConfig.isTcpLogin() || adPopupFragment == null) {
            callback.onResponse(WebHelper.getErrorResult(""));
            return;
        }
        Router.createLogin(adPopupFragment.getActivity())
                .putString("callback", "AdPopupFragment")
                .setRequestCode(0)
                .start();
        // The ok reply is sent as soon as the login screen is started, not when login finishes.
        callback.onResponse(getResult(1, "ok", resultObj));
    }


    @JsMethod
    public void windowLoaded(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        if (adPopupFragment != null) {
            try {
                // Malformed JSON hides the ad through the catch, and a missing "success" key
                // defaults to false, so only {"success": true} shows it.
                JSONObject json = new JSONObject(data);
                boolean success = json.optBoolean("success", false);
                if (success) {
                    adPopupFragment.setAdVisible(true);
                } else {
                    adPopupFragment.setAdVisible(false);
                }
            } catch (JSONException e) {
                adPopupFragment.setAdVisible(false);
            }
        }
    }
}
