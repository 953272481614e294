/*
 * Sends anchor-role requests over the shared TCP client: a role request, an unconditional callback
 * application, a user callback submission with its status check, and an item purchase. A lazily
 * created singleton exposes instance methods that each build one JsonData payload and send it
 * under a command in the same group. Several payloads include anchorId only when it is non-zero,
 * together with a client tag and the app's version code.
 */
package app.tcp.request;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import org.json.JSONException;

public class AnchorRoleTcp {
    /**
     * volatile lets the double-checked getInstance publish a fully constructed object to other
     * threads without locking on every call.
     */
    private static volatile AnchorRoleTcp instance;

    public static AnchorRoleTcp getInstance() {
        if (instance == null) {
            synchronized (AnchorRoleTcp.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new AnchorRoleTcp();
                }
            }
        }
        return instance;
    }

    public void requestRole(int anchorId, int role) {
        try {
            JsonData josnData = JsonData.obtain();
            // An anchorId of 0 leaves the key out entirely rather than sending 0, and the other
            // methods that take anchorId follow the same rule.
            if (anchorId != 0) {
                josnData.mJsonData.put("anchorId", anchorId);
            }
            josnData.mJsonData.put("role", role);
            josnData.mJsonData.put("client", "android");
            josnData.mJsonData.put("version", DeviceInfo.getVersionCode(AppContext2.getApplication()));

            // send is inside the try, so a JSONException from any put means nothing is sent;
            // setPermanent, by contrast, sends anyway.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    41603, 3, 41603, 3,
                    josnData, true, true);
        } catch (JSONException e) {

        }
    }

    /**
     * 申请无条件回拨
     */
    public void setPermanent(int anchorId) {
        JsonData josnData = JsonData.obtain();
        try {
            josnData.mJsonData.put("permanentType", 1);
            if (anchorId != 0) {
                josnData.mJsonData.put("anchorId", anchorId);
            }
        } catch (JSONException e) {
        }
        // send is outside the try, so if a put fails the request still goes out with whatever
        // fields were added before the failure.
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41603, 8, 41603, 8,
                josnData, true, true);
    }

    public void requestUserCallback(int anchorId, String materialId, int apply_status, int role) {
        JsonData josnData = JsonData.obtain();
        try {
            // The uid key carries materialId and cb_id carries apply_status, mapped exactly as
            // written here.
            josnData.mJsonData.put("uid", materialId);
            josnData.mJsonData.put("cb_id", apply_status);
            if (anchorId != 0) {
                josnData.mJsonData.put("anchorId", anchorId);
            }
            josnData.mJsonData.put("client", "android");
            josnData.mJsonData.put("version", DeviceInfo.getVersionCode(AppContext2.getApplication()));
            josnData.mJsonData.put("role", role);
        } catch (JSONException e) {
        }
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41603, 4, 41603, 4,
                josnData, true, true);
    }

    //获取申请题状态
    public void requestUserCallbackStatus(int anchorId, String materialId, int apply_status, int role) {
        JsonData josnData = JsonData.obtain();
        try {
            josnData.mJsonData.put("uid", materialId);
            josnData.mJsonData.put("cb_id", apply_status);
            if (anchorId != 0) {
                josnData.mJsonData.put("anchorId", anchorId);
            }
            josnData.mJsonData.put("client", "android");
            josnData.mJsonData.put("version", DeviceInfo.getVersionCode(AppContext2.getApplication()));
            josnData.mJsonData.put("role", role);
        } catch (JSONException e) {
        }
        // The payload is identical to requestUserCallback's; only the command number, 5 instead of
        // 4, differs.
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41603, 5, 41603, 5,
                josnData, true, true);
    }

    //购买商品
    public void buySaleItem(int id, int buyCount) {
        JsonData josnData = JsonData.obtain();
        try {
            josnData.mJsonData.put("saleid", id);
            josnData.mJsonData.put("num", buyCount);
        } catch (JSONException ex) {

        }
        // saleid and num are sent as given, with no check on buyCount, and as in setPermanent the
        // send runs even if a put failed.
        TCPClient.getInstance(AppContext2.getApplication()).send(
                41603, 7, 41603, 7,
                josnData, true, true);
    }

}
