/*
 * Requests anchor order-taking status over the shared TCP client, either with an empty payload or
 * for one anchor identified by anchor_uid, each under its own command.
 */
package app.tcp.request;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import org.json.JSONException;

public class AnchorStatusTcp {

    /**
     * 主播的接单状态
     */
    public static void fetchAnchorStatusAll() {
        TCPClient.getInstance(AppContext2.getApplication()).send(
                40983, 165, 40983, 165,
                JsonData.obtain(), true, false);
    }
    public static void fetchAnchorStatus(int anchorUid) {
        try {
            JsonData jsonData = JsonData.obtain();
            // anchorUid is not checked here, so 0 or negative values are sent as they are.
            jsonData.mJsonData.put("anchor_uid", anchorUid);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    40983, 164, 40983, 164,
                    jsonData, true, false);
        } catch (JSONException e) {

        }
    }


}
