package app.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Creates the Weibo SDK entry point registered with this app's Weibo settings, for sharing and
 * for Weibo login.
 */
public class WeiboApiProvider {

    private static final String APP_KEY = "";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "";

    private WeiboApiProvider() {
    }

    public static IWBAPI create(Context context) {
        IWBAPI api = WBAPIFactory.createWBAPI(context);
        api.registerApp(context, new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE));
        return api;
    }
}
