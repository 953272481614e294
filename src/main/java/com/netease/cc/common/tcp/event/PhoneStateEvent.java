/*
 * Holds a single public int state, which defaults to 0 until assigned.
 */
package com.netease.cc.common.tcp.event;

public class PhoneStateEvent {

    public int state;

}
