package installer;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Registers the app with the Weibo SDK once the user has agreed to the privacy policy, so that
 * Weibo share and login can run later. Runs on the URS background start task.
 */
public class ResourceInstaller {

    private static final String APP_KEY = "";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "";

    private ResourceInstaller() {
    }

    public static void install(Context context) {
        Context app = context.getApplicationContext();
        IWBAPI api = WBAPIFactory.createWBAPI(app);
        api.registerApp(app, new AuthInfo(app, APP_KEY, REDIRECT_URL, SCOPE));
    }
}
