package com.netease.epay.sdk.datac;

import android.text.TextUtils;

import app.controller.ServiceLocator;

/**
 * The steps of the running flow, as analytics and error reports name them.
 */
public class DataPointCaches {

    private DataPointCaches() {
    }

    /** The running controllers, e.g. "pay>card". */
    public static String readSteps() {
        return ServiceLocator.getControllerChain();
    }

    public static String getControllerSteps() {
        String steps = readSteps();
        return TextUtils.isEmpty(steps) ? "none" : steps;
    }
}
