/*
 * Routes a main-tab scheme intent. When the scheme's webUrl starts with http and GlobalService
 * reports muted, nothing is dispatched, and the top activity's task is moved to the front if the
 * app is in the background. Otherwise an empty mainTab dispatches the incoming intent unchanged,
 * while a set mainTab builds a main-screen intent carrying main_tab and main_tab_url extras, takes
 * the incoming component through fillIn, and dispatches that.
 */
package scheme;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import login.tcp2.Router;

public class MainTabSchemeProcessor extends AbstractSchemeProcessor {
    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent,
                              @NonNull IntentPath path, boolean bStackTop, @NonNull SchemeData data) {
        String webUrl = data.params.get("webUrl");
        if (handleWebUrlScheme(webUrl)) {
            return;
        }
        if (!StringUtils.isNotEmpty(data.mainTab)) {
            dispatchScheme(activity, intent, bStackTop, false);
            return;
        }
        Intent ttIntent = Router.createMain(activity).putString("main_tab", data.mainTab)
                .putString("main_tab_url", webUrl).buildIntent();
        // With FILL_IN_COMPONENT the incoming intent's component, when set, replaces ttIntent's;
        // action, data and similar fields are copied only where ttIntent has none.
        ttIntent.fillIn(intent, Intent.FILL_IN_COMPONENT);

        dispatchScheme(activity, ttIntent, bStackTop, false);
    }


    /**
     * 当前在房间内时，不执行包含webUrl的cc://maintab协议
     */
    private boolean handleWebUrlScheme(String webUrl) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        // A null GlobalService, a missing webUrl or a non-http value all let the scheme proceed.
        if (StringUtils.isNotEmpty(webUrl) && webUrl.startsWith("http")
                && service != null && service.isMuted()) {
            Logger.info("MainTabSchemeProcessor",
                    "onProcessScheme stop,当前在房间内，不执行包含webUrl的cc://maintab协议");
            if (!DeviceInfo.isAppForeground(AppContext2.getContext())) {
                bringAppToFront();
            }
            return true;
        }

        return false;
    }

    private void bringAppToFront() {
        ActivityManager activityManager = (ActivityManager) AppContext2.getContext().getSystemService(Activity.ACTIVITY_SERVICE);
        if (activityManager != null && AppContext2.getTopActivity() != null) {
            activityManager.moveTaskToFront(AppContext2.getTopActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }
}
