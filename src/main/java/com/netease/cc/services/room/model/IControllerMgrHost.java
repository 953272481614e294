/*
 * Generic contract for an object that hosts controllers. It exposes the host of type H, a
 * HostType, a fragment with its child FragmentManager, an activity and a container view.
 */
package com.netease.cc.services.room.model;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public interface IControllerMgrHost<H> {

    H getHost();

    enum HostType {
        HOST_TYPE_ROOM,
        HOST_UNKNOWN,
        HOST_TYPE_TEAM_AUDIO
    }

    HostType getHostType();

    Fragment getFragment();

    FragmentManager getChildFragmentManager();

    FragmentActivity getActivity();
    ViewGroup getContainerView();
}
