/*
 * Game-room bridge helper whose two JavaScript entry points for opening an activity page both call
 * innerOpenActivityPage with true as the third argument.
 */
package com.netease.cc.js;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;

public class GameRoomMatchWebHelper extends GameRoomWebHelper {

    public GameRoomMatchWebHelper(FragmentActivity context, WebView webView) {
        super(context, webView);
    }

    @Override
    @JsMethod
    public void openActivityPage(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        innerOpenActivityPage(data, callback, true);
    }

    @Override
    @JsMethod
    public void openActivityPageWithParameter(String data, WebViewJavascriptBridge.ResponseCallback callback) {
        innerOpenActivityPage(data, callback, true);
    }
}
