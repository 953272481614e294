/*
 * Builds the gift-property GET request on HttpClient2, adding the platform and the app's version
 * name, starts it with the given callback and returns the call.
 */
package app.gift.di;

import app.config5.ApiUrls;
import app.ui.common.AppContext2;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.DeviceInfo;

public class GiftRequestHelper {

    /**
     * 带上系统和版本号参数发起请求
     */
    public static RequestCall enqueueVersionRequest(JsonResponseCallback callback) {
        // The version name is read from AppContext2's application on every call, not cached.
        RequestCall call = HttpClient2.get()
                .url(ApiUrls.apiUrl(
                        ApiConstants.gameProppath))
                .addParams("system", "android")
                .addParams("version", DeviceInfo.getVersionName(AppContext2.getApplication()))
                .build();
        // The call is returned after execute, so the caller keeps a handle to a request that has
        // already been started.
        call.execute(callback);
        return call;
    }

}
