package com.netease.cc.util.gray.manager;

/**
 * 灰度请求时机
 */

public enum GrayFetchTiming {
    /**
     * 进程启动
     */
    START_PROCESS,
    /**
     * 进入房间
     */
    ENTER_ROOM,
    /**
     * 用户登录
     */
    USER_LOGIN,
    /**
     * 匿名用户登录
     */
    ANONYMOUS_USER_LOGIN

}
