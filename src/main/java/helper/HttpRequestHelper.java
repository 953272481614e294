/*
 * Builds GET calls through HttpClient2 and keeps each call in a list until its JSON response or
 * error arrives. Cancelling therefore reaches only calls that have not yet finished.
 */
package helper;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.request.GetRequestBuilder;
import network.RequestCallback;

/**
 * Sends a screen's GET requests (options as query parameters) and cancels the ones still open.
 */
public class HttpRequestHelper {

    /**
     * ArrayList is not thread-safe, so sendRequest, the callbacks and cancelAllRequests must all
     * use it from one thread.
     */
    private final List<RequestCall> calls = new ArrayList<>();

    public void sendRequest(Map<Object, Object> options, String url, final RequestCallback callback) {
        GetRequestBuilder builder = HttpClient2.get().url(url);
        // A null map sends the url with no added parameters.
        if (options != null) {
            for (Map.Entry<Object, Object> option : options.entrySet()) {
                // Keys pass through String.valueOf, so a null key becomes "null"; values are added
                // as given.
                builder.addParam(String.valueOf(option.getKey()), option.getValue());
            }
        }
        final RequestCall call = builder.build();
        // The call is recorded before execute, so a callback that arrives at once still finds it
        // and removes it.
        calls.add(call);
        call.execute(new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
                // The call is removed first, so cancelAllRequests no longer reaches a finished
                // call; with a null callback the result is simply dropped.
                calls.remove(call);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(Exception error, int id) {
                calls.remove(call);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void cancelAllRequests() {
        // The loop runs over a copy, so it survives any removal from calls while cancel runs.
        for (RequestCall call : new ArrayList<>(calls)) {
            call.cancel();
        }
        // The list is cleared at the end, so a cancelled call whose callback never fires does not
        // stay in it.
        calls.clear();
    }
}
