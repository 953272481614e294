package com.netease.epay.sdk.base.model;

/**
 * The host app the SDK runs in; some pages have a layout of their own per host.
 */
public enum EpayScenes {
    NEPAY, KAOLA
}
