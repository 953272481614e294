package com.netease.cc.solnenia.controller.disco;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;

/**
 * 蹦迪相关的 TCP 请求
 */
class DiscoTcpRequests {
    /**
     * The private constructor throws, so only the static senders are used.
     */
    private DiscoTcpRequests() {
        throw new IllegalStateException("Utility class");
    }

    public static void sendAtmosphere(int sid) {
        try {
            JsonData jsonData = JsonData.obtain();
            jsonData.mJsonData.put("atmosphere_id", sid);
            // Any exception while building or sending is logged and dropped; requestDiscoInfo
            // below has no such guard.
            TCPClient.getInstance().send(42331, 2, 42331, 2, jsonData, false, false);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    public static void requestDiscoInfo() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance().send(42331, 1, 42331, 1, jsonData, false, false);
    }
}
