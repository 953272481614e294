package helper;

import java.util.Map;

import network.RequestCallback;

/**
 * A screen that sends HTTP requests (options are the query parameters) and cancels them all.
 */
public interface HttpConfig {

    void cancelAllRequests();

    void sendRequest(Map<Object, Object> options, String url, RequestCallback callback);
}
