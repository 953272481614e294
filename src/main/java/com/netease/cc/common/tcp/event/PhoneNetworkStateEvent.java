/*
 * Carries a single int state with no constructor, so it starts at 0.
 */
package com.netease.cc.common.tcp.event;

/**
 * 离线消息网络状态变化
 */
public class PhoneNetworkStateEvent {
    public int state;
}
