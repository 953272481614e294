/*
 * Adapts one Fragment to PermissionRequest. getContext returns the fragment, getActivity returns
 * its host activity, and release passes the fragment to the inherited releaseTarget.
 */
package com.netease.cc.permission.joker.api.wrapper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.permission2.PermissionRequest;

/**
 * Subclass of SolneNiaControlPanelEventHandler that exposes one Fragment as a PermissionRequest.
 */
public class FragmentWrapper extends SolneNiaControlPanelEventHandler implements PermissionRequest {
    private final Fragment fragment;

    public FragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Activity getActivity() {
        // Goes through getContext and casts it, so an override returning a non-Fragment would
        // throw. The result is null while the fragment is not attached.
        return ((Fragment)getContext()).getActivity();
    }

    @Override
    public Object getContext() {
        return fragment;
    }

    @Override
    public void release() {
        releaseTarget(this.fragment);
    }
}
