/*
 * Follows the connection quality reported by the ConnectionClassManager library and submits a
 * report with connection and app state when quality drops to POOR. The static initializer fills
 * the quality labels, reads the record switch from online config and creates the listener.
 * startMonitoring registers that listener and starts bandwidth sampling, and stopMonitoring undoes
 * both. With the switch off, both calls do nothing and onQualityChanged never reports.
 */
package app.util6;

import android.content.Context;

import app.state3.AppStatus;
import app.ui.common.AppContext2;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetworkMonitor {
    private static final String TAG = "CCNetWorkMonitor";
    /**
     * Starts as POOR, so a POOR callback right after startup is not reported; quality has to leave
     * POOR before a drop back is reported.
     */
    private static ConnectionQuality lastQuality = ConnectionQuality.POOR;
    private static HashMap<ConnectionQuality, String> qualityLabels = new HashMap();
    /**
     * Assigned only in the static initializer, so later changes to the online value are not seen
     * by this class.
     */
    private static boolean recordEnabled;
    private static ConnectionClassManager.ConnectionClassStateChangeListener qualityListener;

    public NetworkMonitor() {
    }

    /**
     * Builds key=value strings from the uid, TCP connection state, TCPClient.lastStartConnectTime,
     * whether the last status was background, and that status time (empty when it is not
     * positive). It adds network availability and type, then ReportUtil appends TCP timeout
     * figures before the list is submitted under network_poor.
     */
    private static void reportPoorNetwork() {
        Context context = AppContext2.getContext();
        boolean state = AppStatus.isLastStatus(context);
        long time = AppStatus.getLastStatusTime(context);
        List<String> params = new ArrayList();
        params.add("uid=" + UserConfigAccessor.getUid());
        params.add("connect_state=" + TCPClient.getInstance().isConnected());
        params.add("time=" + ReportUtil.formatTime(TCPClient.lastStartConnectTime));
        params.add("last_status=" + (state ? "background" : "foreground"));
        params.add("last_status_time=" + (time > 0L ? ReportUtil.formatTime(time) : ""));
        params.add("network=" + NetworkUtil.isAnyNetworkConnected(context));
        params.add("network_type=" + NetworkUtil.getNetworkTypeName(context));
        ReportUtil.appendTcpTimeoutProportion(params);
        ReportUtil.submitReport(context, "network_poor", params);
    }

    private static void onQualityChanged(ConnectionQuality newQuality) {
        Logger.infoFormat("CCNetWorkMonitor", "CCNetWorkMonitor ConnectionClassStateChange pre = %s current = %s", new Object[]{lastQuality, newQuality});
        // Reports only on a transition into POOR. Tracing from startup, POOR gives no report, GOOD
        // gives none, the next POOR reports, and a repeated POOR does not.
        if (recordEnabled && ConnectionQuality.POOR == newQuality && lastQuality != newQuality) {
            reportPoorNetwork();
        }

        // Updated after the check, so the comparison above sees the previous quality.
        lastQuality = newQuality;
    }

    public static String getQualityLabel() {
        // Label for the most recent quality passed to the listener; before any callback it is the
        // POOR label.
        return (String) qualityLabels.get(lastQuality);
    }

    public static boolean isRecordEnabled() {
        return recordEnabled;
    }

    public static void startMonitoring() {
        if (recordEnabled) {
            Logger.info("CCNetWorkMonitor", "startSampling");
            ConnectionClassManager.getInstance().register(qualityListener);
            DeviceBandwidthSampler.getInstance().startSampling();
        }

    }

    public static void stopMonitoring() {
        if (recordEnabled) {
            Logger.info("CCNetWorkMonitor", "stopSampling");
            ConnectionClassManager.getInstance().remove(qualityListener);
            DeviceBandwidthSampler.getInstance().stopSampling();
        }

    }

    static {
        // lastQuality is already POOR here, because static field initializers run before this
        // block in textual order, so this entry holds the POOR label.
        qualityLabels.put(lastQuality, "较差 小于150 kbps");
        qualityLabels.put(ConnectionQuality.MODERATE, "中等 在150~550 kbps");
        qualityLabels.put(ConnectionQuality.GOOD, "较好 在550~2000 kbps");
        qualityLabels.put(ConnectionQuality.EXCELLENT, "好 大于2000 kbps");
        qualityLabels.put(ConnectionQuality.UNKNOWN, "未知");
        recordEnabled = OnlineAppConfig.getBooleanValue("network_status_record_switch", false);
        // The same listener instance is handed to register and remove, so it must stay the single
        // object stored in this field.
        qualityListener = (newQuality) -> {
            onQualityChanged(newQuality);
        };
    }
}
