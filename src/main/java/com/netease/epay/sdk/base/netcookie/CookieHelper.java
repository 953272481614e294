/*
 * Bridges HTTP cookie headers and the Android WebView cookie store. getCookies reads the stored
 * cookie string for a URI and wraps it as a single "Cookie" header. storeCookies writes each value
 * of every Set-Cookie or Set-Cookie2 header into the store. The CookieManager is fetched lazily
 * and cached per instance. Before Lollipop, writes are persisted by a CookieSyncManager sync
 * delayed on the main looper; on newer devices each batch is flushed right after writing.
 */
package com.netease.epay.sdk.base.netcookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.Nullable;

import app.util4.ErrorReporter;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CookieHelper {

    /**
     * Computed once at class load. True means the device predates API 21, so cookie persistence
     * must go through CookieSyncManager instead of CookieManager.flush.
     */
    private static final boolean LEGACY_COOKIE_SYNC = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    private final CookieSyncScheduler syncScheduler = new CookieSyncScheduler();
    @Nullable
    private Context context;
    @Nullable
    private CookieManager cookieManager;

    public CookieHelper(Context context) {
        this.context = context;
    }

    public static CookieManager getCookieManager(CookieHelper cookieHelper) {
        return cookieHelper.ensureCookieManager();
    }

    /**
     * On legacy devices the sync manager instance must exist before CookieManager is used.
     * Otherwise, or with no context, this does nothing.
     */
    private static void syncCookieManager(Context context) {
        if (!LEGACY_COOKIE_SYNC) {
            return;
        }

        if (context == null) {
            return;
        }

        CookieSyncManager.createInstance(context).sync();
    }

    /**
     * The three-argument setCookie exists only from API 21; the null callback means the outcome of
     * the write is not reported.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setCookie2(String url, String string) {
        ensureCookieManager().setCookie(url, string, null);
    }

    /**
     * Both branches store every value under the same URL and then request persistence, differing
     * only in the setCookie overload. An empty list still requests persistence.
     */
    private void setCookies(String url, List<String> cookies) {
        if (LEGACY_COOKIE_SYNC) {
            for (String cookie : cookies) {
                ensureCookieManager().setCookie(url, cookie);
            }

            syncScheduler.scheduleSync();
        } else {
            for (String cookie : cookies) {
                setCookie2(url, cookie);
            }
            syncScheduler.scheduleSync();
        }
    }

    public static boolean isLegacyCookieSync() {
        return LEGACY_COOKIE_SYNC;
    }

    private static boolean isSetCookieHeader(String name) {
        return name.equalsIgnoreCase("Set-cookie")
                || name.equalsIgnoreCase("Set-cookie2");
    }

    /**
     * The sync-manager setup runs before getInstance to keep the legacy order. Expired cookies are
     * purged only when the manager is first obtained.
     */
    private CookieManager ensureCookieManager() {
        if (cookieManager == null) {
            syncCookieManager(context);
            cookieManager = CookieManager.getInstance();
            if (LEGACY_COOKIE_SYNC) {
                cookieManager.removeExpiredCookie();
            }
        }

        return cookieManager;
    }

    /**
     * A null or empty stored value yields an empty map, so no empty Cookie header is produced.
     */
    public Map<String, List<String>> getCookies(URI uri) {
        String cookie = ensureCookieManager().getCookie(uri.toString());
        return TextUtils.isEmpty(cookie) ? Collections.<String, List<String>>emptyMap()
                : Collections.singletonMap("Cookie",
                Collections.singletonList(cookie));
    }

    /**
     * Header maps can carry a null key, hence the null check before matching.
     */
    public void storeCookies(URI uri, Map<String, List<String>> headers) {
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            if (key != null && isSetCookieHeader(key)) {
                setCookies(url, entry.getValue());
            }
        }
    }

    /**
     * Repeated scheduleSync calls on the legacy path each queue a delayed what=1 message. The
     * first to fire syncs and removes the rest, so a burst of writes within 20 seconds leads to a
     * single sync.
     */
    public class CookieSyncScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            syncNow();
                            return true;
                        }

                        return false;
                    }
                });

        private void syncNow() {
            handler.removeMessages(1);
            try {
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                ErrorReporter.report(e, "EP0135");
            }
        }

        /**
         * Going through getCookieManager makes sure the manager exists before flush.
         */
        public void scheduleSync() {
            if (isLegacyCookieSync()) {
                handler.sendEmptyMessageDelayed(1, 20000L);
            } else {
                getCookieManager(CookieHelper.this).flush();
            }
        }
    }
}
