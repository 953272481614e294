package com.netease.cc.common.tcp.event;

/**
 * Posted when a QR-code login cannot go on.
 */
public class QRLoginErrorEvent {
}
