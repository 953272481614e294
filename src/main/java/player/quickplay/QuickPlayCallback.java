/*
 * Receives a request's outcome, keyed by requestId: URL data or a failure code.
 */
package player.quickplay;

import org.json.JSONObject;

public interface QuickPlayCallback {
    void onSuccess(int requestId, int type, JSONObject vbrInfo, String originUrl, String realPlayUrl);

    void onFailure(int requestId, int code);

}
