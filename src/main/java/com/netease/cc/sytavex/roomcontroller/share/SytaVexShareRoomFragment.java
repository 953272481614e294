/*
 * Inflates the share list layout itself and then fires its own view-created dispatcher. The
 * injected channelController is a ViController on this fragment's binding. binding is assigned in
 * onCreateView, so getBinding returns null until then. The dispatch runs only after the lifecycle
 * owner is set.
 */
package com.netease.cc.sytavex.roomcontroller.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.arch.ViewEventDispatcher;
import com.netease.cc.sytavex.R;

import javax.inject.Inject;

import sytavex.databinding.ShareRoomDialogBinding;

/**
 * Child page of the share dialog. Its view creation drives SytaVexShareChannelViController.
 */
public class SytaVexShareRoomFragment extends ViHostFragment<ShareRoomDialogBinding> {
    @Inject
    public SytaVexShareChannelViController channelController;
    private final ViewEventDispatcher viewCreatedDispatcher2 = new ViewEventDispatcher();

    @Override
    public ViewEventDispatcher getViewCreatedEventDispatcher() {
        return viewCreatedDispatcher2;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView inflates the layout itself, so no layout id is needed.
        return 0;
    }

    @Override
    public ShareRoomDialogBinding getBinding() {
        return binding;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_team_audio_share_room_layout, container, false);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the dispatch below, so listeners that run from it see a binding that already
        // has a lifecycle owner.
        binding.setLifecycleOwner(this);
        // Fires after super.onViewCreated and after the binding is fully set up, so anything it
        // notifies can use getBinding.
        viewCreatedDispatcher2.dispatchViewCreated();

    }
}
