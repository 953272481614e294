package epay.net;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Delivers a server answer to the request's handler: success, or the SDK's error handling.
 */
public interface RequestExecutor {

    <K> void execute(FragmentActivity activity, EpayResponse<K> response, Request request, JSONObject requestJson, ResponseHandler<K> handler);

    void handleError(FragmentActivity activity, EpayResponse response, Request request, JSONObject requestJson, ResponseHandler handler, Exception e);
}
