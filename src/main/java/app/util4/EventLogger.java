/*
 * Manages WebView cookies through CookieManager: writing one key/value pair for two domains,
 * writing a map of cookies, clearing all cookies, and reading a value back. Below Lollipop, each
 * operation first creates the CookieSyncManager instance. The write and clear operations then
 * persist their changes with flush on Lollipop and later, or with CookieSyncManager.sync before
 * it. getCookieValue checks the first domain and falls back to the second only when the key is
 * missing there.
 */
package app.util4;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName EventLogger
 * @Description Cookie相关操作类
 */

public class EventLogger {
    public static final String cookieDomain163 = ".portal.example";
    public static final String cookieDomainEpay = "wallet.example";

    public static void setCookieForDomains(Context context, final WebView webView, String cookieKey, String cookieValue) {
        // For key sid and value abc this gives sid=abc;Path=/;Domain=.portal.example; the domains
        // here are written as literals, not taken from the constants.
        String cookie163 = cookieKey + "=" + cookieValue + ";Path=" + "/;Domain=." + "portal.example" + ";";
        String cookieepay = cookieKey + "=" + cookieValue + ";Path=" + "/;Domain=." + "wallet.example" + ";";
        Map<String, String> cookieMap = new HashMap<>();
        // Each map key is the URL that applyCookies passes to setCookie along with its cookie
        // string.
        cookieMap.put(cookieDomain163, cookie163);
        cookieMap.put(cookieDomainEpay, cookieepay);
        applyCookies(context, webView, cookieMap);
    }

    public static void applyCookies(Context context, final WebView webView, Map<String, String> cookieMap) {
        int version = Build.VERSION.SDK_INT;
        // Below Lollipop, the CookieSyncManager instance must exist before the sync call at the
        // end; a null context skips this step.
        if (version < Build.VERSION_CODES.LOLLIPOP && context != null) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }

        CookieManager cm = CookieManager.getInstance();
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            if (webView != null) {
                try {
                    // On Lollipop and later, third-party cookies are allowed per WebView. If that
                    // call throws, general cookie acceptance is turned on instead and the error is
                    // reported. With a null webView neither call is made.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                } catch (Exception e) {
                    cm.setAcceptCookie(true);
                    ErrorReporter.report(e, "EP01A5");
                }
            }

        } else {
            cm.setAcceptCookie(true);
        }

        if (cookieMap != null && cookieMap.size() > 0) {
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                cm.setCookie(entry.getKey(), entry.getValue());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public static void clearCookies(Context context) {
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public static String getCookieValue(Context context, String cookieKey) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        String cookieStr = null;
        String cookieValue = null;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieStr = cookieManager.getCookie(cookieDomain163);
        cookieValue = findCookieValue(cookieStr, cookieKey);
        if (cookieValue == null) {
            cookieStr = cookieManager.getCookie(cookieDomainEpay);
            cookieValue = findCookieValue(cookieStr, cookieKey);
        }
        return cookieValue;
    }

    private static String findCookieValue(String cookieStr, String cookieKey) {
        if (cookieStr == null) {
            return null;
        }
        // Splits the Cookie header on semicolons and compares each trimmed name exactly. For "a=1;
        // sid=x=y" and key sid it returns "x=y", because only the first '=' separates name from
        // value. A pair with an empty name (eq is 0) is skipped.
        for (String part : cookieStr.split(";")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(cookieKey)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
