package account;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.constants.LoginConstants;
import app.scheme.AbstractSchemeProcessor;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;

import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "login" links: a logged-out user gets the login page, with the link's scene id; a logged-in user
 * stays where he is.
 */
public class LoginSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath intentPath,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLoginWithScene(data.params.get(LoginConstants.SCENE_ID));
        }
    }
}
