/*
 * Builds request URLs for the login service from a path. A non-empty current host in NEConfig is
 * used as given, with its own scheme; otherwise the IPv6 or IPv4 host is chosen and prefixed with
 * https or http. link joins the base and the path.
 */
package com.netease.loginapi.http.impl;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SignUtils;
import com.netease.loginapi.http.URLBuilder;

public class URSURLBuilder implements URLBuilder {

    public final String ipV6Host;
    public final String host;

    public URSURLBuilder() {
        ipV6Host = "sdk-v6.login.example";
        host = "sdk.login.example";
    }

    public URSURLBuilder(String ipV6Host, String host) {
        this.host = host;
        this.ipV6Host = ipV6Host;
    }

    private String getCurrentUrl(boolean secure, String path) {
        String url = "";
        if (!TextUtils.isEmpty(NEConfig.getCurrentHost())) {
            url = link(NEConfig.getCurrentHost(), path);
        } else {
            String currentHost;
            boolean isUseV4toV6 = false;
            // The IPv6 host is used only when the config enables it and the device supports it.
            if (NEConfig.isUseIpv6()) {
                if (SignUtils.isIpv6Available()) {
                    isUseV4toV6 = true;
                }
            }
            if (isUseV4toV6) {
                currentHost = ipV6Host;
            } else {
                currentHost = host;
            }
            url = link(secure ? "https://" + currentHost : "http://" + currentHost, path);
        }
        return url;
    }

    @Override
    public String getHttpsURL(String path) {
        return getCurrentUrl(true, path);
    }

    @Override
    public String getURL(String path) {
        return getCurrentUrl(false, path);
    }

    public static String link(String base, String path) {
        String url;
        if (path == null || path.startsWith("/")) {
            url = base + (path == null ? "" : path);
        } else {
            url = base + "/" + path;
        }
        return url;
    }
}
