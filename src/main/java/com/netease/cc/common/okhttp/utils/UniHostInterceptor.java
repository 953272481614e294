/*
 * Redirects requests aimed at a fixed set of subdomains to a path-based URL, swapping the host for
 * a path derived from the subdomain name. The constructor builds the host-to-path map once,
 * choosing the dev domain suffix when isQa is true. It also reads the on/off switch once, so a
 * later change to that switch does not reach an existing instance. Requests to unmapped hosts, and
 * all requests while the switch is off, pass through unchanged.
 */
package com.netease.cc.common.okhttp.utils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.IOException;

import app.config5.UniApiUtil;
import app.config5.PathUtil;

import com.netease.cc.kv.KVUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对http请求进行域名重定向
 */
public class UniHostInterceptor implements Interceptor {

    private static final String TAG = "UniHostAbTestInterceptor";

    /**
     * 需要加路径的host前缀
     */
    private final String[] HOST_PREFIXES = {
            "act",
            "commonact",
            "fe",
            "gameapi",
            "gamecombo",
            "gamefunc",
            "gamelot",
            "gameregular",
            "i",
            "mactivity",
            "mdc",
            "mdiscover",
            "mega",
            "mentedge",
            "mlbs",
            "mobilelive",
            "mshare",
            "mversion",
            "payment",
            "vod",
    };

    /**
     * host到路径的映射
     */
    private ArrayMap<String, String> hostMappings = new ArrayMap<>(HOST_PREFIXES.length);

    private boolean enabled;

    /**
     * Example: with isQa false, prefix "act" becomes the key "act.live.example", mapped to
     * PathUtil.toPath("/act").
     */
    public UniHostInterceptor(boolean isQa) {
        enabled = UniApiUtil.isEnabled();
        reportUniApiTest();
        String firstPart = isQa ? ".dev.live.example" : ".live.example";
        int hostLen = HOST_PREFIXES.length;
        for (int i = 0; i < hostLen; i++) {
            String host = HOST_PREFIXES[i];
            String newHost = host + firstPart;
            String path = "/" + host;
            String normalized = PathUtil.toPath(path);
            hostMappings.put(newHost, normalized);
        }

        for (int i = 0; i < hostMappings.size(); i++) {
            String key = hostMappings.keyAt(i);
            String value = hostMappings.valueAt(i);
        }
    }

    @NonNull
    private Request rewriteHost(Request request, HttpUrl url, String host) {
        String path = hostMappings.get(host);
        String newHost = url.toString().replaceFirst(host, path);
        return request.newBuilder().url(newHost).build();
    }

    /**
     * Writes the current switch value back through UniApiUtil, but only while the KV flag
     * already_report_user_uniapi_test under uniapi is false.
     */
    private void reportUniApiTest() {
        if (!KVUtils.getBoolean("uniapi", "already_report_user_uniapi_test", false)) {
            UniApiUtil.setEnabled(enabled);
            UniApiUtil.markUserReported(true);
        }
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request modifiedRequest;
        HttpUrl url = originRequest.url();
        String host = url.host();
        // url.host() excludes scheme and port, so the lookup matches on the bare host name.
        if (hostMappings.containsKey(host)) {
            modifiedRequest = enabled ? rewriteHost(originRequest, url, host) : originRequest;
            return chain.proceed(modifiedRequest);
        } else {
            return chain.proceed(originRequest);
        }
    }
}
