package com.netease.urs.android.sfl;

/**
 * Stand-in for the one-tap phone sign-in SDK's settings (sign-in is an outside service that is
 * not rebuilt).
 */
public class OnePassSdkConfig {

    private final String businessId;

    public OnePassSdkConfig(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
