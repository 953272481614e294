/*
 * Sends a search-detail report carrying the same eleven parameters by one of two paths. When a JWT
 * is cached, reportSearchDetail sends them with that token in an Authentication header. When none
 * is cached, it asks JwtHelper to fetch one and falls back to reportSearchDetailNormal, which
 * sends them without a header. Neither path returns anything to the caller, because both callbacks
 * only log.
 */
package com.netease.cc.search;

import androidx.annotation.NonNull;

import app.config5.ApiUrls;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.jwt.NetBase;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.constants.ApiConstants;

import java.util.HashMap;
import java.util.Map;

import model.SolneNiaCommonEvent;

import org.json.JSONObject;

import app.ui.common.StringUtils;

/**
 * 提供search模块网络请求方法
 */
public class SearchRequestHelper extends NetBase {
    private static final String TAG = "SearchRequestHelper";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SearchRequestHelper instance = new SearchRequestHelper();

    private SearchRequestHelper() {
        super();
    }

    public static SearchRequestHelper getInstance() {
        return instance;
    }


    /**
     * Static and sends no Authentication header, so it can be called with no instance and no
     * token.
     */
    public static void reportSearchDetailNormal(@NonNull SolneNiaCommonEvent reportData) {
        // Builds the request from the same fields, in the same order, as the params map in
        // reportSearchDetail; a field added in one place must be added in the other, or the two
        // paths send different reports. client_type is the fixed 1376 in both.
        HttpClient2.requestBuilder()
                .url(ApiUrls.apiUrl(ApiConstants.SEARCH_DETAIL_REPORT))
                .addParam("query", reportData.query)
                .addIntParam("scene_type", reportData.sceneType)
                .addIntParam("im_search_type", reportData.imSearchType)
                .addParam("main_tab", reportData.mainTab)
                .addParam("tab_name", reportData.tabName)
                .addIntParam("channel_id", reportData.channelId)
                .addParam("source", reportData.source)
                .addParam("ip", AppConfig.getClientIp())
                .addParam("mac_addr", AppConfig.getDeviceMAC())
                .addParam("client_type", String.valueOf(1376))
                .addParam("client_no", AppConfig.getDeviceSN())
                .build()
                .execute(new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int errCode) {
                        Logger.info(TAG, "reportSearchDetailNormal error: %s errCode:%d.", e.toString(), errCode);
                    }

                    @Override
                    public void onResponse(JSONObject result, int errCode) {
                        Logger.verbose(TAG, "reportSearchDetailNormal response: %s", result);
                    }
                });
    }

    public void reportSearchDetail(@NonNull SolneNiaCommonEvent reportData) {
        // The fetch result is not awaited: this report goes out at once without a token, and the
        // return keeps it from being sent a second time below.
        if (StringUtils.isEmpty(JwtHelper.cachedJwt)) {
            JwtHelper.getInstance().fetchJwt(tokenCallback);
            reportSearchDetailNormal(reportData);
            return;
        }

        final String url = ApiUrls.apiUrl(ApiConstants.SEARCH_DETAIL_REPORT);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", JwtHelper.cachedJwt);
        Map<String, String> params = new HashMap<>();
        params.put("query", reportData.query);
        // Int fields become decimal strings here; for example, a sceneType of 3 is sent as "3".
        params.put("scene_type", Integer.toString(reportData.sceneType));
        params.put("im_search_type", Integer.toString(reportData.imSearchType));
        params.put("main_tab", reportData.mainTab);
        params.put("tab_name", reportData.tabName);
        params.put("channel_id", Integer.toString(reportData.channelId));
        params.put("source", reportData.source);
        params.put("ip", AppConfig.getClientIp());
        params.put("mac_addr", AppConfig.getDeviceMAC());
        params.put("client_type", String.valueOf(1376));
        params.put("client_no", AppConfig.getDeviceSN());

        // Errors and responses are only logged, with Logger.info for failures and Logger.verbose
        // for replies, so a failed report is neither retried nor surfaced.
        HttpClient2.sendRequest(url, headers, params, new JsonResponseCallback() {
            @Override
            public void onError(Exception error, int errCode) {
                Logger.info(TAG, "reportSearchDetail error: %s errCode:%d.", error.toString(), errCode);
            }

            @Override
            public void onResponse(JSONObject res, int errCode) {
                Logger.verbose(TAG, "reportSearchDetail response: %s", res);
            }
        });
    }
}
