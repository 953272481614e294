/*
 * Measures how long WebView page loads take and keeps the results in key-value storage until they
 * are reported. onLoadUrl or onLoadUrlX5 opens a LoadRecord keyed by the URL without its query.
 * The started, finished, error and destroyed callbacks then stamp elapsed milliseconds on that
 * record, and the last three close it. A closed record is appended as one text entry under a
 * system or X5 key, and reportPendingStats later submits both stored strings and clears them; all
 * of this state is static and shared.
 */
package com.netease.cc.js;

import android.webkit.WebView;

import app.ui.common.AppContext2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.kv.KVUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewLoadReporter {

    public interface LoadState {
        int STATE_LOADING_URL = 1;
        int STATE_PAGE_STARTED = 2;
        int STATE_PAGE_FINISHED = 3;
        int STATE_RECEIVE_ERROR = 4;
        int STATE_DESTROYED = 5;
    }

    /**
     * Timing for one load; every cost is milliseconds since startTime, and a cost whose event
     * never arrived stays 0.
     */
    public static class LoadRecord {

        public boolean isX5;

        public int state;

        public long startTime;

        public long pageStartedCost;

        public long pageFinishedCost;

        public long errorCost;

        public long destroyCost;

        private LoadRecord() {}
    }

    private static final String TAG = "WebViewLoadReporter";
    private static final String KEY_STATISTICS = "KEY_WEBVIEW_STATISTICS";
    private static final String KEY_STATISTICS_X5 = "KEY_WEBVIEW_STATISTICS_X5";

    private static final int MAX_REPORTS = 50;

    /**
     * Closed loads since the process started; once it exceeds MAX_REPORTS no new load is opened,
     * though loads already pending still close and count.
     */
    private static int loadCount;
    /**
     * Open loads keyed by the URL after stripQuery, so loads of one page that differ only in the
     * query share a record.
     */
    private static Map<String, LoadRecord> pendingLoads = new HashMap<>();


    public static void onWebViewDestroyed(String url) {
        dispatchEvent(url, LoadState.STATE_DESTROYED);
    }


    private static void reportStat(String eventName, String reason) {
        ReportUtil.submitReport(AppContext2.getApplication(), eventName, ReportUtil.toKeyValueList("reason", reason));
    }

    /**
     * Only reached from updateLoad after a record was found for this url, so the removed record is
     * present.
     */
    private static void finishLoad(String url) {
        LoadRecord record = pendingLoads.remove(url);
        if (url == null) {
            return;
        }

        loadCount++;
        saveRecord(record);
    }

    public static void onPageFinished(String url) {
        dispatchEvent(url, LoadState.STATE_PAGE_FINISHED);
    }


    public static void onPageStarted(String url) {
        dispatchEvent(url, LoadState.STATE_PAGE_STARTED);
    }


    public static void onReceiveError(String url) {
        dispatchEvent(url, LoadState.STATE_RECEIVE_ERROR);
    }

    public static void onLoadUrl(String url, WebView webView) {
        // With MAX_REPORTS at 50, a new load is still accepted while exactly 50 have closed.
        if (loadCount > MAX_REPORTS) {
            return;
        }

        if (url == null || !url.startsWith("http")) {
            return;
        }

        Logger.info(TAG, "loadUrl use x5 %s", false);
        updateLoad(url
                , LoadState.STATE_LOADING_URL,false);
    }


    public static void onLoadUrlX5(String url, com.tencent.smtt.sdk.WebView webView) {
        if (loadCount > MAX_REPORTS) {
            return;
        }

        if (url == null || !url.startsWith("http")) {
            return;
        }
        // The load counts as X5 only when the X5 extension is present; otherwise its entry goes
        // under the system key.
        boolean isX5 = false;
        if (webView.getX5WebViewExtension() != null) {
            isX5 = true;
        }
        Logger.info(TAG, "loadUrl use x5 %s", isX5);
        updateLoad(url
                , LoadState.STATE_LOADING_URL,isX5);
    }

    private static String stripQuery(String url) {
        int pos = url.indexOf("?");
        if (pos > 0) {
            if (url.charAt(pos - 1) == '/') {
                pos--;
            }
            url = url.substring(0, pos);
        }

        return url;
    }

    /**
     * Each stored string is sent as the reason of one event, and both keys are removed whether or
     * not they held data; the X5 core version is sent only when above 0.
     */
    public static void reportPendingStats() {
        String value = KVUtils.getString("com.netease.cc.app.setting", KEY_STATISTICS, "");
        if (!"".equals(value)) {
            reportStat("webview_loading_sys", value);
        }
        KVUtils.remove2("com.netease.cc.app.setting", KEY_STATISTICS);

        value = KVUtils.getString("com.netease.cc.app.setting", KEY_STATISTICS_X5, "");
        if (!"".equals(value)) {
            reportStat("webview_loading_x5", value);
        }
        KVUtils.remove2("com.netease.cc.app.setting", KEY_STATISTICS_X5);

        int coreVersion = com.tencent.smtt.sdk.WebView.getTbsCoreVersion(AppContext2.getApplication());
        if (coreVersion > 0) {
            reportStat("x5_core_version", coreVersion + "");
        }
    }

    private static void saveRecord(LoadRecord record) {
        // Entry is state then started, finished, error and destroy costs, e.g. "3,120,450,0,0" for
        // a page that started after 120 ms and finished after 450 ms; it is appended after a
        // space, so the first entry after a clear begins with one.
        String value = String.format("%s,%s,%s,%s,%s", record.state
                , record.pageStartedCost, record.pageFinishedCost, record.errorCost, record.destroyCost);
        Logger.info(TAG, "save webview statics data, x5 %s, index %s, %s", record.isX5, loadCount, value);

        String key = record.isX5 ? KEY_STATISTICS_X5 : KEY_STATISTICS;
        KVUtils.setString("com.netease.cc.app.setting", key,
                String.format("%s %s", KVUtils.getString("com.netease.cc.app.setting", key, ""), value));
    }


    /**
     * isX5 is read only when a record is created, which happens only for STATE_LOADING_URL, so
     * false here never changes a record.
     */
    private static void dispatchEvent(String url, int eventType) {
        updateLoad(url, eventType,false);

    }

    private static void updateLoad(String url, int eventType, boolean isX5) {
        if (url == null) {
            return;
        }

        url = stripQuery(url);

        // A record is created only on a load start; other events for a URL with no open record are
        // ignored. A repeated load start reuses the open record, keeps its isX5 and restarts its
        // clock.
        LoadRecord record = pendingLoads.get(url);
        if (eventType == LoadState.STATE_LOADING_URL) {
            if (record == null) {
                record = new LoadRecord();
                record.isX5 = isX5;
                pendingLoads.put(url, record);
            }
        }

        if (record == null) {
            return;
        }

        // Set before the switch, so the saved state is already the closing event when finishLoad
        // runs.
        record.state = eventType;

        switch (eventType) {
            case LoadState.STATE_LOADING_URL:
                Logger.info(TAG, "onStartLoadingUrl %s", url);
                record.startTime = System.currentTimeMillis();
                break;
            case LoadState.STATE_PAGE_STARTED:
                Logger.info(TAG, "onPageStarted %s", url);
                record.pageStartedCost = System.currentTimeMillis() - record.startTime;
                break;
            case LoadState.STATE_PAGE_FINISHED:
                Logger.info(TAG, "onPageFinished %s", url);
                record.pageFinishedCost = System.currentTimeMillis() - record.startTime;
                finishLoad(url);
                break;
            case LoadState.STATE_RECEIVE_ERROR:
                Logger.info(TAG, "onReceiveError %s", url);
                record.errorCost = System.currentTimeMillis() - record.startTime;
                finishLoad(url);
                break;
            case LoadState.STATE_DESTROYED:
                Logger.info(TAG, "onWebViewDestroyed %s", url);
                record.destroyCost = System.currentTimeMillis() - record.startTime;
                finishLoad(url);
                break;
        }
    }
}
