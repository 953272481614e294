/*
 * Static entry point for the SDK's JSON POST calls over one shared OkHttpClient. The sendPost and
 * sendEntity variants may show a loading indicator, then wrap their arguments in an EpayRequest
 * and call doRequest. doRequest resolves the URL, adds id headers, tags the request and enqueues
 * it with a ResponseCallback. That callback uses gsonConvert and handleFailure and finally
 * delivers to the RequestExecutor set by setCustomClient. OkHttpHolder builds the client once,
 * with timeouts, TLS, interceptors and a network event hook, and on later calls may attach a
 * CallInfoCache as a listener on that hook.
 */
package com.netease.epay.sdk.base.network;

import app.image.CallInfoCache;
import app.image.EventDispatcher;
import app.image.MessageCallback;
import app.image.NetPerfConfig;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.datacollect.CommonDataPoint;
import app.security.SecurityChannelConfig;
import app.util4.ErrorReporter;
import app.util4.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.datac.soldier.SoldierEvent;
import com.netease.epay.sdk.datac.soldier.SoldierManager;

import epay.net.EpayCodec;
import netbase.JsonBodyBuilder;
import epay.net.EpayRequest;
import epay.net.EpayResponse;
import epay.net.JsonSource;
import netbase.NetworkInterceptor;
import epay.net.RequestExecutor;
import epay.net.ResponseHandler;

import epay.speed.EpaySpeedMonitor;
import epay2.EpayConfig;

import npm.NpmObserver;
import netsupport.SslSocketFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Receives every delivered response and error; while null, results are not passed on.
     */
    private static RequestExecutor customClient;
    private static CallInfoCache cookieJar;
    private static EventDispatcher networkHook;
    private static HostnameVerifier hostnameVerifier;
    /**
     * Incoming header for the server request id. The outgoing client id uses the separately
     * spelled X-EpayReqestId header in addHeaders.
     */
    public static final String REQUEST_ID_HEADER = "X-Epay-RequestId";

    /**
     * 是否加载loading
     */
    public static final int MODE_NONE = 0;
    /**
     * Any mode of 1 or more shows the indicator when a request is sent. When a result comes back,
     * MODE_LOADING refreshes the indicator and MODE_RETRY dismisses it.
     */
    public static final int MODE_LOADING = 1;
    public static final int MODE_RETRY = 2;

    public static CallInfoCache setCookieJar(CallInfoCache cookieJar) {
        HttpClient.cookieJar = cookieJar;
        return cookieJar;
    }

    public static EventDispatcher setNetworkHook(EventDispatcher dispatcher) {
        networkHook = dispatcher;
        return dispatcher;
    }

    public static RequestExecutor getCustomClient() {
        return customClient;
    }

    private static void addHeaders(Request.Builder builder) {
        // A new random UUID for every send, so a retried request carries a different client id.
        // The optional headers are skipped when their config values are empty.
        builder.addHeader("X-EpayReqestId", UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(EpayConfig.encryptedKey)) {
            builder.addHeader("X-EPay-Tid", EpayConfig.encryptedKey);
        }
        if (!TextUtils.isEmpty(EpayConfig.getCrosId())) {
            builder.addHeader("X-CrosId", EpayConfig.getCrosId());
        }
    }

    public static void sendRequest(EpayRequest request, FragmentActivity activity, ResponseHandler handler, int mode) {
        doRequest(request, activity, handler, mode);
    }

    public static boolean isNetworkAvailable(Context context) {
        return checkNetwork(context);
    }

    public static boolean tryHandleFailure(FragmentActivity activity, ResponseHandler handler, int mode) {
        return handleFailure(activity, handler, mode);
    }

    /**
     * The body text from EpayCodec is parsed twice, once into the EpayResponse envelope and once
     * into the typed data. The data type is chosen in this order: the handler's own onBodyJson
     * result, then targetResponseClass, then the first type argument of the handler's generic
     * superclass or first generic interface. For example, an anonymous handler declared with type
     * argument Foo yields Foo. A null handler returns null.
     */
    @Keep
    public static <T> EpayResponse gsonConvert(String url, Response response, @NonNull ResponseHandler<T> callback) throws IOException {
        if (callback == null) {
            return null;
        }

        String dataStr = EpayCodec.parseResponse(url, response);

        try {
            Gson gson = JsonUtils.getGson();
            EpayResponse responseData = gson.getAdapter(EpayResponse.class).fromJson(dataStr);
            T data = callback.onBodyJson(dataStr);
            if (data != null) {
                responseData.data = data;
            } else {
                Type dataClazz = null;
                Class cls = callback.targetResponseClass();
                if (cls != null) {
                    responseData.data = gson.getAdapter(cls).fromJson(dataStr);
                } else {
                    Type type = callback.getClass().getGenericSuperclass();
                    // The first interface is consulted only when the superclass has no type
                    // arguments; if neither does, data stays unset.
                    if (!(type instanceof ParameterizedType) && callback.getClass().getGenericInterfaces().length >= 1) {
                        type = callback.getClass().getGenericInterfaces()[0];
                    }
                    if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments().length >= 1) {
                        dataClazz = ((ParameterizedType) type).getActualTypeArguments()[0];
                    }

                    if (dataClazz != null) {
                        TypeAdapter adapter = gson.getAdapter(TypeToken.get(dataClazz));
                        responseData.data = adapter.fromJson(dataStr);
                    }
                }
            }

            return responseData;
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0150");
            // The message becomes "FC0004:" plus the raw body, which ResponseCallback matches to
            // choose retry. Errors thrown by EpayCodec above this try carry no such prefix.
            throw new IOException("FC0004:" + dataStr, e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * 发送请求核心方法
     */
    private static <T> void doRequest(final EpayRequest request, final FragmentActivity activity, @NonNull final ResponseHandler<T> handler, final int mode) {

        // Any exception while resolving or enqueuing is reported and only the loading indicator is
        // updated; the handler gets no callback.
        try {
            // 记录API开始时间
            EpaySpeedMonitor.getInstance().onApiStart(request.path);

            // Reset on every send, retries included.
            request.startTime = System.currentTimeMillis();
            // 构建URL
            // 解析路径
            String url = SdkConfig.resolveUrl(request.path);

            Request.Builder builder = new Request.Builder();
            // The tag lets ResponseCallback recover the EpayRequest params from the response.
            builder.url(url).tag(request);

            addHeaders(builder);

            // activity may be null. The application is used for building the shared client and for
            // the hook check in OkHttpHolder.
            final Call call = OkHttpHolder.getOkHttpClient(activity == null ? null : activity.getApplication()).newCall(builder.build());
            // Asynchronous: the callback runs on OkHttp's threads, not the caller's.
            call.enqueue(new HttpClient$ResponseCallback(request, activity, handler, mode));
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0147_P");
            if (mode == MODE_LOADING) {
                NetLoadingManager.getInstance().refresh(activity);
            } else if (mode == MODE_RETRY) {
                NetLoadingManager.getInstance().dismiss(activity);
            }
        }
    }

    private static boolean checkNetwork(Context context) {
        return NetPerfConfig.getInstance().isEnabledFor(context);
    }

    /**
     * Updates the indicator for the mode, then returns true only when the handler is null, so
     * callers skip delivery for requests without a handler.
     */
    private static <T> boolean handleFailure(final FragmentActivity activity, @NonNull final ResponseHandler<T> handler, final int mode) {
        boolean responseNotProcessed = true;

        if (mode == MODE_LOADING) {
            NetLoadingManager.getInstance().refresh(activity);
        } else if (mode == MODE_RETRY) {
            NetLoadingManager.getInstance().dismiss(activity);
        }

        if (handler != null) {
            responseNotProcessed = false;
        }
        return responseNotProcessed;
    }

    public static EventDispatcher getNetworkHook() {
        return networkHook;
    }

    public static void flushCookieCache() {
        // Cancels every queued and running call on the shared client; OkHttp reports cancelled
        // calls through onFailure.
        OkHttpHolder.getOkHttpClient(null).dispatcher().cancelAll();
    }

    /**
     * The verifier is stored only for whitelisted apps. It only has effect if set before the
     * shared client is first built, because the builder reads it once.
     */
    @Deprecated
    public static void setHostnameVerifier(Context context, HostnameVerifier hostnameVerifier) {
        if (AppUtils.isWhitelistedApp(context)) {
            HttpClient.hostnameVerifier = hostnameVerifier;
        }
    }

    public static CallInfoCache getCookieJar() {
        return cookieJar;
    }

    public static boolean isClientUninitialized() {
        return customClient == null;
    }

    public static boolean isCookieJarValid() {
        return cookieJar != null && cookieJar.isReady();
    }

    /**
     * Holds the single shared OkHttpClient, created with double-checked locking on
     * HttpClient.class.
     */
    public static class OkHttpHolder {
        private static OkHttpClient okHttpClient;

        private OkHttpHolder() {
        }

        public static OkHttpClient getOkHttpClient(Application application) {
            return buildOkHttpClient(application);
        }

        /**
         * After the first build, every call still runs the hook check below. If the hook exists,
         * is not running and NetPerfConfig enables it, the hook is stopped and a CallInfoCache is
         * created once and registered as its listener.
         */
        private static OkHttpClient buildOkHttpClient(final Application application) {
            if (okHttpClient == null) {
                synchronized (HttpClient.class) {
                    if (okHttpClient == null) {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(40, TimeUnit.SECONDS)
                                .readTimeout(40, TimeUnit.SECONDS)
                                .addInterceptor(new NetworkInterceptor())
                                .hostnameVerifier(getHostnameVerifier() == null ? OkHostnameVerifier.INSTANCE : getHostnameVerifier());
                        // This one host package is limited to HTTP/1.1; all others keep OkHttp's
                        // default protocols.
                        if ("com.netease.gl".equals(EpayConfig.packageName)) {
                            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
                        }
                        // API 21 and up uses the no-argument factory. Older devices need the
                        // application; without one, OkHttp's default TLS setup stays.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            SslSocketFactory factory = new SslSocketFactory();
                            builder.sslSocketFactory(factory, factory.trustManager);
                        } else if (application != null) {
                            SslSocketFactory factory = new SslSocketFactory(application);
                            builder.sslSocketFactory(factory, factory.trustManager);
                        }

                        // Registered as a network interceptor, so it sees each request as sent on
                        // the wire, after NetworkInterceptor has run.
                        Interceptor interceptor = SecurityChannelConfig.createInterceptor(application);
                        if (interceptor != null) {
                            builder.addNetworkInterceptor(interceptor);
                        }

                        // The hook is replaced only during this one-time build; its messages are
                        // reported as "sdkOkhttpNpm" events.
                        setNetworkHook(new EventDispatcher());
                        getNetworkHook().install(builder, new MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                SoldierEvent.EventBuilder eventBuilder = new CommonDataPoint();
                                eventBuilder.setAction("sdkOkhttpNpm").setErrorDes(message);
                                SoldierManager.report(eventBuilder.build());
                            }
                        });
                        okHttpClient = builder.build();
                    }
                }
            }
            if (getNetworkHook() != null && !getNetworkHook().isRunning() && isNetworkAvailable(application)) {
                getNetworkHook().stop();
                synchronized (HttpClient.class) {
                    // Inside the lock so that concurrent callers create and register at most one
                    // cache.
                    if (getCookieJar() == null) {
                        setCookieJar(new CallInfoCache());
                        registerListener(getCookieJar());
                    }
                }
            }
            return okHttpClient;
        }
    }

    /**
     * Always MODE_LOADING, with the url as the indicator's text.
     */
    public static <T> void sendPost(@NonNull String url, @NonNull JSONObject params, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler) {
        NetLoadingManager.getInstance().showWithText(activity, url);

        doRequest(new EpayRequest(url, needRetry, params, null), activity, handler, MODE_LOADING);
    }

    /** Like sendPost, with the body built only when the request goes out (a large upload). */
    public static <T> void startLazyRequest(@NonNull String url, @NonNull JsonBodyBuilder body, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler) {
        // buildBody runs here, on the caller's thread, before sendPost is called; the result is
        // then sent like any sendPost body.
        sendPost(url, body.buildBody(), needRetry, activity, handler);
    }

    public static <T> void sendPostWithMode(@NonNull String url, @NonNull JSONObject params, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler, int mode) {
        // Modes below MODE_LOADING send without showing any indicator.
        if (mode >= MODE_LOADING) {
            NetLoadingManager.getInstance().showWithText(activity, url);
        }
        doRequest(new EpayRequest(url, needRetry, params, null), activity, handler, mode);
    }

    public static <T> void sendPostWithRetry(@NonNull String url, @NonNull JSONObject params, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler, int mode, int maxRetry) {
        if (mode >= MODE_LOADING) {
            NetLoadingManager.getInstance().showWithText(activity, url);
        }
        // Loading display and failure handling both follow mode.
        doRequest(new EpayRequest(url, needRetry, params, null), activity, handler, mode);
    }

    public static <T> void sendPostWithLoading(@NonNull String url, @NonNull JSONObject params, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler, boolean needLoading) {
        if (needLoading) {
            NetLoadingManager.getInstance().showWithText(activity, url);
        }
        // true maps to MODE_LOADING and false to MODE_NONE.
        doRequest(new EpayRequest(url, needRetry, params, null), activity, handler, needLoading ? MODE_LOADING : MODE_NONE);
    }

    public static <T> void sendEntity(@NonNull String url, @NonNull JsonSource jsonSource, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler) {
        sendEntityWithMode(url, jsonSource, needRetry, activity, handler, MODE_LOADING);
    }

    /**
     * The body comes from jsonSource and the EpayRequest gets null params, so ResponseCallback
     * hands null as the request body for these calls.
     */
    public static <T> void sendEntityWithMode(@NonNull String url, @NonNull JsonSource jsonSource, boolean needRetry, FragmentActivity activity, @NonNull ResponseHandler<T> handler, int mode) {
        if (mode >= MODE_LOADING) {
            NetLoadingManager.getInstance().showWithText(activity, url);
        }
        // Loading display and failure handling both follow mode.
        doRequest(new EpayRequest(url, needRetry, null, jsonSource), activity, handler, mode);
    }

    /**
     * Ignored until the network hook exists, which happens when the shared client is first built.
     */
    public static void registerListener(NpmObserver listener) {
        if (null != networkHook) {
            networkHook.addListener(listener);
        }
    }

    public static void unregisterListener(NpmObserver listener) {
        if (null != networkHook) {
            networkHook.removeListener(listener);
        }
    }

    public static void setCustomClient(RequestExecutor customClient) {
        // Replaces the executor only when none is set or the new one has a different class;
        // another instance of the same class is ignored.
        if (HttpClient.customClient == null || HttpClient.customClient.getClass() != customClient.getClass()) {
            HttpClient.customClient = customClient;
        }
    }

}
