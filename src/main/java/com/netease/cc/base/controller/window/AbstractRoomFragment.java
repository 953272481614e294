package com.netease.cc.base.controller.window;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cc.rx.BaseRxFragment;

/**
 * Base of the room screen. RoomExitManager closes a room only through these methods, in the order
 * clearFloatWindowData, clearFragmentData (or keepFloatWindowData when the room goes on in the
 * float window), leaveRoom, finishRoomActivity.
 */
public abstract class AbstractRoomFragment extends BaseRxFragment {

    /**
     * Set while the room switches to another channel.
     */
    public boolean channelChanging = false;

    public View.OnClickListener backClickListener = view -> handleBackPressed();

    /**
     * 0: close the float window, 1: show the float window, 2: ask for the float window permission.
     */
    public abstract int getGameRoomType();

    public abstract void requestFloatWindowPermission();

    public abstract void clearFloatWindowData();

    public abstract void clearFragmentData();

    public abstract void keepFloatWindowData();

    public abstract void finishRoomActivity();

    public abstract void onRoomUiShown();

    public abstract boolean handleBackPressed();

    public abstract AbstractRoomFragment getRoomFragment();

    public abstract void leaveRoom();

    public AbstractRoomFragment getRoomHost() {
        return getRoomFragment();
    }

    public Fragment getFragment() {
        return this;
    }
}
