package com.netease.cc.common.tcp.event;

/**
 * Posted by TCPClient each time a heartbeat is sent.
 */
public class TcpHeartBeatEvent {
}
