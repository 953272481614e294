package com.netease.urs.android.sfl;

/**
 * Stand-in for the one-tap phone sign-in SDK's set-up (sign-in is an outside service that is not
 * rebuilt): it keeps the product and settings it is given.
 */
public class OnePassSdkFactory {

    private static String product;
    private static OnePassSdkConfig config;
    private static final OnePassSdk INSTANCE = new OnePassSdk();

    public static OnePassSdk getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(String productName, OnePassSdkConfig sdkConfig) {
        product = productName;
        config = sdkConfig;
    }
}
