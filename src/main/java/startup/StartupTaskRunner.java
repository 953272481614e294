package startup;

import com.netease.cc.common.tcp.TcpStatistic;

/**
 * The start-up work that runs on the background start task after the SDKs are up.
 */
public class StartupTaskRunner implements Runnable {

    @Override
    public void run() {
        // Descriptions of the TCP broadcasts that the traffic statistics print.
        TcpStatistic.init();
    }
}
