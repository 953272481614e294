/*
 * Builds small JSON payloads and hands each one to the shared TCPClient singleton, pairing the
 * fixed number 42365 with a per-message number that is passed twice through the four-number send
 * overload. The ack and nack senders carry a src_seq/dst_seq range and the code sender an optional
 * code field. The remaining methods send an empty JsonData from obtain. Every method is static and
 * keeps no state, so calls don't depend on each other.
 */
package app.tcp;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

import org.json.JSONException;

public class SeqTcpSender {
    /**
     * Both bounds go into the payload unchanged, so seqFrom 5 and seqTo 9 become src_seq 5 and
     * dst_seq 9. If a put throws, the exception is caught and the send below still runs.
     */
    public static void sendSeqAck(int seqFrom, int seqTo) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("src_seq", seqFrom);
            data.mJsonData.put("dst_seq", seqTo);
        } catch (JSONException e) {
        }
        TCPClient.getInstance().send(
                42365, 8,
                42365, 8,
                data, false, false
        );
    }

    /**
     * Same payload shape as sendSeqAck, with 7 in place of 8 in both number slots.
     */
    public static void sendSeqNack(int seqFrom, int seqTo) {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("src_seq", seqFrom);
            data.mJsonData.put("dst_seq", seqTo);
        } catch (JSONException e) {
        }
        TCPClient.getInstance().send(
                42365, 7,
                42365, 7,
                data, false, false
        );
    }

    /**
     * Sends an empty payload with both trailing flags true, as sendPing and sendClose also do.
     */
    public static void sendKeepAlive() {
        TCPClient.getInstance().send(
                42365, 2,
                42365, 2,
                JsonData.obtain(), true, true
        );
    }

    public static void sendHandshake() {
        JsonData data = JsonData.obtain();
        TCPClient.getInstance().send(
                42365, 1,
                42365, 1,
                data, true, false
        );
    }

    public static void sendLogout() {
        JsonData data = JsonData.obtain();
        TCPClient.getInstance().send(
                42365, 4,
                42365, 4,
                data, false, false
        );
    }

    /**
     * A null code still sends, with an empty payload, while a code such as 3 becomes {"code":3}.
     */
    public static void sendCode(Integer code) {
        JsonData data = JsonData.obtain();
        if (code != null) {
            try {
                data.mJsonData.put("code", code);
            } catch (JSONException e) {
                Logger.logException("", e);
            }
        }
        TCPClient.getInstance().send(
                42365, 15,
                42365, 15,
                data, true, true
        );
    }

    public static void sendPing() {
        TCPClient.getInstance().send(
                42365, 3,
                42365, 3,
                JsonData.obtain(), true, true
        );
    }

    public static void sendClose() {
        TCPClient.getInstance().send(
                42365, 16,
                42365, 16,
                JsonData.obtain(), true, true
        );
    }
}
