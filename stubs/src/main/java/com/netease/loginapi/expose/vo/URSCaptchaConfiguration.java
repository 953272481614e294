package com.netease.loginapi.expose.vo;

import android.content.Context;

import com.netease.nis.captcha.CaptchaConfiguration;

/**
 * Stand-in for the account-login (URS) SDK's captcha settings (sign-in is an outside service that is not rebuilt): it
 * keeps the captcha builder and the context that the captcha view would use.
 */
public class URSCaptchaConfiguration {
    private final CaptchaConfiguration.Builder builder;
    private final Context context;

    private URSCaptchaConfiguration(CaptchaConfiguration.Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    public static URSCaptchaConfiguration createCaptchaConfigurationBuilder(
            CaptchaConfiguration.Builder builder, Context context) {
        return new URSCaptchaConfiguration(builder, context);
    }

    public CaptchaConfiguration.Builder getBuilder() {
        return builder;
    }

    public Context getContext() {
        return context;
    }
}
