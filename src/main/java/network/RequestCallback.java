package network;

import org.json.JSONObject;

/**
 * The answer to a screen's HTTP request.
 */
public interface RequestCallback {

    void onResponse(JSONObject response);

    void onError(Exception error);
}
