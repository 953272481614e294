/*
 * Checks each outgoing request's URL and then proceeds with the request unchanged. Outside debug
 * mode, a host containing the dev service domain is passed to ReportUtil and logged as an error;
 * if the URL is the error report path, it is only logged. Any URL not starting with http is also
 * logged.
 */
package com.netease.cc.common.okhttp.utils;

import android.content.Context;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.constants.ApiConstants;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检测dev url
 */

public class DevUrlCheckInterceptor implements Interceptor {


    private Context context;

    public DevUrlCheckInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl httpUrl = request.url();
        if (httpUrl.host().contains("dev.service.example") && !ApiConstants.debugMode) {
            // A URL containing the error report path is only logged and is never handed to
            // reportWrongDevUrl.
            if (!httpUrl.toString().contains(ApiConstants.errorReportPath)) {
                //上报dev域名
                ReportUtil.reportWrongDevUrl(context, httpUrl.toString());
            } else {
                Logger.logError("ReportUtil的http请求在生产环境使用的是测试环境参数！！！");
            }
            Logger.logError("生产环境存在dev的url：" + httpUrl.toString());
        }


        String url = httpUrl.toString();
        if (!url.startsWith("http")) {
            Logger.error("CheckUrlOkInterceptor", "host not start with http: " + url);
        }


        // The request goes on exactly as received, whatever the checks above found.
        return chain.proceed(chain.request());
    }


}
