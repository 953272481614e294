/*
 * Client side of the detection handshake, using the local socket address shared with
 * DetectSocketServer. connect2 must succeed first, since openSocket just returns the connected
 * socket. requestDetect then sends a 1001 request carrying this process id and starts the reader.
 * A 1002 reply addressed to this pid makes the client report the device serial it carries and
 * close the connection.
 */
package com.netease.cc.detect.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Process;

import com.google.gson.Gson;
import com.netease.cc.common.log.Logger;
import com.netease.cc.detect.socket.model.DetectMessage;
import com.netease.cc.detect.util.DetectHelper;
import com.netease.cc.utils.JsonModel;

public class DetectSocketClient extends DetectSocketBase {

    private LocalSocket clientSocket;

    public DetectSocketClient() {
        setListener(createListener());
    }

    private OnMessageListener createListener() {
        return new OnMessageListener() {
            @Override
            public void onMessage(String message) {
                Logger.info("CCDetectService", "DetectSocketClient onRecivData : " +message);
                try {
                    DetectMessage msg = JsonModel.parseObject(message, DetectMessage.class);
                    int pid = Process.myPid();
                    // Replies meant for another process id are ignored, and reading goes on.
                    if (msg != null && msg.req == 1002 && msg.targetPid == pid) {
                        DetectHelper.reportUuid(msg.deviceSn);
                        closeStreams();
                    }
                } catch (Exception e) {
                    Logger.error("CCDetectService", e.getMessage());
                }
            }

        };
    }

    @Override
    public LocalSocket openSocket() {
        return clientSocket;
    }

    public boolean connect2() {
        // A second call reuses the existing socket object instead of connecting again.
        if (clientSocket != null) {
            return true;
        }
        try {
            clientSocket = new LocalSocket();
            LocalSocketAddress address = new LocalSocketAddress("com.netease.cc.detect");
            clientSocket.connect(address);
            clientSocket.setSoTimeout(3000);
            return true;
        } catch (Exception e) {
            Logger.error("CCDetectService", e);
        }
        return false;
    }

    public void requestDetect() {
        DetectMessage request = new DetectMessage(1001, Process.myPid());
        String msg = new Gson().toJson(request);
        // False keeps the socket open so the reader started next can receive the reply.
        sendCommand(msg, false);
        startReading();
    }


}
