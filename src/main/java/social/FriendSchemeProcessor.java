package social;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import app.ui.common.StringUtils;
import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "friend?uid=..": opens the chat with that friend; without a uid, the message page. Logged-out
 * users get the login page instead.
 */
public class FriendSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        if (StringUtils.isNotEmpty(data.uid)) {
            Router.openFriendChat(activity, data.uid.trim(), data.fromPage);
        } else {
            Router.createForClassName(activity, "MessageEnterActivity").withFinish(isNew).navigate();
        }
    }
}
