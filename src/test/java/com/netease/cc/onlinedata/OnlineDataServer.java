package com.netease.cc.onlinedata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.cc.PicassoImageLoader;
import com.netease.cc.appstart.CCMain;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.OnlineDataVersionConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.constants.ApiConstants;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The online data's server: the app's online data request (ApiConstants.ONLINE_DATA_PATH) gets one
 * set, {"version", "data"}, every other request "{}"; the hosts are placeholders, so the replies
 * come from an interceptor. With CCMain up the phone joins Wi-Fi, on which the app asks for its
 * online data again; a fetch still running (the start's) makes the app skip one, so the phone joins
 * again until the set is stored under its version.
 */
public final class OnlineDataServer {

    private OnlineDataServer() {
    }

    /** data: the set's data as JSON text (an object or an array). */
    public static void fetch(String name, String version, String data) throws Exception {
        String body = new JSONObject().put("data", new JSONObject().put(name, new JSONObject()
                .put("version", version).put("data", new JSONTokener(data).nextValue()))).toString();
        HttpClient2.setOkHttpConfigurer(builder -> builder.addInterceptor(chain -> {
            String reply = chain.request().url().encodedPath().equals(ApiConstants.ONLINE_DATA_PATH) ? body : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
        }));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<CCMain> main = Robolectric.buildActivity(CCMain.class).setup();
        try {
            AppConfig.setIsUserAgreeAgreementInAppStart(true);
            long end = System.currentTimeMillis() + 20_000;
            while (!version.equals(OnlineDataVersionConfig.getOnlineDataVersion(app, name))
                    && System.currentTimeMillis() < end) {
                shadowOf(cm).setActiveNetworkInfo(null);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                ShadowLooper.idleMainLooper();
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                for (int i = 0; i < 20 && !version.equals(OnlineDataVersionConfig.getOnlineDataVersion(app, name)); i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
            }
            // Subscribers on the main thread hear of the stored set.
            ShadowLooper.idleMainLooper();
        } finally {
            // Settings outlive the test's application: the next start must see no agreement.
            AppConfig.setIsUserAgreeAgreementInAppStart(false);
            HttpClient2.setOkHttpConfigurer(PicassoImageLoader.getImageCacheConfigurator());
            main.pause().stop().destroy();
        }
    }
}
