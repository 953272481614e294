/*
 * Builds and sends two asynchronous GET requests through the shared HttpClient2 instance. Each URL
 * comes from ApiUrls.gameFuncUrl applied to an ApiConstants path. Each request is handed to the
 * caller's JsonResponseCallback through enqueue, so neither method blocks or reads the response
 * itself.
 */
package db;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.constants.ApiConstants;

import app.config5.ApiUrls;

public class DeviceHttpApi {

    public static void requestUserInfoByUid(String uid, JsonResponseCallback callback) {
        String url = ApiUrls.gameFuncUrl(ApiConstants.blackUserPathFormat);
        // The resolved URL acts as a format string, and uid fills its placeholder; if the URL has
        // no placeholder, String.format ignores uid.
        String blockUserFormatUrl = String.format(url, uid);
        HttpClient2.getInstance().get(blockUserFormatUrl)
                .build().enqueue(callback);
    }


    public static void requestDeviceInfo(JsonResponseCallback callback) {
        String url = ApiUrls.gameFuncUrl(ApiConstants.gameMsgListPath);
        // The device serial and the current user's uid are sent as query parameters.
        HttpClient2.getInstance().get(url)
                .addParam("sn", AppConfig.getDeviceSN())
                .addParam("uid", UserConfigAccessor.getUid())
                .build().enqueue(callback);
    }


}
