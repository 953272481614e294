package com.netease.cc.permission.joker.api;

import android.app.Activity;
import android.util.SparseArray;

import com.netease.cc.permission.joker.api.wrapper.ActivityWrapper;
import com.netease.cc.permission.joker.api.wrapper.SolneNiaControlPanelEventHandler;

import app.permission2.PermissionRequest;

/**
 * Entry of the runtime permission requests: get(activity) starts one, the activity passes
 * each of its onRequestPermissionsResult calls on to the one here, which hands it to the request
 * that asked under that code, and clearPending drops every request still waiting for an answer.
 */
public final class Permissions4M {

    private static final SparseArray<SolneNiaControlPanelEventHandler> PENDING = new SparseArray<>();

    private Permissions4M() {
    }

    public static PermissionRequest get(Activity activity) {
        return new ActivityWrapper(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        SolneNiaControlPanelEventHandler request = PENDING.get(requestCode);
        if (request != null && request.getActivity() == activity) {
            PENDING.remove(requestCode);
            request.onResult(requestCode, grantResults);
        }
    }

    public static void clearPending() {
        PENDING.clear();
    }

    /** A request now waits for the answer asked under requestCode; a later ask replaces it. */
    public static void track(int requestCode, SolneNiaControlPanelEventHandler request) {
        PENDING.put(requestCode, request);
    }

    public static void untrack(SolneNiaControlPanelEventHandler request) {
        for (int i = PENDING.size() - 1; i >= 0; i--) {
            if (PENDING.valueAt(i) == request) {
                PENDING.removeAt(i);
            }
        }
    }
}
