/*
 * Adds identity and client headers to each request passing through an OkHttp chain: device serial,
 * user id, an anonymous flag, a fixed client type, app version and platform. It also adds a
 * User-Agent when the request carries none. A user with an empty uid is sent as the static
 * anonymous uid, or "0" if none has been set. The User-Agent is cached per instance and rebuilt
 * only when the uid or device serial changes.
 */
package com.netease.cc.common.okhttp.utils;

import android.content.Context;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import com.netease.cc.common.config.AppConfig;

public class HeaderInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER = "User-Agent";
    private Context appContext;
    private String cachedUserAgent;
    private String cachedUid = "";
    private String cachedDeviceSn = "";
    private static String anonymousUid = "";

    public HeaderInterceptor(Context context) {
        this.appContext = context;
    }

    public static String getAnonymousUid() {
        return StringUtils.isEmpty(anonymousUid) ? "0" : anonymousUid;
    }

    @NotNull
    private synchronized String buildUserAgent(String uid, String deviceSn) {
        if (cachedUserAgent == null || !cachedUid.equals(uid) || !cachedDeviceSn.equals(deviceSn)) {
            cachedUserAgent = DeviceInfo.buildUserAgent(appContext, deviceSn, uid);
            this.cachedUid = uid;
            this.cachedDeviceSn = deviceSn;
        }

        return cachedUserAgent;
    }

    public static void setAnonymousUid(String uid) {
        anonymousUid = uid;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();
        String uid = UserConfigAccessor.getUid();
        boolean anonymous = StringUtils.isEmpty(uid);
        String deviceSN = AppConfig.getDeviceSN();
        // header() replaces any existing value of the same name, so these values override headers
        // the caller already set.
        requestBuilder.header("appsn", deviceSN)
                .header("uid", anonymous ? getAnonymousUid() : uid)
                .header("anonymous", anonymous ? "1" : "0")
                .header("clienttype", String.valueOf(1376))
                .header("appversion", DeviceInfo.getVersionNameClean(appContext))
                .header("appplatform", "android");
        if (StringUtils.isEmpty(originRequest.header(USER_AGENT_HEADER))) {
            // The raw uid is passed here, so for an anonymous user the User-Agent is built from
            // the empty uid rather than from the anonymous uid sent in the header.
            requestBuilder.header(USER_AGENT_HEADER, buildUserAgent(uid, deviceSN));
        }
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}
