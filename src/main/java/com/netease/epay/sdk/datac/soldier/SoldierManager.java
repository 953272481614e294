/*
 * Sends finished SoldierEvents either to PacManager's local record under one tag (debug mode) or
 * to ReportBuilder, and connects PacManager's batching to SoldierUploader. init must run first. It
 * stores the package name, session id and debug flag in static state, initializes PacManager
 * asynchronously with cacheConfig, and registers uploadAction so that batched lines for the tag
 * are posted through SoldierUploader. All state here is static and shared by every caller.
 */
package com.netease.epay.sdk.datac.soldier;

import android.content.Context;

import app.cache2.CacheMonitor;
import app.datacollect.EpayConstants;
import datautil.SoldierUtils;

import com.netease.epay.logs.pacman.PacManAction;
import com.netease.epay.logs.pacman.PacManager;
import com.netease.epay.sdk.datac.NsToolInfoFetcher;
import com.netease.epay.sdk.datac.ReportBuilder;

import java.util.LinkedList;
import java.util.UUID;

public class SoldierManager {
    // log标识
    private static final String TAG = "EPAY_SDK";
    // 批量大小限制
    private static final int MAX_BATCH_SIZE = 50;
    // 上传动作模式
    private static final int ACTION_MODE = 10;
    // 本地最大缓存容量
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;
    // 批量上传间隔
    private static final Long FLUSH_INTERVAL = 30 * 1000L;
    // 记录本地埋点
    private static boolean debug = false;
    // SessionId
    private static String sessionId = null;

    // 缓存配置
    private static final CacheMonitor cacheConfig = new CacheMonitor() {
        // Returns the flush interval in milliseconds (30 * 1000 = 30000), not a byte count. The
        // byte cap comes from maxSize (5 * 1024 * 1024 = 5242880).
        @Override
        public long getSize() {
            return SoldierManager.getFlushInterval();
        }

        @Override
        public int getCount() {
            return MAX_BATCH_SIZE;
        }

        @Override
        public long maxSize() {
            return MAX_CACHE_SIZE;
        }

        // Cache errors reported through this callback are dropped.
        @Override
        public void onError(Exception e) {

        }
    };

    // 定义上传操作
    private static final PacManAction uploadAction = new PacManAction() {
        @Override
        public int actionMode() {
            return ACTION_MODE;
        }

        // A null or empty batch counts as done. Otherwise the lines are joined by
        // SoldierUtils.buildBody and posted synchronously, and the HTTP outcome is returned.
        @Override
        public boolean execute(LinkedList<String> linkedList) {
            if (null != linkedList && linkedList.size() > 0) {
                return SoldierUploader.upload(SoldierUtils.buildBody(linkedList), true);
            }

            return true;
        }
    };

    public static CacheMonitor getCacheConfig() {
        return cacheConfig;
    }

    public static Long getFlushInterval() {
        return FLUSH_INTERVAL;
    }

    /**
     * Null events are ignored. In debug mode the event's JSON is recorded locally under TAG and
     * ReportBuilder is skipped.
     */
    public static void report(SoldierEvent soldierEvent) {
        if (null == soldierEvent) {
            return;
        }

        if(debug){
            String log = soldierEvent.toJsonString();
            PacManager.getInstance().record(TAG, log);
            return;
        }

        ReportBuilder reportBuilder = new ReportBuilder(soldierEvent);
        reportBuilder.reportLocal();
    }

    /**
     * The event is reported only from onInfoReady, after the fetched info has been added to its
     * extras as "NSToolInfo".
     */
    public static void reportWithTool(final SoldierEvent event) {
        if (null == event) {
            return;
        }

        NsToolInfoFetcher nsToolInfoFetcher = new NsToolInfoFetcher() {
            @Override
            public void onInfoReady(String info) {
                if (event.extra != null) {
                    event.extra.put("NSToolInfo", info);
                }
                report(event);
            }
        };
        nsToolInfoFetcher.fetchInfo(SoldierUploader.getHttpClient());
    }

    /**
     * Before init, or after init with a null id, every call returns a new random UUID, so two
     * calls give different values.
     */
    public static String getSessionId() {
        // 未初始化时每次返回新的随机值
        return null == sessionId ? UUID.randomUUID().toString() : sessionId;
    }

    /**
     * Does nothing unless debug mode is on. In that mode it pushes the locally recorded TAG lines
     * through PacManager.upload.
     */
    public static void flush() {
        if(debug){
            PacManager.getInstance().upload(new String[]{TAG});
        }
    }

    /**
     * The application context is captured for the async task instead of the context passed in. The
     * package name stored in cacheDir later decides in SoldierUploader.upload whether bodies are
     * only logged.
     */
    public static void init(Context context, String sessionId, boolean debug) {
        final Context appContext = context.getApplicationContext();

        EpayConstants.cacheDir = context.getPackageName();
        SoldierManager.sessionId = sessionId;
        SoldierManager.debug = debug;

        PacManager.runAsync(new PacManager.Task() {
            @Override
            public void run() {
                PacManager.init(appContext, SoldierManager.getCacheConfig());
            }
        });

        PacManager.register(TAG, uploadAction);

    }

    /**
     * SoldierUploader reads this value once, in its static initializer. So this must be called
     * before SoldierUploader is first used, or the new URL is ignored.
     */
    public static void setServerUrl(String serverUrl) {
        EpayConstants.cacheFile = serverUrl;
    }
}
