/*
 * Callback set for scheme authorization, covering success, result, ticket, auth change, size,
 * error, progress, visibility and cancel notifications.
 */
package scheme2;

import org.json.JSONObject;

public interface SchemeAuthListener {
    void onSuccess(boolean isNewUser, int duration, int durationSec, String ticket, JSONObject userInfo);

    void onResult(boolean isNewUser, int duration, int durationSec, String with);

    void onAuthChanged(boolean hasTicket);

    void onTicket(String ticket);

    void onSize(int width, int height, int type, int orientation);

    void onError(String url);

    void onProgress(int width, int id);

    void onVisible(boolean visible);

    void onCancel();
}
