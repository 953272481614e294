package com.netease.cc.common.utils;

import app.ui.common.AppContext2;

/**
 * Start-up of the shared resource helpers, run once on the app's background start task.
 */
public class CommonUtilsHelper {

    private CommonUtilsHelper() {
    }

    /**
     * Creates the static resource manager: it makes its resource folder and registers on the event
     * bus, so the first login checks the static resources of this app version.
     */
    public static void init() {
        StaticResourceManager.getInstance(AppContext2.getApplication());
    }
}
