package com.netease.cc.permission.joker.api.wrapper;

/**
 * The permissions of one request and the results the system gave for them.
 */
public interface RequestWrapper {

    String[] getPermissions();

    int[] getGrantResults();
}
