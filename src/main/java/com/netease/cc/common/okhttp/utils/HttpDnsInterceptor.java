/*
 * Looks up each request's host through HttpDnsManager. For plain HTTP requests with a non-empty
 * IP, it rewrites the URL to that IP and keeps the original name in the Host header; all other
 * requests proceed with their URL unchanged.
 */
package com.netease.cc.common.okhttp.utils;

import app.ui.common.StringUtils;

import com.netease.cc.common.log.Logger;
import httpdns.HttpDnsManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HttpDnsInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String host = url.host();

        String ipByHost = HttpDnsManager.getInstance().getIpByHost(host);
        Request.Builder builder = request.newBuilder();
        // HTTPS requests keep their host name, so TLS still negotiates with the name rather than a
        // bare IP.
        if (StringUtils.isNotEmpty(ipByHost) && !url.isHttps()) {
            String urlNew = url.toString();
            Logger.info("HttpDNS", "origin url:" + urlNew);
            Logger.info("HttpDNS", "origin host:" + host);
            urlNew = HttpDnsManager.replaceFirstNonEmpty(urlNew, host, ipByHost);
            builder.url(urlNew);
            // The Host header keeps the original name so the server can still route by host once
            // the URL carries the IP.
            builder.header("Host", host);

            Logger.error("HttpDNS", host + "已替换成ip：" + ipByHost);
        }

        Request newRequest = builder.build();
        if (StringUtils.isNotEmpty(ipByHost)){
            Logger.info("HttpDNS", "newUrl:" + newRequest.url());

        }

        return chain.proceed(newRequest);
    }
}
