/*
 * Builds request URLs by appending query parameters and hands RequestCall objects created through
 * HttpClient2 to its execute method, either on the calling thread or on the RxJava io scheduler.
 */
package com.netease.cc.util;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.NetworkUtil;
import app.ui.common.AppContext2;
import user.session.UserDataManager;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class HttpRequestUtil {

    public static String encodeText(String text) {
        return UserDataManager.getUidStr(text);
    }

    public static boolean isNetworkReady() {
        return NetworkUtil.isNetworkAvailable(AppContext2.getApplication());
    }

    /**
     * Only URLs starting with "http" are changed: one without '?' gets "?name=value" and one with
     * '?' gets "&name=value", with name and value inserted as given; a null URL comes back null.
     */
    public static String appendQueryParam(String url, String param_name, String param_value) {
        if (url != null && url.startsWith("http")) {
            String query_param = String.format("%s=%s", param_name, param_value);
            url += url.contains("?") ? ("&" + query_param) : ("?" + query_param);
        }
        return url;
    }

    public static String appendAppVersionParam(String url) {
        // The contains check keeps a second call from adding the version pair again; with version
        // code 123 the pair added is "m_from=android&m_ver=123".
        if (url != null && url.startsWith("http") && !url.contains("m_from=android&m_ver")) {
            int versionCode = DeviceInfo.getVersionCode(AppContext2.getApplication());
            String query_param = String.format("m_from=android&m_ver=%s", versionCode);
            url += url.contains("?") ? ("&" + query_param) : ("?" + query_param);
        }
        return url;
    }

    public static void executeRequest(RequestCall call) {
        HttpClient2.execute(call);
    }

    /**
     * Passes each call to executeRequest in argument order; an empty argument list does nothing.
     */
    public static void executeRequests(RequestCall... calls) {
        for (RequestCall call : calls) {
            executeRequest(call);
        }
    }

    public static io.reactivex.disposables.Disposable executeRxRequest(final RequestCall call) {
        // The call runs on the io scheduler, and the returned Disposable lets the caller dispose
        // the subscription.
        return Observable.fromCallable(() -> executeSilently(call)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Returns false only because RxJava 2 fromCallable treats a null result as an error;
     * subscribe() ignores the value.
     */
    private static Boolean executeSilently(RequestCall call) throws Exception {
        executeRequest(call);
        return false;
    }

    public static RequestCall createGetRequest(String url, JsonResponseCallback responseCallback) {
        // Passes null for the parameters argument, so the request is built from the URL and
        // callback alone.
        return HttpClient2.get(url, null, responseCallback);
    }

    public static RequestCall createPostRequest(String url, Map<String, String> params, StringCallback responseCallback) {
        return HttpClient2.post(url, params, responseCallback);
    }
}
