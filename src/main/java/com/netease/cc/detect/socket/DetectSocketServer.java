/*
 * Server side of the detection handshake: binds a LocalServerSocket on the shared address, accepts
 * one peer on the reader thread and answers its request. For a 1001 request from a different
 * process, it reports this device's serial. It then sends back a 1002 reply with its own pid, the
 * requester's pid and the serial, and closes everything after that write. start2 fails if the
 * address cannot be bound.
 */
package com.netease.cc.detect.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Process;

import com.google.gson.Gson;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.detect.socket.model.DetectMessage;
import com.netease.cc.detect.util.DetectHelper;
import com.netease.cc.utils.JsonModel;

public class DetectSocketServer extends DetectSocketBase {

    private LocalServerSocket serverSocket = null;

    public DetectSocketServer() {
        setListener(createListener());

    }

    private boolean createServerSocket() {

        // Creation is tried only while no server socket exists. A failed attempt leaves the field
        // null, so a later call retries.
        if (serverSocket == null) {
            try {
                serverSocket = new LocalServerSocket("com.netease.cc.detect");
            } catch (Exception e) {
                Logger.error("CCDetectService", "new server socket fail " + e.getMessage());
                serverSocket = null;
            }
        }

        return serverSocket != null;
    }

    private OnMessageListener createListener() {
        return new OnMessageListener() {
            public void onMessage(final String message) {
                try {
                    Logger.info("CCDetectService", "DetectSocketServer onRecivData : " + message);
                    DetectMessage msg = JsonModel.parseObject(message, DetectMessage.class);
                    int pid = Process.myPid();
                    // Requests carrying this process's own pid are ignored, so the server does not
                    // answer itself.
                    if (msg != null && msg.req == 1001 && pid != msg.pid) {
                        String deviceSn = AppConfig.getDeviceSN();
                        DetectHelper.reportUuid(deviceSn);
                        replyToPeer(msg.pid, deviceSn);
                    }
                } catch (Exception e) {
                    Logger.error("CCDetectService", e);
                }

            }
        };
    }

    @Override
    public void closeStreams() {
        // Closes the accepted connection's streams first, then stops listening, so no new peer is
        // accepted after one exchange.
        super.closeStreams();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (Exception e) {
            Logger.warn("CCDetectService", e);
        }

    }

    @Override
    public LocalSocket openSocket() {
        try {
            // Blocks the reader thread until a client connects, and the accepted socket becomes
            // the base class's socket. If the server socket was never created, the exception is
            // caught and null is returned, which ends the read loop.
            return serverSocket.accept();
        } catch (Exception e) {
            Logger.error("CCDetectService", " " + e);
        }
        return null;
    }

    public boolean start2() {
        if (!createServerSocket()) {
            Logger.warn("CCDetectService", "create Server fail ");
            return false;
        } else {
            Logger.info("CCDetectService", "createServerSocket success" );
        }
        startReading();
        return true;
    }

    public void replyToPeer(int pid, String deviceSn) {
        DetectMessage request = new DetectMessage(1002, Process.myPid(), pid, deviceSn);
        String msg = new Gson().toJson(request);
        // True closes the connection and the server socket after the reply, so each server handles
        // one exchange.
        sendCommand(msg, true);
    }

}
