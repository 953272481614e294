/*
 * Web chrome client that swallows JavaScript alerts and, when built through create(), reports page
 * loads that stall. Each progress update below 100 restarts a 10-second timer on AppContext2's
 * handler, and reaching 100 or calling release() cancels it. If the timer fires, the shared
 * TimeoutChecker reports the last progress and when it was seen.
 */
package com.netease.cc.browser;

import android.app.Activity;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.js.webview.JsWebChromeClient;
import com.netease.cc.roomdata.ChannelDataController;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public class CcWebChromeClient extends JsWebChromeClient {
    private static final String TAG9 = "CCWebChromeClient";
    private static final long TIMEOUT_MS = 10_000;

    /**
     * The private constructor leaves this false; create() turns it on.
     */
    private boolean enableCheckTimeout = false;
    private TimeoutChecker timeoutChecker;

    private CcWebChromeClient(Activity activity, Window window) {
        super(activity, window);
    }

    /**
     * Removing before posting keeps at most one pending check, so the 10 seconds count from the
     * latest update.
     */
    private void scheduleTimeout(Runnable runnable){
        cancelTimeout(runnable);
        AppContext2.getHandler2().postDelayed(timeoutChecker, TIMEOUT_MS);
    }

    public static CcWebChromeClient create(FragmentActivity activity, Window window) {
        CcWebChromeClient client = new CcWebChromeClient(activity,window);
        client.enableCheckTimeout = true;
        return client;
    }

    private void cancelTimeout(Runnable runnable){
        AppContext2.getHandler2().removeCallbacks(runnable);
    }

    @Override
    public void release() {
        super.release();
        cancelTimeout(timeoutChecker);
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // Cancelling the result and returning true marks the alert as handled, so no alert dialog
        // appears.
        jsResult.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        Logger.info(TAG9, "onProgressChanged:%d, enableCheckTimeout:%s", i, enableCheckTimeout);
        if(enableCheckTimeout) {
            if(i != 100) {
                // One checker is made per client and reused; it keeps the user agent of the first
                // WebView seen.
                if(timeoutChecker == null) {
                    timeoutChecker = new TimeoutChecker(webView);
                }
                // Example: progress 30, then 60 four seconds later. The first timer is removed,
                // and if no update follows, the report fires ten seconds after the 60 with
                // progress 60.
                timeoutChecker.setProgress(i);
                scheduleTimeout(timeoutChecker);
            }else {
                cancelTimeout(timeoutChecker);
            }
        }
        super.onProgressChanged(webView, i);
    }

    public static class TimeoutChecker implements Runnable {
        /**
         * Weak so the checker waiting in the handler queue does not keep the WebView alive; run()
         * can therefore see null.
         */
        public WeakReference<WebView> webViewRef;
        public int progress;
        public long startTime;
        public String userAgent;

        public TimeoutChecker(WebView webView) {
            this.webViewRef = new WeakReference<>(webView);
            userAgent = webView.getSettings().getUserAgentString();
            Logger.info(TAG9, "userAgent:%s", userAgent);
        }

        private boolean isViewAttached(WebView webView) {
            return webView != null && webView.isAttachedToWindow();
        }

        public void setProgress(int progress) {
            this.progress = progress;
            // Records when this update happened; the report sends it as its start time.
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            WebView webView = webViewRef.get();
            boolean attachedToWindow = isViewAttached(webView);
            Logger.debug(TAG9, "timeout, isAttach:%s", attachedToWindow, webView);
            ReportUtil.reportWebLoadTimeout(ChannelDataController.getInstance().getJoinType(), userAgent, progress, startTime, ChannelDataController.getInstance().hasRoomAndChannel());
        }
    }
}
