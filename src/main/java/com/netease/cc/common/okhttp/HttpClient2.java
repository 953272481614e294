/*
 * Holds one lazily built OkHttpClient, plus static builder factories and many shortcut methods
 * that build a RequestCall and enqueue it. Dispatch runs each call on OkHttp's threads and retries
 * connection failures. It parses the response on the background thread through the callback's
 * validateResponse and parseNetworkResponse. It then posts onResponse or onError, then onAfter, to
 * the main looper, and skips them if the call was canceled. JWT variants add the cached token
 * header or, without a token, start a fetch and return null. Failures also go to an optional
 * LogSink.
 */
package com.netease.cc.common.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.jwt.JwtHelper;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;
import com.netease.cc.common.okhttp.utils.DevUrlCheckInterceptor;
import com.netease.cc.common.okhttp.utils.ExceptionHandlingInterceptor;
import com.netease.cc.common.okhttp.utils.ForceNetworkInterceptor;
import com.netease.cc.common.okhttp.utils.HeaderInterceptor;
import com.netease.cc.common.okhttp.utils.HttpDnsInterceptor;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.netease.cc.common.okhttp.utils.ReportingEventListener;

import app.net.request.FileBodyRequestBuilder;
import app.net.request.FileRequestBuilder;
import app.net.request.FormRequestBuilder;
import app.net.request.GetRequestBuilder;
import app.net.request.StringRequestBuilder;
import app.ui.common.AppContext2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import httpdns.LogSink;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's HTTP client: request builders, shortcuts for the common request forms, and the
 * dispatch of results to OkHttpResponseCallback. Callbacks run on the main thread, except for
 * download(), which runs on the calling thread.
 */
public class HttpClient2 {

    private static final String TAG = "HttpClient2";
    /**
     * Used for connect, read and write alike, so a stalled call can wait up to 15 seconds in each
     * phase before OkHttp fails it.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = 15L;
    /** Header that carries the JWT, as JwtHelper's callers send it. */
    private static final String JWT_HEADER = "Authentication";

    /**
     * Lets a caller adjust the client, e.g. add a cache, before it is built.
     */
    public interface ClientBuilderConfigurator {
        /**
         * Called with the builder after the app's interceptors are added and before build(). Any
         * interceptor added here therefore runs after them in the chain.
         */
        void configure(OkHttpClient.Builder builder);
    }

    /**
     * Double-checked singleton; volatile makes the fully constructed instance visible to other
     * threads.
     */
    private static volatile HttpClient2 instance;
    /**
     * Read once per client build. A new configurator takes effect only after the client is
     * cleared, which setOkHttpConfigurer does through reInitClient.
     */
    private static volatile ClientBuilderConfigurator configurator;

    /**
     * Bound to the main looper, so every asynchronous callback lands on the main thread whichever
     * thread built the singleton.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means rebuild on next use; volatile so that a reset from reInitClient is seen by
     * getOkHttpClient without locking.
     */
    private volatile OkHttpClient okHttpClient;
    private volatile LogSink logSink;

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    public static void setOkHttpConfigurer(ClientBuilderConfigurator configurer) {
        configurator = configurer;
        reInitClient();
    }

    /**
     * Drops the current client; the next request builds a new one.
     */
    public static void reInitClient() {
        // Calls already running keep the old client; only later calls to getOkHttpClient build a
        // fresh one.
        getInstance().okHttpClient = null;
    }

    public OkHttpClient getOkHttpClient() {
        // A local copy stops a concurrent reInitClient from nulling the field between the check
        // and the return.
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (this) {
                // Re-read under the lock so that two threads racing here build only one client.
                client = okHttpClient;
                if (client == null) {
                    Context context = AppContext2.getApplication();
                    // The app's headers, HttpDNS host rewrite and call reports apply to every request.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new ExceptionHandlingInterceptor())
                            .addInterceptor(new HeaderInterceptor(context))
                            .addInterceptor(new HttpDnsInterceptor())
                            .addInterceptor(new DevUrlCheckInterceptor(context))
                            .addNetworkInterceptor(new ForceNetworkInterceptor())
                            .eventListenerFactory(ReportingEventListener.FACTORY);
                    // Copied to a local so the same configurator is checked and applied even if it
                    // is swapped meanwhile.
                    ClientBuilderConfigurator c = configurator;
                    if (c != null) {
                        c.configure(builder);
                    }
                    client = builder.build();
                    // Published only after build() returns, so other threads never see a partly
                    // configured client.
                    okHttpClient = client;
                }
            }
        }
        return client;
    }

    public OkHttpClient getClient() {
        return getOkHttpClient();
    }

    /**
     * Told about every request that fails, with the status code (-1 without a response).
     */
    public void setLogSink(LogSink sink) {
        // The field is volatile and report reads it once per failure, so replacing it, or setting
        // null, takes effect from the next failure.
        this.logSink = sink;
    }

    // region builders

    public static GetRequestBuilder get() {
        return new GetRequestBuilder();
    }

    public static FormRequestBuilder post() {
        return new FormRequestBuilder();
    }

    /**
     * Like get() and the two below, this returns a fresh GetRequestBuilder on each call; builders
     * are never shared.
     */
    public static GetRequestBuilder newRequest() {
        return new GetRequestBuilder();
    }

    public static GetRequestBuilder builder() {
        return new GetRequestBuilder();
    }

    public static GetRequestBuilder requestBuilder() {
        return new GetRequestBuilder();
    }

    /**
     * POST with a file as the body.
     */
    public static FileRequestBuilder postFile() {
        return new FileRequestBuilder();
    }

    /**
     * PUT with a file as the body, as storage upload links take it.
     */
    public static FileBodyRequestBuilder putFile() {
        return new FileBodyRequestBuilder();
    }

    /**
     * The instance form that also sets the URL; get, newRequest and request below are aliases of
     * it.
     */
    public GetRequestBuilder url(String url) {
        return new GetRequestBuilder().setUrl(url);
    }

    public GetRequestBuilder get(String url) {
        return url(url);
    }

    public GetRequestBuilder newRequest(String url) {
        return url(url);
    }

    public GetRequestBuilder request(String url) {
        return url(url);
    }

    // endregion

    // region shortcuts

    private static Map<String, String> orEmpty(Map<String, String> map) {
        // A null map becomes a new empty HashMap, so builders never receive null headers or
        // params.
        return map != null ? map : new HashMap<String, String>();
    }

    /**
     * GET with params as the query.
     */
    public static RequestCall request(String url, Map<String, String> params, OkHttpResponseCallback callback) {
        return request(url, null, params, callback);
    }

    public static RequestCall request(String url, Map<String, String> headers, Map<String, String> params,
                                      OkHttpResponseCallback callback) {
        // Params are copied into a new map, so later changes to the caller's map cannot reach this
        // query; headers are passed as given.
        RequestCall call = new GetRequestBuilder().setUrl(url).setHeaders(orEmpty(headers))
                .setQueryParams(new HashMap<>(orEmpty(params))).build();
        // Enqueued before it is returned, so the caller gets a handle for cancel, not a call it
        // still has to start.
        call.enqueue(callback);
        return call;
    }

    public static RequestCall get(String url, Map<String, String> params, OkHttpResponseCallback callback) {
        return request(url, null, params, callback);
    }

    public static RequestCall requestWithParams(String url, Map<String, String> headers, Map<String, String> params,
                                                OkHttpResponseCallback callback) {
        return request(url, headers, params, callback);
    }

    public static RequestCall sendRequest(String url, Map<String, String> headers, Map<String, String> params,
                                          OkHttpResponseCallback callback) {
        return request(url, headers, params, callback);
    }

    /**
     * POST of params as a form.
     */
    public static RequestCall post(String url, Map<String, String> params, OkHttpResponseCallback callback) {
        return postForm(url, null, params, callback);
    }

    public static RequestCall post(String url, Map<String, String> headers, Map<String, String> params,
                                   OkHttpResponseCallback callback) {
        return postForm(url, headers, params, callback);
    }

    public static RequestCall postForm(String url, Map<String, String> headers, Map<String, String> params,
                                       OkHttpResponseCallback callback) {
        // Unlike the GET shortcut, form fields are passed without a copy.
        RequestCall call = new FormRequestBuilder().setFormFields(orEmpty(params)).setUrl(url)
                .setHeaders(orEmpty(headers)).build();
        call.enqueue(callback);
        return call;
    }

    /**
     * POST of a JSON text.
     */
    public static RequestCall postJson(String url, Map<String, String> headers, String json,
                                       OkHttpResponseCallback callback) {
        // The text goes in as the body as given; nothing here checks that it is valid JSON.
        RequestCall call = new StringRequestBuilder().setContent(json).setUrl(url)
                .setHeaders(orEmpty(headers)).build();
        call.enqueue(callback);
        return call;
    }

    /**
     * JSON POST with the JWT; see requestWithJwt.
     */
    public static RequestCall postJson(String url, Map<String, String> headers, String json,
                                       OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        return postJsonWithJwt(url, headers, json, callback, tokenCallback);
    }

    public static RequestCall requestWithJson(String url, Map<String, String> headers, String json,
                                              OkHttpResponseCallback callback) {
        return postJson(url, headers, json, callback);
    }

    /**
     * Adds the cached JWT to the headers. Without one, a JWT is fetched for tokenCallback, which
     * then repeats the request, and null is returned.
     */
    private static Map<String, String> jwtHeaders(Map<String, String> headers, JwtHelper.TokenCallback tokenCallback) {
        // Reads the shared static cache on each request, so a token stored elsewhere is used by
        // the next request.
        String jwt = JwtHelper.cachedJwt;
        if (jwt == null || jwt.isEmpty()) {
            // Nothing is sent now. Returning null makes every JWT method return null, and per the
            // method's own contract tokenCallback sends the request again once the token arrives.
            JwtHelper.getInstance().fetchJwt(tokenCallback);
            return null;
        }
        // Works on a copy, so the caller's map never gains the token; a caller header with the
        // same name is replaced.
        Map<String, String> result = new HashMap<>(orEmpty(headers));
        result.put(JWT_HEADER, jwt);
        return result;
    }

    public static RequestCall requestWithJwt(String url, Map<String, String> headers, Map<String, String> params,
                                             OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        Map<String, String> withJwt = jwtHeaders(headers, tokenCallback);
        // A null result means no request has been sent yet, not a failure; callers have to check
        // before using the call.
        return withJwt == null ? null : request(url, withJwt, params, callback);
    }

    public static RequestCall jwtRequest(String url, Map<String, String> headers, Map<String, String> params,
                                         OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        return requestWithJwt(url, headers, params, callback, tokenCallback);
    }

    public static RequestCall getWithJwt(String url, Map<String, String> headers, Map<String, String> params,
                                         OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        return requestWithJwt(url, headers, params, callback, tokenCallback);
    }

    public static RequestCall requestWithToken(String url, Map<String, String> headers, Map<String, String> params,
                                               OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        return requestWithJwt(url, headers, params, callback, tokenCallback);
    }

    public static RequestCall postJsonWithJwt(String url, Map<String, String> headers, String json,
                                              OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        Map<String, String> withJwt = jwtHeaders(headers, tokenCallback);
        return withJwt == null ? null : postJson(url, withJwt, json, callback);
    }

    /**
     * Form POST with the JWT; returns the OkHttp call so that the caller can cancel it.
     */
    public static Call postJwtForm(String url, Map<String, String> headers, Map<String, String> params,
                                   OkHttpResponseCallback callback, JwtHelper.TokenCallback tokenCallback) {
        Map<String, String> withJwt = jwtHeaders(headers, tokenCallback);
        if (withJwt == null) {
            return null;
        }
        RequestCall call = new FormRequestBuilder().setFormFields(orEmpty(params)).setUrl(url)
                .setHeaders(withJwt).build();
        // Goes straight through the instance's enqueue, which returns the OkHttp Call of the first
        // attempt rather than the RequestCall.
        return getInstance().enqueue(call, callback);
    }

    /**
     * Downloads in the background; the callback says where the file is saved.
     */
    public static RequestCall download(String url, OkHttpResponseCallback callback) {
        // A plain GET; the body is handled by the callback's parseNetworkResponse, and nothing in
        // this method writes a file.
        RequestCall call = getInstance().url(url).build();
        call.enqueue(callback);
        return call;
    }

    public static RequestCall downloadFile(String url, OkHttpResponseCallback callback) {
        return download(url, callback);
    }

    /**
     * Runs a built call whose result nobody waits for.
     */
    public static void execute(RequestCall call) {
        if (call != null) {
            // CALLBACK_DEFAULT stands in for the callback, so the result and any error get only
            // its default handling.
            call.enqueue(OkHttpResponseCallback.CALLBACK_DEFAULT);
        }
    }

    public static void cancel(RequestCall call) {
        if (call != null) {
            call.cancel();
        }
    }

    public static void cancelRequest(RequestCall call) {
        cancel(call);
    }

    // endregion

    // region dispatch

    private static int codeOf(Exception e) {
        // Only an HttpException carries a status; any other failure, such as a timeout, reports
        // -1.
        return e instanceof HttpException ? ((HttpException) e).code() : -1;
    }

    private void report(RequestCall call, Exception e) {
        LogSink sink = logSink;
        if (sink != null) {
            okhttp3.HttpUrl url = call.getRequest().url();
            // Passes the status, the full URL and the host; the third argument is always null from
            // here.
            sink.onLog(codeOf(e), url.toString(), null, url.host(), e);
        }
    }

    /**
     * Checks the status and parses the body on the calling thread; a failure comes back as the
     * exception that onError gets.
     */
    @SuppressWarnings("unchecked")
    private Object parse(RequestCall call, Response response, OkHttpResponseCallback callback) throws Exception {
        int code = response.code();
        try {
            // The callback decides which statuses are acceptable. On rejection the body text is
            // read so that the HttpException carries it; for example, a 500 arrives with its error
            // page.
            if (!callback.validateResponse(response, code)) {
                String body = response.body() != null ? response.body().string() : "";
                throw new HttpException(code, body);
            }
            // Runs on OkHttp's background thread, so heavy decoding here does not block the UI.
            return callback.parseNetworkResponse(response, code);
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            // Errors and other non-Exception throwables from the callback are wrapped in
            // IOException, so callers need to catch only Exception.
            throw new IOException(t);
        } finally {
            // Closing in finally releases the connection whether or not parsing worked.
            // parseNetworkResponse must therefore finish with the body before it returns.
            response.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final RequestCall call, final OkHttpResponseCallback callback, final Object result,
                         final Exception error, final int code) {
        // Marked finished before posting, so the call's state is settled even if the main thread
        // is slow to run the delivery.
        call.markFinished();
        if (error != null) {
            // Reported on the background thread, whether or not the call is canceled.
            report(call, error);
        }
        mainHandler.post(() -> {
            // Cancellation is checked on the main thread just before delivery. A cancel that comes
            // after the response still suppresses every callback, onAfter included.
            if (call.isCanceled()) {
                return;
            }
            if (error != null) {
                callback.onError(error, codeOf(error));
            } else {
                callback.onResponse(result, code);
            }
            // Runs after either outcome with the HTTP code, or with -1 when no response came.
            callback.onAfter(code);
        });
    }

    /**
     * Runs the call in the background and reports to the callback on the main thread. A failed
     * connection is tried again as often as the request's retry count allows.
     */
    public Call enqueue(final RequestCall requestCall, OkHttpResponseCallback callback) {
        final OkHttpResponseCallback cb = callback != null ? callback : OkHttpResponseCallback.CALLBACK_DEFAULT;
        // A one-element array lets the anonymous callback count down; a retry count of 2 allows
        // three attempts in all.
        final int[] attemptsLeft = {requestCall.getOkHttpRequest().getRetryCount()};
        // Posted before the network call starts, and the handler runs posts in order, so onBefore
        // reaches the main thread ahead of any result.
        mainHandler.post(() -> cb.onBefore(requestCall.getRequest(), -1));
        // Each attempt needs a fresh OkHttp Call, since one Call can be executed only once.
        Call call = requestCall.newCallForDispatch();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Retries only while neither the OkHttp call nor the RequestCall is canceled. The
                // post-decrement tests the old value, so a count of 0 allows no retry.
                if (!c.isCanceled() && !requestCall.isCanceled() && attemptsLeft[0]-- > 0) {
                    // Reuses this callback, so all attempts share attemptsLeft; the Call this
                    // method returned still belongs to the first attempt.
                    requestCall.newCallForDispatch().enqueue(this);
                    return;
                }
                Logger.warn(TAG, "request failed %s: %s", c.request().url(), e);
                deliver(requestCall, cb, null, e, -1);
            }

            @Override
            public void onResponse(Call c, Response response) {
                int code = response.code();
                try {
                    // parse runs before deliver. If it throws, the catch delivers the error with
                    // the real status code instead of a result.
                    deliver(requestCall, cb, parse(requestCall, response, cb), null, code);
                } catch (Exception e) {
                    deliver(requestCall, cb, null, e, code);
                }
            }
        });
        return call;
    }

    /**
     * Runs the call and the callback on the calling thread.
     */
    @SuppressWarnings("unchecked")
    public void executeOnCurrentThread(RequestCall requestCall, OkHttpResponseCallback callback) {
        OkHttpResponseCallback cb = callback != null ? callback : OkHttpResponseCallback.CALLBACK_DEFAULT;
        Response response;
        try {
            // Blocks the calling thread, and Android rejects network I/O on the main thread, so
            // this needs a background caller.
            response = requestCall.executeSync();
        } catch (IOException e) {
            requestCall.markFinished();
            report(requestCall, e);
            // Unlike enqueue, nothing is retried here, and callbacks run directly on this thread
            // even if the call was canceled.
            cb.onError(e, -1);
            cb.onAfter(-1);
            return;
        }
        int code = response.code();
        Object result;
        try {
            result = parse(requestCall, response, cb);
        } catch (Exception e) {
            requestCall.markFinished();
            report(requestCall, e);
            cb.onError(e, codeOf(e));
            // onError gets the exception's code and onAfter gets the response's code. A rejected
            // 404 gives 404 to both, while a parse failure on a 200 gives -1, then 200.
            cb.onAfter(code);
            return;
        }
        // Marked finished before onResponse, so a callback that inspects the call sees it as done.
        requestCall.markFinished();
        cb.onResponse(result, code);
        cb.onAfter(code);
    }

    // endregion
}
