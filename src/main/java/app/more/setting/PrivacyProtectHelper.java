package app.more.setting;

import android.app.Activity;
import android.widget.ToggleButton;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import org.json.JSONException;

/**
 * Privacy protection switch ("open_protect") of the privacy protocol, sid 42711: cid 1 reads the
 * protocol, cid 2 sets one entry. Answers arrive as SID42711Event, which PrivacyActivity handles.
 */
public class PrivacyProtectHelper {

    private static final String TAG = "PrivacyProtectHelper";
    private static final int SID_PRIVACY = 42711;
    private static final int CID_GET = 1;
    private static final int CID_SET = 2;
    private static final String KEY_PROTECT = "open_protect";

    /**
     * Reads the protocol, so that the switch shows the server state.
     */
    public static void initProtect() {
        TCPClient.getInstance().send(SID_PRIVACY, CID_GET, JsonData.obtain(), true, true);
    }

    /**
     * Turns protection on for the user of this activity.
     */
    public static void checkProtect(Activity activity, boolean fromRoom) {
        Logger.info(TAG, "checkProtect fromRoom=" + fromRoom + " in " + activity);
        sendProtect(1);
    }

    /**
     * Turns protection off; the switch keeps its unchecked state until the answer corrects it.
     */
    public static void resetProtect(ToggleButton toggle) {
        toggle.setChecked(false);
        sendProtect(0);
    }

    private static void sendProtect(int value) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("name", KEY_PROTECT);
            data.mJsonData.put("value", value);
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return;
        }
        TCPClient.getInstance().send(SID_PRIVACY, CID_SET, data, true, true);
    }
}
