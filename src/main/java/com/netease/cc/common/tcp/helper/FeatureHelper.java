/*
 * Holds one route-style chat identifier string, static and reassignable.
 */
package com.netease.cc.common.tcp.helper;

public class FeatureHelper {

    public static String CHAT_ID = "cc://room_oper/chat";
}
