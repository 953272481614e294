/*
 * Sends member-related requests over the shared TCPClient. Each method logs its name and builds a
 * JsonData body, which is either empty or holds a few fields. It then calls send with a pair of
 * numeric identifiers repeated twice and two flags, passed as true and false throughout.
 */
package app.ixvifen;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import org.json.JSONArray;
import org.json.JSONException;

public class SolneNiaMemberTcp {
    private static final String TAG = "SolneNiaMemberTcp";

    /**
     * Sends an empty body under the same identifiers as fetchUserMemberInfo, which differs only by
     * carrying uid and optional subcids.
     */
    public static void fetchCurrentRoomMyMemberInfo() {
        Logger.info(TAG, "fetchCurrentRoomMyMemberInfo");
        TCPClient.getInstance(AppContext2.getApplication()).send(42366, 1, 42366, 1,
                JsonData.obtain(), true, false);
    }

    public static void fetchUserMemberInfo(int uid, int[] subCids) {
        Logger.info(TAG, "fetchUserMemberInfo");
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("uid", uid);
            // subcids is added only for a non-empty array, so null and an empty array both send
            // just uid. For example, {3, 7} becomes the JSON array [3,7].
            if (subCids != null && subCids.length > 0) {
                data.mJsonData.put("subcids", new JSONArray(subCids));
            }
        } catch (JSONException e) {
            Logger.logException("", e);
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(42366, 1, 42366, 1,
                data, true, false);
    }

    /**
     * page and size are sent as given. The second identifier is 6 here rather than 1.
     */
    public static void fetchRoomMemberList(int page, int size) {
        Logger.info(TAG, "fetchRoomMemberList");
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("page", page);
            data.mJsonData.put("size", size);
        } catch (JSONException e) {
            Logger.logException("", e);
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(42366, 6, 42366, 6,
                data, true, false);
    }

    /**
     * Sends an empty body under its own identifier pair, distinct from the fetch methods.
     */
    public static void notifyMemberEnter() {
        Logger.info(TAG, "notifyMemberEnter");
        TCPClient.getInstance(AppContext2.getApplication()).send(42374, 1, 42374, 1,
                JsonData.obtain(), true, false);
    }

}
