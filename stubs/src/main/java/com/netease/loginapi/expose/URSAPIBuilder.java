package com.netease.loginapi.expose;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;

/**
 * Stand-in for the account-login (URS) SDK's request builder (sign-in is an outside service that
 * is not rebuilt): it carries the product's settings and the callback to the request object.
 */
public class URSAPIBuilder {

    private final String product;
    private final URSAPICallback callback;
    private NEConfig config;
    private Progress progress;

    public URSAPIBuilder(String product, URSAPICallback callback) {
        this.product = product;
        this.callback = callback;
    }

    public URSAPIBuilder config(NEConfig config) {
        this.config = config;
        return this;
    }

    public URSAPIBuilder setProgress(Progress progress) {
        this.progress = progress;
        return this;
    }

    public Progress getProgress() {
        return progress;
    }

    public NEConfig getConfig() {
        return config;
    }

    public String getProduct() {
        return product;
    }

    public URSAPICallback getCallback() {
        return callback;
    }

    public URSdk build() {
        return new URSdk(this);
    }
}
