/*
 * Public entry point for the stored JSON value, passing static reads and writes through to the
 * package-private implementation.
 */
package com.netease.cc.bindphone.model;

public class ThirdPartyBindShowConfig extends ThirdPartyBindShowConfigImpl {

    public String json;

    public static String getJson() {
        return ThirdPartyBindShowConfigImpl.getJson();
    }

    public static void setJson(String value) {
        ThirdPartyBindShowConfigImpl.setJson(value);
    }

}
