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
 * "audio-hall-cover": opens the cover page of an audio hall with the link's query pairs, after
 * the storage permission its photo picker needs. Logged-out users get the login page instead.
 */
public class SolneNiaCoverSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        SolneNiaManagementAssistant.getInstance().showCoverManage(data.params, true);
    }
}
