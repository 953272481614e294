package com.netease.loginapi.expose;

/**
 * Stand-in for the account-login (URS) SDK's progress listener (sign-in is an outside service that is not rebuilt):
 * told when a request starts and when it is done.
 */
public interface Progress {
    void onProgress();

    void onDone(boolean result);
}
