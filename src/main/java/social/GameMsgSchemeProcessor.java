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
 * "gamemsg": opens the message page, which holds the game messages. Logged-out users get the
 * login page instead.
 */
public class GameMsgSchemeProcessor extends AbstractSchemeProcessor {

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
