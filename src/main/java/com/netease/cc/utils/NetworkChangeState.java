package com.netease.cc.utils;

/**
 * 网络信号变化状态枚举类
 */
public enum NetworkChangeState {
    /**
     * 初始化参数
     */
    NOT_INIT,
    /**
     * 连接wifi
     */
    WIFI,
    /**
     * 连接mobile网络
     */
    MOBILE,
    /**
     * 断开网络
     */
    DISCONNECTED;

    /**
     * 判断是否是wifi连接状态
     * @param state 网络信号变化状态
     * @return true为wifi连接状态
     */
    public static boolean isWifi(NetworkChangeState state){
        // Only WIFI returns true. Every other state, including null, returns false.
        return state == WIFI;
    }
};
