/*
 * Gives the play-room screen's back arrow its behaviour: once the binding exists, a click on
 * ivBack finishes the hosting activity.
 */
package com.netease.cc.main.play2021.room.controller;

import android.view.View;

import com.netease.cc.arch.ViController;
import com.netease.cc.main.play2021.room.PlayRoomFragment;

import app.binding.FragmentPlayRoomBinding;

import javax.inject.Inject;

public class PlayRoomBarViController extends ViController<FragmentPlayRoomBinding, PlayRoomFragment> {


    @Inject
    public PlayRoomBarViController(PlayRoomFragment fragment) {
        super(fragment);
    }

    /**
     * The fragment may already be detached when a late click arrives, and then getActivity()
     * returns null, so the check keeps that click from throwing.
     */
    private void onBackClick(View view) {
        if (host.getActivity() != null) {
            host.getActivity().finish();
        }
    }

    @Override
    public void onBindingCreated(FragmentPlayRoomBinding binding) {
        super.onBindingCreated(binding);
        binding.ivBack.setOnClickListener(view -> onBackClick(view));
    }
}
