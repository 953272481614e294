package com.netease.cc.common.okhttp.requests;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.OkHttpResponseCallback;
import com.netease.cc.common.okhttp.utils.ResponseConverter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs one OkHttpRequest: enqueue() in the background with callbacks on the main thread,
 * download() on the calling thread, toObservable() when subscribed. A failed attempt is retried
 * as often as the request's retry count says.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;
    private long timeoutMillis;
    private volatile boolean canceled;
    private boolean finished;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * Read, write and connect timeout for this call only; 0 keeps the client's.
     */
    public RequestCall timeout(long millis) {
        this.timeoutMillis = millis;
        return this;
    }

    public RequestCall connTimeOut(long millis) {
        return timeout(millis);
    }

    public RequestCall readTimeOut(long millis) {
        return timeout(millis);
    }

    public RequestCall writeTimeOut(long millis) {
        return timeout(millis);
    }

    /**
     * True while a started call has neither finished nor been canceled.
     */
    public synchronized boolean isRunning() {
        return call != null && call.isExecuted() && !call.isCanceled() && !finished;
    }

    public synchronized void markFinished() {
        finished = true;
    }

    public synchronized Request getRequest() {
        if (request == null) {
            request = okHttpRequest.generateRequest();
        }
        return request;
    }

    public String getUrl() {
        return getRequest().url().toString();
    }

    public Object tag() {
        return okHttpRequest.getTag();
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * A new OkHttp call for this request; cancel() cancels the latest one.
     */
    public Call newCallForDispatch() {
        return newCall();
    }

    synchronized Call newCall() {
        OkHttpClient client = HttpClient2.getInstance().getOkHttpClient();
        if (timeoutMillis > 0) {
            client = client.newBuilder()
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        call = client.newCall(getRequest());
        if (canceled) {
            call.cancel();
        }
        finished = false;
        return call;
    }

    /**
     * Runs the request on the calling thread, retrying failed attempts.
     */
    public Response executeSync() throws IOException {
        IOException last = null;
        for (int i = 0; i <= okHttpRequest.getRetryCount() && !canceled; i++) {
            try {
                return newCall().execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("Canceled");
    }

    public void enqueue(OkHttpResponseCallback callback) {
        HttpClient2.getInstance().enqueue(this, callback);
    }

    public void execute(OkHttpResponseCallback callback) {
        enqueue(callback);
    }

    /**
     * Same as toObservable().
     */
    public Observable<JSONObject> execute() {
        return toObservable();
    }

    /**
     * Emits the body as one JSON object when subscribed; a status other than 2xx is an error.
     */
    public Observable<JSONObject> toObservable() {
        return Observable.fromCallable(() -> {
            try (Response response = executeSync()) {
                if (!response.isSuccessful()) {
                    throw new IOException("request failed with code " + response.code());
                }
                return new JSONObject(response.body().string());
            } finally {
                markFinished();
            }
        });
    }

    /**
     * Emits the response as the converter turns it into a value; a status other than 2xx is an
     * error.
     */
    public <T> Observable<T> toStream(ResponseConverter<T> converter) {
        return Observable.fromCallable(() -> {
            try (Response response = executeSync()) {
                if (!response.isSuccessful()) {
                    throw new IOException("request failed with code " + response.code());
                }
                return converter.convert(response);
            } finally {
                markFinished();
            }
        });
    }

    /**
     * Runs the request and the callback on the calling thread.
     */
    public void download(OkHttpResponseCallback callback) {
        HttpClient2.getInstance().executeOnCurrentThread(this, callback);
    }

    public void cancel() {
        canceled = true;
        Call current;
        synchronized (this) {
            current = call;
        }
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
