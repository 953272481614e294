package com.netease.cc.common.tcp.event;

/**
 * 关注按钮切换事件
 */
public class FollowBtnEvent {
}
