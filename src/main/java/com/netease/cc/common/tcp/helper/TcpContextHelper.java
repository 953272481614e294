/*
 * Stamps outgoing TCP request JSON with a serial_number so replies can be matched to their
 * requests, and reads that number back from replies. A fixed set of whole sids and of specific
 * sid/cid pairs is exempt and gets 0 instead. Both sets are filled once in the static initializer
 * and only read afterwards.
 */
package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class TcpContextHelper {

    private static Set<Integer> NO_CONTEXT_SID = new HashSet<>();
    /**
     * Maps a sid to the cids exempt under it; only those exact pairs skip the serial number.
     */
    private static Map<Integer, Set<Integer>> NO_CONTEXT_PROTOCOL = new HashMap<>();

    static {
        NO_CONTEXT_SID.add(8193);
        addNoContextProtocol(512, 1);
        addNoContextProtocol(41220, 2211);
    }

    private static void addNoContextProtocol(int sid, int cid) {
        Set<Integer> noContextProtocol = NO_CONTEXT_PROTOCOL.get(sid);
        if (noContextProtocol == null) {
            noContextProtocol = new HashSet<>();
            noContextProtocol.add(cid);
            NO_CONTEXT_PROTOCOL.put(sid, noContextProtocol);
        } else {
            noContextProtocol.add(cid);
        }
    }

    private static boolean isNoContextProtocol(int sid, int cid) {
        // A sid in NO_CONTEXT_SID is exempt for every cid, and that check comes before the per-sid
        // cid set.
        if (NO_CONTEXT_SID.contains(sid)) {
            return true;
        }
        Set<Integer> noContextProtocol = NO_CONTEXT_PROTOCOL.get(sid);
        if (noContextProtocol != null) {
            return noContextProtocol.contains(cid);
        }
        return false;
    }


    public static int addContextNum(int sid, int cid, JsonData jsonData) {
        if (jsonData != null && jsonData.mJsonData != null) {
            return addContextNum(sid, cid, jsonData.mJsonData);
        }
        return 0;
    }

    /**
     * Returns the stamped serial number, or 0 when the protocol is exempt, contextData is null or
     * put throws. A result of 0 therefore means no context.
     */
    public static int addContextNum(int sid, int cid, JSONObject contextData) {
        try {
            if (!isNoContextProtocol(sid, cid) && contextData != null) {
                int serialNumber = ThreadSafeCounter.next();
                contextData.put("serial_number", serialNumber);
                // Masking with 0xffff logs only the low 16 bits, so -1 prints as 65535.
                Logger.info("TAG_TCP_WITH_CONTEXT", "sid=" + (sid & 0xffff) + ", cid=" + (cid & 0xffff) + ", serialNumber=" + serialNumber);
                return serialNumber;
            }
        } catch (Exception e) {
            Logger.warn("TAG_TCP_WITH_CONTEXT", "addContextNum error", e);
        }
        return 0;
    }

    public static int getContextNum(JsonData jsonData, int defaultValue) {
        if (jsonData != null && jsonData.mJsonData != null) {
            return getContextNum(jsonData.mJsonData, defaultValue);
        }
        return defaultValue;
    }

    public static int getContextNum(JSONObject contextData, int defaultValue) {
        if (contextData != null) {
            // A reply without serial_number yields defaultValue.
            return contextData.optInt("serial_number", defaultValue);
        }
        return defaultValue;
    }
}
