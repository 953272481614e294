/*
 * A bottom-anchored, full-width dialog that hosts the room's IM panel. show stores the requested
 * height in the arguments. onCreateDialog and onCreateView both read that height back, the first
 * to size the window and the second to size the fragment that IxtaRiaService2 places in the child
 * fragment manager. While the view exists, the dialog listens on EventBus and closes itself when
 * an audio chat message arrives.
 */
package com.netease.cc.activity.channel.game.im;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.R;
import com.netease.cc.rx.BaseRxDialogFragment;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService2;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import os.ChatMessage;

public class RoomIMDialogFragment extends BaseRxDialogFragment {

    /**
     * Argument key for the panel height, written by show and read when the dialog and its view are
     * created.
     */
    private static String heightKey = "KEY_HEIGHT";

    public static void show(Activity context, FragmentManager fragmentManager, int fragmentHeight) {
        RoomIMDialogFragment fragment = new RoomIMDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(heightKey, fragmentHeight);
        fragment.setArguments(bundle);
        DialogHelper.showDialog(context, fragmentManager, fragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments there is no height to read, so a plain, unstyled Dialog is returned.
        if (getArguments() == null) {
            return new Dialog(getActivity());
        }

        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(FrameLayout.LayoutParams.MATCH_PARENT)
                .setHeight(getArguments().getInt(heightKey))
                .setStyle(R.style.TransparentPopUpDownDialog)
                .setGravity(Gravity.BOTTOM)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_room_im, container, false);
        // Registration here is paired with unregister in onDestroyView. This keeps one
        // registration for each view lifetime, since EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this);
        IxtaRiaService2 service2 = ServiceRegistry.getService(IxtaRiaService2.class);
        // If the service is missing or arguments are absent, the inflated layout is shown without
        // the IM content.
        if (service2 != null && getArguments() != null) {
            service2.showIxtaRiaFragment(getChildFragmentManager(), getArguments().getInt(heightKey));
        }
        return v;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessage event) {
        if (event.chatType == ChatMessage.TYPE_AUDIO) {
            // dismissAllowingStateLoss lets the dialog close even if the host's state has already
            // been saved.
            dismissAllowingStateLoss();
        }
    }
}
