/*
 * Sends mic-queue and channel-role management requests over the shared TCP client. A lazily
 * created singleton exposes instance methods that each build one JsonData payload and send it. The
 * queue operations share one command group and the role operations share another. Paired
 * operations reuse one command and differ only by a flag: blocked is 1 or 0 for block and unblock,
 * and paused is 1 or 0 for pause and resume.
 */
package app.tcp.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import app.ui.common.AppContext2;

import org.json.JSONArray;
import org.json.JSONException;

public class SpeakerMgrTcp {
    private static final String TAG = "SpeakerMgrTcp";
    @SuppressLint("StaticFieldLeak")
    private static SpeakerMgrTcp instance;

    private Context context;

    private SpeakerMgrTcp(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static SpeakerMgrTcp getInstance(Context context) {
        if (instance == null) {
            instance = new SpeakerMgrTcp(context);
        }
        return instance;
    }

    //向队尾加入事件
    public void appendMic(int sid, int[] eids) {
        JsonData data = JsonData.obtain();
        try {
            JSONArray array = new JSONArray();
            // Event ids are copied in array order, so eids {7, 3} become [7, 3]. An empty array
            // sends an empty list. A null array throws on eids.length, and the catch of Exception
            // logs that, so nothing is sent.
            for (int i = 0; i < eids.length; i++) {
                array.put(i, eids[i]);
            }

            data.mJsonData.put("cid", sid);//频道号
            data.mJsonData.put("eidlist", array);//事件ID列表

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 21, 517, 21,
                    data, true, false);


        } catch (Exception e) {
            Logger.error(TAG, "appendMic error", e);
        }
    }

    /**
     * 删除队列（保留指定事件ID）
     */
    public void eraseMic(int cid, int keepEid) {

        // The kept event id goes into a one-element list under evtlist, a different key from
        // appendMic's eidlist.
        JSONArray array = new JSONArray();
        JsonData data = JsonData.obtain();
        try {
            array.put(0, keepEid);
            data.mJsonData.put("cid", cid);//频道号
            data.mJsonData.put("evtlist", array);//要保留的事件ID

            // Queue edits such as erase, move, remove, block and pause pass false as the first
            // trailing flag, while fetchMic and appendMic pass true.
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 22, 517, 22,
                    data, false, false);

        } catch (JSONException e) {
            Logger.error(TAG, "eraseMic error", e);
        }

    }

    /**
     * 获取队列信息
     */
    public void fetchMic(int sid) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("cid", sid);

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 16, 517, 16,
                    data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "fetchMic error", e);
        }
    }

    /**
     * 拖动排序事件
     */
    public void moveMic(int cid, int eid, int offset) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("cid", cid);
            data.mJsonData.put("evtid", eid);//事件ID
            // offset is passed as given, with no range or sign check here.
            data.mJsonData.put("offset", offset);//移动位置

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 20, 517, 20,
                    data, false, false);

        } catch (JSONException e) {
            Logger.error(TAG, "moveMic error", e);
        }
    }

    /**
     * 删除连麦队列中的事件
     */
    public void removeMic(int cid, int eid) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("cid", cid);
            // Removes a single event by evtid, whereas eraseMic clears the queue except for one
            // kept id.
            data.mJsonData.put("evtid", eid);//事件ID

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 18, 517, 18,
                    data, false, false);

        } catch (JSONException e) {
            Logger.error(TAG, "removeMic error", e);
        }
    }

    /**
     * 请求封麦
     */
    public void reqBlockMic() {
        JsonData data = JsonData.obtain();
        try {
            // Sending 1 requests the block; reqCancelBlockMic sends the same command with 0, so
            // the flag value alone selects the action.
            data.mJsonData.put("blocked", 1);

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 23, 517, 23,
                    data, false, false);

        } catch (JSONException e) {
            Logger.error(TAG, "reqBlockMic error", e);
        }
    }

    /**
     * 解麦
     */
    public void reqCancelBlockMic() {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("blocked", 0);

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 23, 517, 23,
                    data, false, false);
        } catch (JSONException e) {
            Logger.error(TAG, "reqCancelBlockMic error", e);
        }
    }

    /**
     * 解除暂停排麦
     */
    public void reqCancelPauseMic() {
        JsonData data = JsonData.obtain();
        try {
            // Sending 0 resumes queueing; reqPauseMic sends 1 on the same command.
            data.mJsonData.put("paused", 0);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 19, 517, 19,
                    data, false, false);
        } catch (JSONException e) {
            Logger.error(TAG, "reqCancelPauseMic error", e);
        }
    }

    /**
     * 请求暂停排麦
     */
    public void reqPauseMic() {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("paused", 1);
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    517, 19, 517, 19,
                    data, false, false);
        } catch (JSONException e) {
            Logger.error(TAG, "reqPauseMic error", e);
        }
    }

    /**
     * 清除某个角色身份
     */
    public void requestClearRoleInChannel(int sid, int rid, int uid) {
        try {
            JsonData data = JsonData.obtain();
            // Clearing sends the role id under rid on one command, while
            // requestRemoveRoleInChannel sends it under role on another, so the keys are not
            // interchangeable.
            data.mJsonData.put("cid", sid);//频道号
            data.mJsonData.put("rid", rid);//身份ID
            data.mJsonData.put("uid", uid);//用户ID
            TCPClient.getInstance(AppContext2.getApplication()).send(
                    514, 7, 514, 7,
                    data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "requestClearRoleInChannel error", e);
        }
    }

    /**
     * 删除某个用户身份
     */
    public void requestRemoveRoleInChannel(int sid, int uid, int roleid) {
        try {
            JsonData data = JsonData.obtain();
            data.mJsonData.put("cid", sid);//频道号
            data.mJsonData.put("uid", uid);//用户ID
            data.mJsonData.put("role", roleid);//身份ID

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    514, 3, 514, 3,
                    data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "requestRemoveRoleInChannel error", e);
        }
    }

    /**
     * 设置角色
     */
    public void requestSetRoleInChannel(int sid, int uid, int roleid, int expiretime) {
        try {
            JsonData data = JsonData.obtain();
            data.mJsonData.put("cid", sid);//频道号
            data.mJsonData.put("uid", uid);//用户ID
            data.mJsonData.put("role", roleid);//身份ID
            // expiretime goes out as an int exactly as given; no unit or epoch conversion happens
            // here.
            data.mJsonData.put("expiretime", expiretime);//到期时间

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    514, 4, 514, 4,
                    data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "requestSetRoleInChannel error", e);
        }
    }

    /**
     * 修改过期时间
     */
    public void requestUpdateRoleExpirationDateInChannel(int sid, int uid, int expiretime) {
        try {
            JsonData data = JsonData.obtain();
            data.mJsonData.put("cid", sid);//频道号
            data.mJsonData.put("uid", uid);//用户ID
            // Only uid and expiretime are sent along with the channel, with no role id, so this
            // request names no role.
            data.mJsonData.put("expiretime", expiretime);//角色过期时间

            TCPClient.getInstance(AppContext2.getApplication()).send(
                    514, 28, 514, 28,
                    data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, "requestUpdateRoleExpirationDateInChannel error", e);
        }
    }
}
