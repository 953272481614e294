package com.netease.cc.util.room;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * What the current room screen offers to code outside it: its fragment, activity and child
 * fragment manager. RoomInteractionController implements it for the open room.
 */
public interface IRoomInteraction {

    int getScreenOrientation();

    Activity getActivity();

    FragmentManager getChildFragmentManager();

    Fragment getFragment();

    FragmentActivity getFragmentActivity();
}
