package com.netease.cc.common.tcp.event;

/**
 * 关注刷新事件
 */
public class CareEvent {
}
