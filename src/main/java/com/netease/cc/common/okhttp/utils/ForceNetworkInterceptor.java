/*
 * Rewrites requests so they skip the HTTP cache by using CacheControl.FORCE_NETWORK. Requests with
 * header load_type set to picasso, and requests already marked no-cache, proceed as they are.
 */
package com.netease.cc.common.okhttp.utils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * http 数据请求不经过缓存，每次都走网络请求。
 */

public class ForceNetworkInterceptor implements Interceptor {


    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();

        if ("picasso".equals(request.header("load_type"))) {
            // picasso 加载的请求不做处理
            return chain.proceed(request);
        }

        if (request.cacheControl().noCache()) {
            // 指定不能走缓存的，不重新设定缓存
            return chain.proceed(request);
        }

        // newBuilder copies the request, so only the Cache-Control setting differs from the
        // original.
        Request newRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        return chain.proceed(newRequest);
    }
}
