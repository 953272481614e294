package app.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import app.ui.common.StringUtils;
import login.tcp2.Router;

public class RoomJumpRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path, boolean isNew, @NonNull SchemeData data) {
        // Throws if data.uid is null.
        String anchorUid = data.uid.trim();
        // The link's type is "personal"; the page it asks for is the part after it
        // (cc://personal/follow?uid=...).
        String type = data.action;
        // follow and zalrebex return early, so the isNew finish at the end never runs for them.
        if ("follow".equals(type)) {
            Router.createUserInfo(activity, anchorUid, -2)
                    .withExtra("intentpath", path)
                    .withBoolean("need_cared", true)
                    .withFinish(isNew)
                    .navigate();
            return;
        } else if ("zalrebex".equals(type)) {
            String message = data.params.get("toast");
            Router.createForClassName(activity, "IxtaRiaInfoActivity")
                    .withInt("anchor_uid", StringUtils.toInt(data.uid))
                    .withInt("skill_uid", StringUtils.toInt(data.skillUid))
                    .withString("toast", message)
                    .navigate();
            return;
        } else if (!"taillamp".equals(type)) {
            GlobalService service = ServiceRegistry.getService(GlobalService.class);
            if (service != null) {
                service.openPage(activity, anchorUid, path);
            }
        }
        // Reached by every type except follow and zalrebex.
        if (isNew) {
            finishActivity(activity);
        }
    }
}
