/*
 * Opens the custom service activity with no login check. The incoming intent, path and scheme data
 * are ignored.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import login.tcp2.Router;

public class CustomServiceRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path, boolean isNew, @NonNull SchemeData data) {
        // isNew goes to withFinish, and the new-task flag is added before navigating.
        Router.createForClassName(activity, "customservice")
                .withFinish(isNew)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigate();
    }
}
