/*
 * Handles a timed-out request: it may report the timeout, then posts a TCPTimeoutEvent on the
 * default EventBus and cancels the alarm through TcpConnectTimeout. A "sid-cid" blacklist, loaded
 * once from online config on the first timeout, suppresses only the report. start and
 * cancelTcpTimeoutAlarm forward to TcpConnectTimeout.
 */
package com.netease.cc.common.tcp;

import android.content.Context;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.common.utils.Tracker;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TcpConnectTimeoutHelper {
    // tcp请求超时本地黑名单
    private static boolean isInitBlackTcpTimeOut = false;
    private static List<String> blackTimeOut = new ArrayList<>();

    public static void cancelTcpTimeoutAlarm(int sid, int cid, Context context) {

        TcpConnectTimeout.cancel(context, sid, cid);
    }

    private static void initBlackTcpTimeOut() {
        try {
            // Expects a value like "512-32780,6144-7"; parts that do not split into exactly two
            // pieces on "-" are skipped, so an empty value adds nothing.
            String[] blackCmds = OnlineAppConfig.getDBValue("tcp_time_out_black", "").split(",");
            for (String blackCmd : blackCmds) {
                String[] cmd = blackCmd.split("-");
                if (cmd.length == 2) {
                    String realCmd = StringUtils.normalize(cmd[0]) + "-" + StringUtils.normalize(cmd[1]);
                    blackTimeOut.add(realCmd);
                }
            }
        } catch (Exception e) {
            Logger.w("TcpConnectTimeoutHelper", "黑名单", e);
        }
    }

    /**
     * 上报tcp请求超时、发送超时event、取消超时定时器
     *
     * @param sid
     * @param cid
     * @param jsonData 原请求数据
     */
    public static void reportAndSendTcpRequestTimeout(Context context, int sid, int cid, String dataInfo, int socketLen
            , JsonData jsonData) {
        if (!isInitBlackTcpTimeOut) {
            // Set before loading, so a load that throws is not retried.
            isInitBlackTcpTimeOut = true;
            initBlackTcpTimeOut();
        }
        String cmd = sid + "-" + cid;
        Tracker.touch();
        // The report needs a non-blacklisted command and a connected client; the event and alarm
        // cancel below run either way.
        if (!blackTimeOut.contains(cmd)) {
            if (TCPClient.getInstance().isConnected()) {
                ReportUtil.reportTcpTimeout(context, sid, cid, dataInfo, socketLen);
            }
        }
        TcpConnectTimeoutHelper.sendTcpTimeoutEvent(sid, cid, jsonData);
        TcpConnectTimeoutHelper.cancelTcpTimeoutAlarm(sid, cid, context);
    }

    public static void sendTcpTimeoutEvent(int sid, int cid, JsonData jsonData) {
        TCPTimeoutEvent event = new TCPTimeoutEvent();
        event.sid = sid;
        event.cid = cid;
        event.jsonData = jsonData;
        EventBus.getDefault().post(event);
    }

    public static void start(int sid, int cid, Context context, JsonData jsonData) {
        // The JSON text becomes the alarm's data extra, so jsonData must not be null.
        TcpConnectTimeout.start(context, sid, cid, jsonData.toString());
    }
}
