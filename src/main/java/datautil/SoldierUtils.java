package datautil;

import org.json.JSONObject;

import java.util.List;

import epay2.EpayConfig;

/**
 * The upload body of the SDK's monitor events: the recorded JSON events as one JSON array.
 */
public class SoldierUtils {

    private SoldierUtils() {
    }

    public static String buildBody(List<String> events) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (String event : events) {
            if (event == null || event.isEmpty()) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            sb.append(event);
            first = false;
        }
        return sb.append(']').toString();
    }

    /** One event as the text that is recorded for upload. */
    public static String wrapPayload(JSONObject event) {
        return event == null ? "{}" : event.toString();
    }

    /** Events without a user are filed under the device's id. */
    public static String getDefaultUserName() {
        return EpayConfig.payMethod == null ? "" : EpayConfig.payMethod;
    }
}
