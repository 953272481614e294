/*
 * Opens the bind-phone activity for a TCP-logged-in user and the login screen otherwise. The
 * incoming intent, path, isNew flag and scheme data are all ignored.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import login.tcp2.Router;

public class BindPhoneRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath intentPath, boolean isNew, @NonNull SchemeData data) {
        boolean logged = UserConfig.isTcpLogin();
        if (logged) {
            Router.createForClassName(activity, "BindPhoneActivity").navigate();
        } else {
            Router.openLogin();
        }
    }
}
