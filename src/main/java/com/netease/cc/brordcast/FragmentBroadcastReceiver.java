/*
 * Base receiver whose subclasses implement handleReceive. That method runs only while the given
 * fragment is non-null, has an activity and is not detached.
 */
package com.netease.cc.brordcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public abstract class FragmentBroadcastReceiver extends BroadcastReceiver {
    private Fragment fragment;

    public FragmentBroadcastReceiver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment == null || fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        handleReceive(context, intent);
    }

    public abstract void handleReceive(Context context, Intent intent);
}
