/*
 * Detects a possibly dead TCP link from request timeouts and probes it with heartbeats.
 * onTcpTimeout is the entry point. While no test runs, it counts timeouts against a threshold from
 * online config (2 when unset or non-positive); on reaching it, it sets networkTesting, starts a
 * heartbeat and reports the test start. During a test, handleTestingTimeout counts only timeouts
 * with sid 6144 and cid 5: the first resends the heartbeat, and the second clears state and forces
 * a reconnect. resetTestState clears all three fields and is also called by TcpStarter.
 */
package app.tcp3;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.utils.ReportUtil;

import app.log4.Logger2;

import app.ui.common.AppContext2;

public class BNetworkTester {
    /**
     * Read directly by TcpStarter, which also locks on this object while checking and resetting
     * it.
     */
    public Boolean networkTesting = Boolean.FALSE;
    private int continuousTimeoutCount = 0;
    private int heartbeatTimeoutCount = 0;

    private void handleTestingTimeout(TCPTimeoutEvent event) {
        // Other timeouts are ignored during a test; only sid 6144 with cid 5 moves the heartbeat
        // counter.
        if (networkTesting && event.sid == 6144 && event.cid == 5) {
            heartbeatTimeoutCount++;
            Logger2.log("TAG_CONNECT", "bNetworkTesting heartBeatTimeoutCount: " + heartbeatTimeoutCount, true);
            if (heartbeatTimeoutCount == 1) {
                Logger2.log("TAG_CONNECT", "bNetworkTesting sendHeartbeat2", true);
                TCPClient.getInstance(AppContext2.getApplication()).startHeartbeat();
            } else if (heartbeatTimeoutCount == 2) {
                Logger2.log("TAG_CONNECT", "bNetworkTesting disconnect", true);

                // State is cleared before reconnecting so the next connection starts counting from
                // zero.
                resetTestState();
                TCPClient.getInstance().reconnectTcp("test network");
                Logger2.log("TAG_CONNECT", "bNetworkTesting reconnect tcp", true);
                ReportUtil.reportTcpHeartbeatTestEnd(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort(), true);
            }
        }
    }

    public void onTcpTimeout(TCPTimeoutEvent event) {
        // While disconnected, timeouts say nothing about link health, so any running test is
        // dropped and nothing is counted.
        if (!(TCPClient.getInstance().isConnected())) {
            if (networkTesting) {
                resetTestState();
            }
            return;
        }

        synchronized (this) {
            Logger2.log("TAG_CONNECT", "bNetworkTest isBNetworkTesting: " + networkTesting, false);
            if (!networkTesting) {
                // With a config value of 3, the third counted timeout starts the test; 0 or below
                // falls back to 2. The count is reset only by resetTestState, so it runs since the
                // last reset rather than strictly back to back.
                int startTestCount = OnlineAppConfig.getIntValue("start_tcp_b_testing_timeout_count", 0);
                if (startTestCount <= 0) {
                    startTestCount = 2;
                }
                continuousTimeoutCount++;
                Logger2.log("TAG_CONNECT", "bNetworkTest startTestCount: " + startTestCount + " continuousTimeoutCount: " + continuousTimeoutCount, false);
                if (continuousTimeoutCount >= startTestCount) {
                    networkTesting = Boolean.TRUE;
                    Logger2.log("TAG_CONNECT", "bNetworkTest sendHeartbeat1", false);
                    TCPClient.getInstance(AppContext2.getApplication()).startHeartbeat();
                    ReportUtil.reportTcpHeartbeatTestBegin(AppContext2.getApplication(), TCPClient.getInstance().getIp(), TCPClient.getInstance().getPort());
                }

            } else {
                handleTestingTimeout(event);
            }
        }
    }

    public void resetTestState() {
        Logger2.log("TAG_CONNECT", "resetBNetworktestState", false);
        continuousTimeoutCount = 0;
        networkTesting = Boolean.FALSE;
        heartbeatTimeoutCount = 0;
    }
}
