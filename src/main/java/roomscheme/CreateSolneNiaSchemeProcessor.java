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
 * "create-audio-hall": shows the dialog that creates an audio hall, with the link's from, room_id
 * and room_info_id. The real-name check of the dialog stays in force. Logged-out users get the
 * login page instead.
 */
public class CreateSolneNiaSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        if (!UserConfig.isTcpLogin()) {
            Router.openLogin();
            return;
        }
        SolneNiaManagementAssistant.getInstance().showCreateDialog(activity, data.params.get("from"),
                data.params.get("room_id"), data.params.get("room_info_id"), false);
    }
}
