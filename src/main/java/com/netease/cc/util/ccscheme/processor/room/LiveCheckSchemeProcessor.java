/*
 * Chooses between two scheme links by asking the server whether a channel is live. processScheme
 * checks that a channel id and action URLs are both present, and otherwise falls back to the
 * normal dispatch. checkLiveAndRedirect fetches the category info and passes the chosen link back
 * into CcSchemeHelper.processScheme. A request error, or any exception while choosing, opens the
 * main screen and finishes the activity.
 */
package com.netease.cc.util.ccscheme.processor.room;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.HttpApi;
import com.netease.cc.util.ccscheme.CcSchemeHelper;

import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import app.services.IxtaRiaService;
import login.tcp2.Router;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;

import org.json.JSONObject;

/**
 * 检测主播是否开播，开播与未开播时分别跳转不同的链接
 *
 */
public class LiveCheckSchemeProcessor extends AbstractSchemeProcessor {

    /**
     * actionUrls holds the live link first and the offline link second.
     */
    private void checkLiveAndRedirect(final Activity activity, String channelId, final String actionUrls, final String fromPage) {
        Logger.debug("checkLiveState", "checkLiveState channelId: " + channelId, false);
        HttpApi.getCategoryInfo(channelId, new JsonResponseCallback() {
            @Override
            public void onError(Exception errorResponse, int errorCode) {
                Logger.debug("checkLiveState", "checkLiveState onFailure statusCode: " + errorCode +
                                "  responseString: " + errorResponse.toString(), false);
                openMainAndFinish();
            }
            @Override
            public void onResponse(JSONObject response, int errorCode) {
                try {
                    Logger.debug("checkLiveState", "actionUrls: " + actionUrls, false);
                    // [%%] is replaced literally by a comma, and the text is split into at most
                    // two parts, so only the first comma divides: "a[%%]b,c" gives "a" and "b,c".
                    // With no separator, urls has one element; an offline answer then throws on
                    // urls[1], and the catch turns that into the main-screen fallback.
                    String[] urls = actionUrls.replace("[%%]", ",").split(",", 2);
                    // Only a live value of exactly 1 counts; a missing field counts as offline.
                    boolean isLive = response.optInt("live", 0) == 1;
                    String url = isLive ? urls[0] : urls[1];
                    // Redirect when the channel is live, or when GlobalService denies permission
                    // for this activity or is absent.
                    boolean needRedirect = isLive || !LiveCheckSchemeProcessor.this.isAllowedInActivity(activity);
                    IxtaRiaService ixtaRiaService = ServiceRegistry.getService(IxtaRiaService.class);
                    // An available network, as reported by IxtaRiaService, clears the redirect
                    // flag whatever the live state.
                    if(ixtaRiaService != null && ixtaRiaService.isNetworkAvailable(activity)){
                        needRedirect = false;
                    }
                    // The chosen link is processed as a fresh scheme with the browser redirect
                    // path.
                    CcSchemeHelper.processScheme(activity, url, needRedirect, IntentPath.REDIRECT_BROWSER, fromPage, null);
                } catch (Exception e) {
                    Logger.error("AbsCCSchemeProcessor", e.toString());
                    openMainAndFinish();
                }
            }

            // Shared by both failure paths: open the main screen first, then finish the current
            // activity.
            private void openMainAndFinish() {
                Router.createMain(activity).navigate();
                CcSchemeHelper.finishActivitySafely(activity);
            }
        });
    }

    /**
     * Treats a missing GlobalService as not permitted.
     */
    private boolean isAllowedInActivity(Activity activity) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            return globalService.checkPermission(activity);
        }
        return false;
    }

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path, boolean needRedirect, @NonNull SchemeData schemeData) {
        if (StringUtils.isNotEmpty(schemeData.channelId) && StringUtils.isNotEmpty(schemeData.actionUrls)) {
            checkLiveAndRedirect(activity, schemeData.channelId, schemeData.actionUrls, schemeData.fromPage);
        } else {
            dispatchScheme(activity, intent, needRedirect, false);
        }
    }
}
