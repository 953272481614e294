/*
 * Opens the personal-info editing activity only for a TCP-logged-in user, passing isNew to
 * withFinish.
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

public class EditProfileRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path, boolean isNew, @NonNull SchemeData data) {
        // Unlike the bind-phone route, a logged-out user is not sent to login; the link is simply
        // dropped.
        if (!UserConfig.isTcpLogin()) {
            return;
        }
        Router.createForClassName(activity, "EditPersonalInfoActivity")
                .withFinish(isNew)
                .navigate();
    }
}
