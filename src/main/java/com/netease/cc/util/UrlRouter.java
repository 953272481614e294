package com.netease.cc.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

/**
 * Opens a link that a web page hands over: a cc:// link goes through the app's own scheme handling
 * on the given activity (or the top one), any other link to whichever app on the device handles
 * it.
 */
public final class UrlRouter {

    private UrlRouter() {
    }

    public static void route(String url, @Nullable Activity activity) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Activity host = activity != null ? activity : AppContext2.getTopActivity();
        if (url.startsWith(CcSchemeHelper.SCHEME_PREFIX) && host != null) {
            CcSchemeParseHelper.openScheme(host, url);
        } else {
            UiTools.openUri(AppContext2.getApplication(), url, true);
        }
    }

    public static void openUrl(String url, @Nullable Activity activity) {
        route(url, activity);
    }
}
