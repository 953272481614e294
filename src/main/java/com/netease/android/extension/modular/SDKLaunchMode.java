package com.netease.android.extension.modular;

/**
 * How a module is launched: COLD with the process, HOT into a process that already runs.
 */
public enum SDKLaunchMode {
    COLD,
    HOT
}
