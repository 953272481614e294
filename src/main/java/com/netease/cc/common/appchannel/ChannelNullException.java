/*
 * Checked exception that AppChannelUtil.resolveChannel throws for an unmapped channel value.
 */
package com.netease.cc.common.appchannel;

/**
 * 安卓渠道号为空异常
 */
public class ChannelNullException extends Exception {

    public ChannelNullException(String message) {
        super(message);
    }
}
