/*
 * Hosts the guardian ranking list in a fragment, delegating all view work to a GuardianRankView
 * created with the fragment. onCreateView inflates the layout, passes the arguments to the
 * presenter and initialises it. It passes the activity, the root view, a protector data manager
 * and the dialog set earlier. onDestroy releases the presenter.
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

public class ProtectorListFragment extends BaseRxFragment {

    public static final String KEY_FROM = "key_from";
    public static final String ANCHOR_NICK = "anchor_nick";
    private GuardianRankView presenter;

    private DialogFragment dialogFragment;

    public ProtectorListFragment() {
        presenter = new GuardianRankView();
    }

    @Nullable
    private ProtectorDataManager getRoomController() {
        // Data is available only inside a ChannelActivity whose current room has a
        // ProtectorRankController. In any other case, the presenter gets null.
        if (getActivity() == null || !(getActivity() instanceof ChannelActivity)) {
            return null;
        }

        RoomUiCallback currentRoom = RoomManager.getInstance().getCurrentRoom();
        if (currentRoom == null) {
            return null;
        }

        ProtectorRankController protectorRankController = (ProtectorRankController) currentRoom
            .getController(ProtectorRankController.class.getName());
        if (protectorRankController != null) {
            return protectorRankController.getGuardianPlugin();
        }
        return null;
    }

    public static ProtectorListFragment newInstance(Bundle bundle) {
        ProtectorListFragment fragment = new ProtectorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before onCreateView, since the dialog is handed to the presenter there.
     */
    public void setDialogFragment(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_room_protector_list, container, false);
        // Arguments are parsed before init, so init can rely on them.
        presenter.parseArguments(getArguments());
        presenter.init(getActivity(), root, getRoomController(), dialogFragment);
        return root;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        presenter.release();
        super.onDestroy();
    }
}
