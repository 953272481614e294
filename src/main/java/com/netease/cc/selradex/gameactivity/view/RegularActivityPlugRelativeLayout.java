/*
 * Hosts a fixed activity plugin page. loadPlugin replaces any previous WebView, attaches a chrome
 * client and a WebHelper, and loads the URL, and showWebView makes the WebView the only child once
 * the helper reports the page finished. After loading, the host can push commands with
 * runJavaScript, send a success callback into the page with notifySaveRoomPluginInfo, and resize
 * around the content with setContentSize.
 */
package com.netease.cc.selradex.gameactivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.component.ServiceRegistry;

import app.ui.common.DensityUtil;

import com.netease.cc.activity.channel.common.clearmode.ClearModeWhiteListView;
import com.netease.cc.browser.CcWebChromeClient;
import com.netease.cc.common.log.Logger;
import com.netease.cc.js.WebHelper;
import com.netease.cc.js.webview.WebViewUtils;
import com.netease.cc.roomdata.enterroom.RoomLogger;
import com.netease.cc.services.global.GlobalService;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import scheme2.EmptySchemeAuthListener;

public class RegularActivityPlugRelativeLayout extends ClearModeWhiteListView  {

    private static final int OPEN_PAGE_TIME_DIFF = 1000;

    private WebHelper webHelper;
    private CcWebChromeClient chromeClient;

    private WebView webView;

    /**
     * 10 dp in pixels, computed once when the class loads and added to both sides of the content
     * width.
     */
    private static final int PADDING = DensityUtil.dpIntToPx(10);

    private EmptySchemeAuthListener webHelperListener;

    public RegularActivityPlugRelativeLayout(Context context) {
        this(context, null);
    }


    public RegularActivityPlugRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RegularActivityPlugRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears children first because addView rejects a view that already has a parent, so a
     * repeated finish callback does not throw.
     */
    private void showWebView() {
        removeAllViews();
        addView(webView);
        RoomLogger.log("固定活动插件-done");
    }

    /**
     * Sends {method: onSaveRoomPluginInfoData, result: {code: 0}} to the page through the helper;
     * nothing is sent without a helper, and JSON errors are logged, not thrown.
     */
    public void notifySaveRoomPluginInfo() {
        try {
            //同步房间JS数据callback
            JSONObject callBackData = new JSONObject();
            callBackData.put("method", "onSaveRoomPluginInfoData");
            JSONObject result = new JSONObject();
            result.put("code", 0);
            callBackData.put("result", result);
            if (webHelper != null) {
                webHelper.onCallBack(callBackData.toString());
            }
        } catch (Exception e) {
            Logger.error("RegularActivityPlugRelativeLayout", e);
        }
    }

    /**
     * Example: content 300 wide with PADDING at 30 px gives a layout width of 360, and height is
     * used as given. Nothing happens before the view has layout params.
     */
    public void setContentSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width + PADDING * 2;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Goes through the same loadUrl path as page loads; ignored when no WebView exists, before
     * loadPlugin or after release.
     */
    public void runJavaScript(String command) {
        if (webView != null) {
            WebViewUtils.loadUrl(webView, command);
        }
    }

    /**
     * Destroys and nulls the helper, WebView and chrome client, so a second call does nothing.
     */
    public void release(){
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (chromeClient != null) {
            chromeClient.release();
            chromeClient = null;
        }
    }

    /**
     * Returns early only for a null activity or url. It uses a plain X5 WebView with no idle
     * dimming and never forces landscape.
     */
    public void loadPlugin(final String url, FragmentActivity context) {
        if (context == null || url == null) {
            return;
        }
        RoomLogger.log("固定活动插件-loading");
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
        removeAllViews();
        release();

        Context applicationContext = context.getApplicationContext();
        // The application context backs the WebView; the activity goes to the chrome client and
        // createWebPage.
        webView = new WebView(applicationContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(0x00000000);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        if (!HardwareLayerHelper.enableHardwareLayerIfNeeded(webView)){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        webView.getSettings().setJavaScriptEnabled(true);

        chromeClient = CcWebChromeClient.create(context, context.getWindow());
        webView.setWebChromeClient(chromeClient);

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        webHelper = globalService != null ? (WebHelper) globalService.createWebPage(context, webView, false) : null;
        // The URL is loaded only when a helper was created; without GlobalService the WebView is
        // configured but nothing is loaded or shown.
        if (null != webHelper) {
            webHelper.setWebHelperListener(webHelperListener);
            webHelper.setOpenPageTimeDiff(OPEN_PAGE_TIME_DIFF);
            if (null != webHelper) {
                webHelper.setWebHelperListener(webHelperListener);
                webHelper.setOpenPageTimeDiff(OPEN_PAGE_TIME_DIFF);
                // The WebView becomes visible only through this callback.
                webHelper.setOnPageLoadFinish(this::showWebView);
                webHelper.registerHandle();
            }
            WebViewUtils.loadUrl(webView, url);
        }
    }

    /**
     * Read only at the next loadPlugin, so set it before loading.
     */
    public void setSimpleWebHelperListener(EmptySchemeAuthListener listener) {
        this.webHelperListener = listener;
    }

}
