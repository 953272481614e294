/*
 * SchemeAuthListener whose every callback does nothing. Callers can pass it wherever a listener is
 * required, or subclass it and override only the callbacks they need.
 */
package scheme2;

import org.json.JSONObject;

public class EmptySchemeAuthListener implements SchemeAuthListener {
    @Override
    public void onSuccess(boolean isNewUser, int duration, int durationSec, String ticket, JSONObject userInfo) {
    }

    @Override
    public void onResult(boolean isNewUser, int duration, int durationSec, String with) {

    }

    @Override
    public void onAuthChanged(boolean hasTicket) {

    }

    @Override
    public void onTicket(String ticket) {

    }

    @Override
    public void onSize(int width, int height, int type, int orientation) {

    }

    @Override
    public void onError(String url) {

    }

    @Override
    public void onProgress(int width, int id) {

    }

    @Override
    public void onVisible(boolean visible) {

    }

    @Override
    public void onCancel() {

    }
}
