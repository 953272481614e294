/*
 * Routes scheme authorization checks and ticket requests to the AccountManager looked up from the
 * service registry.
 */
package scheme2;

import app.component.ServiceRegistry;
import app.login3.LoginCallback;
import app.services.AccountManager;
import com.netease.cc.common.log.Logger;

public class SchemeAuthHelper {

    private static final String TAG = "SchemeAuthHelper";

    public static boolean needsAuth(String url) {
        AccountManager service = ServiceRegistry.getService(AccountManager.class);
        // Without a registered service, no URL is treated as needing auth.
        return service != null && service.isSchemeNeedAuth(url);
    }

    public static void fetchAuthTicket(String authUrl, LoginCallback callback) {
        AccountManager service = ServiceRegistry.getService(AccountManager.class);
        if (service != null) {
            service.fetchAuthTicketUrl(authUrl, callback);
        } else {
            // Without a service, the callback's onError receives the auth URL, so the caller still
            // gets an answer; a null callback is skipped.
            if (callback != null) {
                Logger.error(TAG, "fetchAuthTicketUrl ILoginService is null");
                callback.onError(authUrl);
            }
        }
    }
}
