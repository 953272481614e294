package com.netease.cc.permission.joker.api.wrapper;

import android.app.Activity;

/**
 * The target a permission request runs for: an Activity or a Fragment.
 */
public interface PermissionWrapper {

    Activity getActivity();

    Object getContext();
}
