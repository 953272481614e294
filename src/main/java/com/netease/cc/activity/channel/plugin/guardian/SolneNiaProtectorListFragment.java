/*
 * Audio hall variant of the protector list. It delegates to a SolneNiaProtectorView created with
 * the fragment. onCreateView inflates its own layout, initialises the presenter with the activity,
 * root, protector data manager and dialog, and then gives it the fragment manager. onDestroy
 * forwards to the presenter before the fragment tears down.
 */
package com.netease.cc.activity.channel.plugin.guardian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.R;
import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.roomcontrollers.ProtectorRankController;
import com.netease.cc.rx.BaseRxFragment;

import app.common.RoomManager;
import room.ui.RoomUiCallback;
import solnenia.protector.SolneNiaProtectorView;

public class SolneNiaProtectorListFragment extends BaseRxFragment {

    private SolneNiaProtectorView presenter;

    private DialogFragment dialogFragment;

    public SolneNiaProtectorListFragment() {
        presenter = new SolneNiaProtectorView();
    }

    @Nullable
    private ProtectorDataManager getRoomController() {
        // Not a ChannelActivity, no current room, or no ProtectorRankController each lead to null.
        if (getActivity() instanceof ChannelActivity) {
            RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
            if (currentRoom == null) {
                return null;
            }
            ProtectorRankController protectorRankController = (ProtectorRankController) currentRoom
                .getController(ProtectorRankController.class.getName());
            if (protectorRankController != null) {
                return protectorRankController.getGuardianPlugin();
            }
        }
        return null;
    }

    /**
     * Unlike ProtectorListFragment, no arguments are set here and the presenter never parses any.
     */
    public static SolneNiaProtectorListFragment newInstance() {
        SolneNiaProtectorListFragment fragment = new SolneNiaProtectorListFragment();
        return fragment;
    }

    /**
     * Must be set before onCreateView, where the dialog is passed to the presenter.
     */
    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_room_audio_hall_protector_list, container, false);
        presenter.init(getActivity(), root, getRoomController(), dialogFragment);
        // The fragment manager is set only after init has run.
        presenter.setFragmentManager(getFragmentManager());
        return root;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
