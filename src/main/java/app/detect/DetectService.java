/*
 * Lazily builds one process-wide detector that links over a local socket. Construction creates the
 * server and runs connect, which tries to start as server. Only if that returns false does it fall
 * back to a client that connects and requests detection.
 */
package app.detect;

import com.netease.cc.common.log.Logger;
import com.netease.cc.detect.socket.DetectSocketClient;
import com.netease.cc.detect.socket.DetectSocketServer;

public class DetectService {

    public static final String PACKAGE_NAME = "com.netease.cc.detect";

    private DetectSocketServer detector;
    private DetectSocketClient client;
    private volatile static DetectService instance;

    private DetectService() {
        detector = new DetectSocketServer();
        connect();
    }

    /**
     * Double-checked locking on a volatile field ensures only one instance is built, even when
     * several threads make the first call at once.
     */
    public static DetectService getInstance() {
        if (instance == null) {
            synchronized (DetectService.class) {
                if (instance == null) {
                    instance = new DetectService();
                }
            }
        }
        return instance;
    }

    private void connect() {

        try {
            // 先作为服务端开启socket服务, 不成功再作为客户端连接
            if (!detector.start2()) {
                client = new DetectSocketClient();
                if (client.connect2()) {
                    Logger.info("CCDetectService", "client connect");
                    client.requestDetect();
                } else {
                    Logger.warn("CCDetectService", "client connect fail");
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so construction and getInstance still succeed even when
            // neither role connects.
            Logger.warnException("CCDetectService", e);
        }
    }
}
