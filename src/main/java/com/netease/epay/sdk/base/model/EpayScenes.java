package com.netease.epay.sdk.base.model;

/**
 * The host app the SDK runs in; some pages have a layout of their own per host, and reports name
 * the host's channel.
 */
public enum EpayScenes {
    NEPAY("nepay"), KAOLA("kaola");

    public final String channel;

    EpayScenes(String channel) {
        this.channel = channel;
    }
}
