/*
 * Stand-in for the captcha SDK's configuration, a sign-in service that is not rebuilt.
 * The URS login SDK takes a Builder from the app and fills it itself.
 */
package com.netease.nis.captcha;

public class CaptchaConfiguration {

    public static class Builder {
    }
}
