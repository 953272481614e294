package installer;

import android.content.Context;

import app.weibo.WeiboApiProvider;

/**
 * Registers the app with the Weibo SDK once the user has agreed to the privacy policy, so that
 * Weibo share and login can run later. Runs on the URS background start task.
 */
public class ResourceInstaller {

    private ResourceInstaller() {
    }

    public static void install(Context context) {
        WeiboApiProvider.create(context.getApplicationContext());
    }
}
