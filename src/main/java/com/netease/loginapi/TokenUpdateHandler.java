/*
 * Applies a token refresh result to the API's NEConfig: the new app id and key are stored, the
 * token only if non-empty, then newInitDone is called.
 */
package com.netease.loginapi;

import android.text.TextUtils;

import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.vo.NewToken;
import com.netease.loginapi.library.vo.RUpdateToken;
import com.netease.loginapi.util.Trace;

public class TokenUpdateHandler extends BaseResultHandler {
    @Override
    public boolean handleResult(Object result, URSAPIBuilder api, int apiCode, Object baseData) {
        if(result instanceof RUpdateToken) {
            RUpdateToken updateToken = (RUpdateToken) result;
            NewToken newToken = updateToken.getNewToken();
            NEConfig cfg = api.getConfig();
            // Nothing changes when the result lacks a NewToken or the builder has no config; only
            // a trace line is written.
            if (newToken != null && cfg != null) {
                cfg.setAppIdAndKeyInner(newToken.getId(), newToken.getKey());
                if (!TextUtils.isEmpty(newToken.getToken())){
                    cfg.setToken(newToken.getToken());

                }
                cfg.newInitDone();
                Trace.p(TokenUpdateHandler.class, "Update token success and remove log");
            } else {
                Trace.p(TokenUpdateHandler.class, "No need to update token");
            }
        }
        // Returns false for every result, updated or not.
        return false;
    }
}
