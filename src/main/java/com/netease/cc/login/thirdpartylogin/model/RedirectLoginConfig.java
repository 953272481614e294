/*
 * Decides whether a redirect-login URI belongs to a configured app. get() reads the config once
 * from the JSON table key "app_auth_login" and caches it in a static field. containConfig and
 * getProductId start from get() and return false or null when it is absent. A URI's scheme name is
 * the text before "://", and it must exactly equal an entry in some App's schemes array.
 * isSchemeNeedAuth also requires the query parameter need_urs_auth to equal "1".
 */
package com.netease.cc.login.thirdpartylogin.model;

import com.netease.cc.common.config.JsonTableConfig;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class RedirectLoginConfig implements Serializable {

    private static final String KEY_NEED_AUTH = "need_urs_auth";

    /**
     * Filled lazily by get(). A null result from the config is not cached, so the next call to
     * get() reads the config again.
     */
    private static RedirectLoginConfig sInstance;

    public Map<String, App> appInfo;

    private static boolean containConfig(String appScheme) {
        RedirectLoginConfig redirectLoginConfig = get();
        if (redirectLoginConfig == null) {
            return false;
        }

        String schemeName = getSchemeName(appScheme);
        if (StringUtils.isNotEmpty(schemeName) && redirectLoginConfig.appInfo != null) {
            Collection<App> apps = redirectLoginConfig.appInfo.values();
            for (App app : apps) {
                if (app == null) {
                    continue;
                }
                if (app.schemes == null || app.schemes.length == 0) {
                    continue;
                }
                for (String scheme : app.schemes) {
                    if (StringUtils.isEmpty(scheme)) {
                        continue;
                    }
                    if (scheme.equals(schemeName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    public static RedirectLoginConfig get() {
        if (sInstance == null) {
            sInstance = JsonTableConfig.getObjectValue("app_auth_login",
                    RedirectLoginConfig.class);
        }
        return sInstance;
    }

    private static HashMap<String, String> getParameterMap(String appScheme) {
        HashMap<String, String> map = new HashMap<>();
        if (StringUtils.isNotEmpty(appScheme)) {
            String parameter = null;
            String[] split = appScheme.split("[?]", 2);
            if (split.length > 1) {
                parameter = split[1];
            }
            if (StringUtils.isNotEmpty(parameter)) {
                String[] parameters = parameter.split("&");
                if (parameters.length > 0) {
                    for (String item : parameters) {
                        String[] split2 = item.split("=", 2);
                        if (split2.length >= 2) {
                            map.put(split2[0], StringUtils.decode(split2[1]));
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Runs the same scan as containConfig but over the map's keys, and returns the first product
     * id whose App lists the scheme. When several apps match, the winner depends on the map's
     * iteration order.
     */
    public static String getProductId(String appScheme) {
        RedirectLoginConfig redirectLoginConfig = get();
        if (redirectLoginConfig == null) {
            return null;
        }
        String schemeName = getSchemeName(appScheme);
        if (StringUtils.isNotEmpty(schemeName) && redirectLoginConfig.appInfo != null) {
            Set<String> productIds = redirectLoginConfig.appInfo.keySet();
            for (String productId : productIds) {
                if (StringUtils.isEmpty(productId)) {
                    continue;
                }
                App appInfo = redirectLoginConfig.appInfo.get(productId);
                    if (appInfo == null) {
                        continue;
                    }
                    if (appInfo.schemes == null || appInfo.schemes.length == 0) {
                        continue;
                    }
                    for (String scheme : appInfo.schemes) {
                        if (StringUtils.isEmpty(scheme)) {
                            continue;
                        }
                        if (scheme.equals(schemeName)) {
                            return productId;
                        }
                    }
            }
        }
        return null;
    }

    /**
     * appScheme must be non-null. index > 0 returns null both when "://" is absent and when it
     * opens the string.
     */
    private static String getSchemeName(String appScheme) {
        int index = appScheme.indexOf("://");
        if (index > 0) {
            return appScheme.substring(0, index);
        }
        return null;
    }

    /**
     * The query-string test runs first, so the config scan happens only when need_urs_auth is
     * exactly "1".
     */
    public static boolean isSchemeNeedAuth(String appScheme) {
        HashMap<String, String> parameter = getParameterMap(appScheme);
        return parameter.containsKey(KEY_NEED_AUTH)
                && "1".equals(parameter.get(KEY_NEED_AUTH))
                && containConfig(appScheme);
    }

    /**
     * One configured app, keyed in appInfo by product id. Only schemes is read by the lookups in
     * this class.
     */
    public static class App implements Serializable {
        public String name;
        public String client_source;
        public String icon;
        public Map<String, TypeInfo> appTypeInfo;
        public String[] schemes;

        public static class TypeInfo implements Serializable {
            public String name;
            public String icon;
        }
    }
}
