/*
 * Serializable message that carries a request code (REQ_SYN or REQ_ACK), the sender's pid, and
 * optionally a target pid and device serial. The two-argument constructor leaves targetPid at 0
 * and deviceSn null.
 */
package com.netease.cc.detect.socket.model;

import java.io.Serializable;

public class DetectMessage implements Serializable {
    public static final int REQ_SYN = 1001;
    public static final int REQ_ACK = 1002;

    public int req;
    public int pid;
    public int targetPid;
    public String deviceSn;

    public DetectMessage(int req, int pid) {
        this.req = req;
        this.pid = pid;
    }

    public DetectMessage(int req, int pid, int targetPid, String deviceSn) {
        this(req, pid);
        this.targetPid = targetPid;
        this.deviceSn = deviceSn;
    }
}
