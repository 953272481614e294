package gang;

import org.json.JSONObject;

/**
 * Holds the data of the gang call-up that is running, for the web pages that show it; null while
 * there is none.
 */
public final class GangCallUpManager {

    private static final GangCallUpManager INSTANCE = new GangCallUpManager();

    private JSONObject callUpData;

    private GangCallUpManager() {
    }

    public static GangCallUpManager getInstance() {
        return INSTANCE;
    }

    public synchronized JSONObject getCallUpData() {
        return callUpData;
    }

    public synchronized void setCallUpData(JSONObject data) {
        callUpData = data;
    }
}
