package com.netease.epay.brick.rcollect.jni;

import android.content.Context;

import app.log.BaseLogger;

/**
 * The bridge to the native crash catcher: it holds the session that native crash reports are
 * written to. The catcher itself (a signal handler in native code) is not shipped with this app,
 * so no native crash is reported.
 */
public class NativeHandler {

    private static NativeHandler instance;
    private BaseLogger session;

    public static synchronized NativeHandler getInstance() {
        if (instance == null) {
            instance = new NativeHandler();
        }
        return instance;
    }

    public synchronized void registerCallback(Context context, BaseLogger session) {
        this.session = session;
    }

    public synchronized void unregister() {
        session = null;
    }
}
