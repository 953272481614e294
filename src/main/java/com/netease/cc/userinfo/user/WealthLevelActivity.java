/*
 * Opens the wealth-level web page in the browser activity it extends. It passes a string-resource
 * title and a URL built from the viewed user's uid.
 */
package com.netease.cc.userinfo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cc.netease.com.userinfo.R;

import com.netease.cc.constants.ApiConstants;
import com.netease.cc.js.webview.BaseBrowserActivity;

import app.config5.ApiUrls;
import user.session.UserDataManager;

public class WealthLevelActivity extends BaseBrowserActivity {

    public static void launch(Context context, String uid) {
        String title = context.getString(R.string.title_wealth_level);
        Intent intent = new Intent(context, WealthLevelActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", buildWealthLevelUrl(uid));
        context.startActivity(intent);
    }

    /**
     * 构建财富等级页面地址，self为1表示查看自己，为0表示访客模式
     */
    private static String buildWealthLevelUrl(String uid) {
        // The comparison is by string, so a null uid gives self 0; e.g. viewing uid "123" while
        // logged in as "123" appends uid=123&self=1 to the front-end URL.
        String self = UserDataManager.getUidStr().equals(uid) ? "1" : "0";
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.feUrl(ApiConstants.runtimeUrlP3)).buildUpon()
                .appendQueryParameter("uid", "" + uid)
                .appendQueryParameter("self", self);
        return uriBuilder.toString();
    }
}
