package com.netease.cc.message.chat.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dialog.DialogHelper;

/**
 * Stranger chat shown inside a room as a bottom dialog, or as a plain child fragment of the team
 * audio chat page; it hosts a StrangerChatFragment with the same arguments.
 */
public class RoomStrangerChatFragment extends RoomFriendChatFragment {

    public static void show(Activity activity, FragmentManager fragmentManager, Bundle args) {
        RoomStrangerChatFragment fragment = new RoomStrangerChatFragment();
        fragment.setArguments(args);
        DialogHelper.show(activity, fragmentManager, fragment);
    }

    @Override
    protected Fragment createChatFragment() {
        return new StrangerChatFragment();
    }
}
