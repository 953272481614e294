/*
 * Handles redirect-protocol schemes by asking the server for the real target. The scheme's
 * parameters are sent as a TCP request, and the cc_url inside the reply's data object is opened as
 * a new scheme. The reply is observed on the main thread through the IO-to-main transformer.
 * finishOnFail decides how a found URL is opened, and whether the activity is finished after
 * errors or when no scheme URL comes back.
 */
package com.netease.cc.util.ccscheme.processor.common;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.scheme.AbstractSchemeProcessor;
import app.ui.common.StringUtils;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.TcpRxHelper;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import scheme.SchemeData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonRedirectSchemeProcessor extends AbstractSchemeProcessor {

    private static final String TAG17 = "CommonRedirectSchemeProcessor";

    /**
     * Both finish helpers call the same inherited finishActivity. They differ only in the outcome
     * they are called for.
     */
    public static void finishAfterError(CommonRedirectSchemeProcessor commonRedirectSchemeProcessor,
                                         Activity activity) {
        commonRedirectSchemeProcessor.finishActivity(activity);
    }

    public static void finishAfterSuccess(CommonRedirectSchemeProcessor commonRedirectSchemeProcessor,
                                           Activity activity) {
        commonRedirectSchemeProcessor.finishActivity(activity);
    }

    private void requestRedirectUrl(final Activity activity, final boolean finishOnFail, Map<String, String> params) {
        // Only non-null values are copied, so a parameter whose value is null is left out of the
        // payload. A null params map sends an empty payload.
        final Map<Object, Object> payloadMap = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    payloadMap.put(key, value);
                }
            }
        }
        TcpRxHelper.requestWithParams(41779, 1, payloadMap)
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(new NoErrorConsumer<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonData) {
                        // A null response or missing data logs and finishes the activity only
                        // when finishOnFail is set.
                        if (jsonData == null) {
                            Logger.error(TAG17, "requestRedirectUrl > response is null");
                            if (finishOnFail) {
                                finishAfterError(CommonRedirectSchemeProcessor.this, activity);
                            }
                            return;
                        }
                        JSONObject data = jsonData.optJSONObject("data");
                        if (data == null) {
                            Logger.error(TAG17, "requestRedirectUrl > data is null");
                            if (finishOnFail) {
                                finishAfterError(CommonRedirectSchemeProcessor.this, activity);
                            }
                            return;
                        }
                        // optString gives an empty string when cc_url is missing, which fails the
                        // check below just as a non-scheme URL does.
                        String ccUrl = data.optString("cc_url");
                        if (StringUtils.isNotEmpty(ccUrl) && CcSchemeHelper.isCcScheme(ccUrl)) {
                            // With finishOnFail set, the URL goes through openSchemeInBrowser,
                            // otherwise through openScheme. Neither branch finishes the activity
                            // here.
                            if (finishOnFail) {
                                CcSchemeParseHelper.openSchemeInBrowser(activity, ccUrl, null);
                            } else {
                                CcSchemeParseHelper.openScheme(activity, ccUrl);
                            }
                        } else {
                            // A reply without a usable scheme URL finishes the activity only when
                            // finishOnFail is set.
                            if (finishOnFail) {
                                finishAfterSuccess(CommonRedirectSchemeProcessor.this, activity);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing errors are logged and then handled like a missing
                        // response.
                        Logger.error(TAG17, e);
                        if (finishOnFail) {
                            finishAfterError(CommonRedirectSchemeProcessor.this, activity);
                        }
                    }
                });
    }

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath intentPath, boolean finishOnFail, @NonNull SchemeData schemeData) {
        // The intent and intent path are not used here; only the parsed parameters go to the
        // server.
        requestRedirectUrl(activity, finishOnFail, schemeData.params);
    }
}
