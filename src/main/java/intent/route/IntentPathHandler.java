/*
 * Handles a scheme route by looking up the game plugin service in the registry and asking it
 * whether the plugin named in the scheme data is present.
 */
package intent.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import app.services.GamePluginService;
import app.component.ServiceRegistry;

public class IntentPathHandler extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath options, boolean fromNewIntent, @NonNull SchemeData data) {
        GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
        // Without a registered service, the route does nothing.
        if (service != null) {
            service.hasPlugin(data.pluginName);
        }
    }
}
