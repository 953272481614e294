package roomscheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import app.services.GamePluginService;
import app.ui.common.StringUtils;
import scheme.SchemeData;

/**
 * "room_oper/<operation>", such as cc://room_oper/chat: triggers the room entrance named by the
 * operation, as a tap on that entrance does. Outside a room, or without an operation, nothing
 * happens.
 */
public class RoomOperSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path,
                              boolean isNew, @NonNull SchemeData data) {
        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        if (service != null && StringUtils.isNotEmpty(data.action)) {
            service.hasPlugin(data.action);
        }
    }
}
