package social;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "qun": group links open the message page, where the user's conversations are listed (the app
 * has no page of its own for one group). Logged-out users get the login page instead.
 */
public class QunSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        Router.createForClassName(activity, "MessageEnterActivity").withFinish(isNew).navigate();
    }
}
