package com.netease.cc.message.chat.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.message.R;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend chat shown inside a room as a bottom dialog. It hosts a FriendChatFragment that gets the
 * same arguments ("uid", "key_fragment_height", "key_style"), and the dialog grows with the chat
 * through ChatViewCallback.
 */
public class RoomFriendChatFragment extends BaseRoomChatFragment {

    public static void show(Activity activity, FragmentManager fragmentManager, Bundle args) {
        RoomFriendChatFragment fragment = new RoomFriendChatFragment();
        fragment.setArguments(args);
        DialogHelper.show(activity, fragmentManager, fragment);
    }

    /**
     * The chat shown in the dialog; RoomStrangerChatFragment shows a stranger chat instead.
     */
    protected Fragment createChatFragment() {
        return new FriendChatFragment();
    }

    @Override
    public int getDialogLayoutId() {
        return R.id.fl_room_chat_container;
    }

    @Override
    public int getExtraHeight() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in BaseRoomChatFragment.onDestroyView.
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            Fragment chat = createChatFragment();
            chat.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_room_chat_container, chat)
                    .commitNowAllowingStateLoss();
        }
    }
}
