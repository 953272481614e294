package roomscheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.solnenia.manage.SolneNiaManagementAssistant;

import app.scheme.AbstractSchemeProcessor;
import login.tcp2.Router;
import scheme.SchemeData;

/**
 * "manage-audio-hall": starts the audio hall management, which creates a hall when the user may
 * and opens the application page otherwise. Logged-out users get the login page instead.
 */
public class ManageSolneNiaSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        SolneNiaManagementAssistant.getInstance().startManagement();
    }
}
