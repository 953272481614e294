/*
 * Inflates the message layout and nests a MessageCenterFragment inside it through the child
 * fragment manager, so the nested fragment follows this fragment's lifecycle.
 */
package com.netease.cc.message.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.message.R;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

public class MessageEnterFragment extends BaseFragment {

    public static MessageEnterFragment newInstance(){
        return new MessageEnterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The no-argument MessageCenterFragment stores a height of -1, so friend chats opened from
        // it start FriendChatActivity; commitAllowingStateLoss lets the replace go through even
        // after state was saved, though it may then not survive a restore.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.container_message, new MessageCenterFragment())
                .commitAllowingStateLoss();
    }
}
