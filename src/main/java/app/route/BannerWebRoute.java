/*
 * Handles a scheme link for TCP-logged-in users by turning the incoming intent into a banner web
 * page with a redirect URL, and sends everyone else to login.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.IntentPath;

import app.config5.ApiUrls;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import login.tcp2.Router;

public class BannerWebRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity currentActivity, @NonNull Intent intent, @NonNull IntentPath path, boolean finish, @NonNull SchemeData data) {
        // Without a TCP login, the login screen opens and the incoming intent is never dispatched.
        if (UserConfig.isTcpLogin()) {
            // 8: copy the component of the built intent into this one
            intent.fillIn(Router.createForClassName(currentActivity, "bannerweb").withString("linkurl", ApiUrls.feUrl(ApiConstants.REDIRECT_APP_URL)).withExtra("intentpath", IntentPath.REDIRECT_APP).buildIntent(), 8);
            // fillIn also merges the built linkurl and intentpath extras into the intent; finish
            // is passed through unchanged.
            dispatchScheme(currentActivity, intent, finish, false);
        } else {
            Router.openLogin();
        }
    }
}
