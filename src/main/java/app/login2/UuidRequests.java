/*
 * Sends QR-code authorization requests keyed by a uuid to paths built by ApiUrls.qrcodeAuthUrl.
 * requestByUuid runs the scan request with the caller's JSON callback and returns the RequestCall
 * so the caller holds it. reportUuid sends the rescan request with the default callback and
 * returns nothing.
 */
package app.login2;

import app.config5.ApiUrls;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.HttpRequestUtil;

public class UuidRequests extends HttpRequestUtil {

    public static RequestCall requestByUuid(String uuid, JsonResponseCallback callback) {
        RequestCall requestCall = HttpClient2.getInstance().url(ApiUrls.qrcodeAuthUrl(ApiConstants.scanPath))
                .addParam("uuid", uuid).build();
        requestCall.execute(callback);
        return requestCall;
    }

    public static void reportUuid(String uuid) {
        HttpClient2.getInstance().url(ApiUrls.qrcodeAuthUrl(ApiConstants.rescanPath))
                .addParam("uuid", uuid).build().execute(OkHttpResponseCallback.CALLBACK_DEFAULT);
    }
}
