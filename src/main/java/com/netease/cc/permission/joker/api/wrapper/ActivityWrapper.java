package com.netease.cc.permission.joker.api.wrapper;

import android.app.Activity;

/**
 * A permission request made for an activity, which hands its onRequestPermissionsResult to
 * Permissions4M.g.
 */
public class ActivityWrapper extends SolneNiaControlPanelEventHandler {
    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Object getContext() {
        return activity;
    }
}
