package com.netease.cc.common.tcp.event;

/**
 * Posted by TcpStarter once the TCP link is registered and the heartbeat runs.
 */
public class TCPConnectEvent {
}
