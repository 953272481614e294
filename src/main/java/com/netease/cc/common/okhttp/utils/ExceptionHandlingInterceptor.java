/*
 * Wraps the rest of the interceptor chain. Exceptions other than IOException that occur while
 * proceeding are reported with the request URL, logged, and turned into a locally built response,
 * while IOExceptions pass straight through.
 */
package com.netease.cc.common.okhttp.utils;

import android.content.Context;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.utils.ReportUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class ExceptionHandlingInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());

        } catch (IOException exception) {
            // Rethrown so OkHttp's normal failure path, such as callFailed on event listeners,
            // still sees network errors.
            throw exception;
        } catch (Exception exception) {

            Context context = AppContext2.getApplication();
            String url = chain.request().url().toString();

            ReportUtil.reportOkhttpException(context, url);


            Logger.warn("HttpExceptionInterceptor", "proceed error " + exception);

            // Built locally with code 880, an empty body with no media type, and the original
            // request, so the caller receives a response instead of the exception.
            return new Response.Builder()
                    .code(880)
                    .body(ResponseBody.create(null, ""))
                    .protocol(Protocol.HTTP_2)
                    .message("Dummy response")
                    .request(chain.request())
                    .build();
        }
    }
}
