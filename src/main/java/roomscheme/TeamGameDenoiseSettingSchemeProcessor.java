package roomscheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import app.services.GamePluginService;
import scheme.SchemeData;

/**
 * "team_game_denoise_setting": the team game room shows its noise reduction panel
 * (GamePluginService.showPlugin). Outside that room no service is registered and nothing happens.
 */
public class TeamGameDenoiseSettingSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        if (service != null) {
            service.showPlugin();
        }
    }
}
